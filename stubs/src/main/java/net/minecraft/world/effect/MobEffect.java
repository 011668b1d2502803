// Stand-in for Minecraft 1.20.1: a status effect, beneficial or not.
package net.minecraft.world.effect;

public record MobEffect(String name, boolean m_19486_) {
}
