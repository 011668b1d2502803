// Stand-in for Minecraft 1.20.1: a particle a level can send.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
