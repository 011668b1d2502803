// Stand-in for Minecraft 1.20.1: how a synced value would be written to clients.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
