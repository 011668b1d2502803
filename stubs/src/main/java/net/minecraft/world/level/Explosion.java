// Stand-in for Minecraft 1.20.1: an explosion; it hurts living entities in reach and leaves blocks as they are.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Entity source;
    private final Vec3 center;
    private final float radius;

    public Explosion(Entity source, Vec3 center, float radius) {
        this.source = source;
        this.center = center;
        this.radius = radius;
    }

    /** Damage falls from the centre to nothing at twice the radius. */
    void explode(Level level) {
        double reach = radius * 2.0D;
        AABB box = new AABB(center.f_82479_ - reach, center.f_82480_ - reach, center.f_82481_ - reach,
                center.f_82479_ + reach, center.f_82480_ + reach, center.f_82481_ + reach);
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_)) {
            double distance = Math.sqrt(entity.m_20182_().m_82557_(center)) / reach;
            if (distance <= 1.0D) {
                double impact = 1.0D - distance;
                entity.m_6469_(level.damageSources().explosion(source), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
    }
}
