// Stand-in for Minecraft 1.20.1: the segment of a ray cast through the block grid.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
    /** Which block shapes stop the ray: the stand-in knows only collision shapes. */
    public enum Block {
        COLLIDER
    }

    /** Which fluids stop the ray: the stand-in knows only none. */
    public enum Fluid {
        NONE
    }
}
