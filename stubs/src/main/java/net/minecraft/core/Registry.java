// Stand-in for Minecraft 1.20.1: the type a registry key names; entries live in the Forge registries.
package net.minecraft.core;

public interface Registry<T> {
}
