// Stand-in for Minecraft 1.20.1: the lookup a level hands out for one registry.
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
}
