// Stand-in for Minecraft 1.20.1: anything a creative tab can hold.
package net.minecraft.world.level;

public interface ItemLike {
}
