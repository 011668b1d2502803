// Stand-in for Minecraft 1.20.1: an explosion's source, centre and radius.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 center, float radius) {
}
