// Stand-in for Minecraft 1.20.1: what a projectile hits along this tick's velocity.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    /** The first block on the path, or a nearer accepted entity whose box (grown by 0.3) the path crosses; else a miss. */
    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) {
        Vec3 from = projectile.m_20182_();
        Vec3 velocity = projectile.m_20184_();
        HitResult hit = projectile.m_9236_().m_45547_(new ClipContext(from, from.m_82549_(velocity), ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, projectile));
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? from.m_82549_(velocity) : hit.getLocation();
        double nearest = Double.MAX_VALUE;
        for (Entity entity : projectile.m_9236_().m_6443_(Entity.class, projectile.m_20191_().expandTowards(velocity).inflate(1.0D),
                e -> e != projectile && filter.test(e))) {
            Optional<Vec3> point = entity.m_20191_().inflate(0.3D).clip(from, end);
            if (point.isPresent() && from.m_82557_(point.get()) < nearest) {
                nearest = from.m_82557_(point.get());
                hit = new EntityHitResult(entity, point.get());
            }
        }
        return hit;
    }
}
