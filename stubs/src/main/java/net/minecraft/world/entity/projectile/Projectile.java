// Stand-in for Minecraft 1.20.1: a projectile, its owner (kept by UUID) and its hits.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) {
            return cachedOwner;
        }
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /**
     * Lacks Minecraft's check that, before the projectile leaves its owner, rejects targets riding
     * with the owner.
     */
    protected boolean m_5603_(Entity target) {
        return target.m_6084_() && target.m_6087_() && !target.m_5833_();
    }

    protected void m_6532_(HitResult result) {
        if (result.m_6662_() == HitResult.Type.ENTITY) {
            onHitEntity((EntityHitResult) result);
        } else if (result.m_6662_() == HitResult.Type.BLOCK) {
            onHitBlock((BlockHitResult) result);
        }
    }

    protected void onHitEntity(EntityHitResult result) {
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    /** Turns a fifth of the way toward the velocity's direction. */
    protected void m_37283_() {
        Vec3 v = m_20184_();
        float pitch = (float) Math.toDegrees(Math.atan2(v.f_82480_, v.horizontalDistance()));
        float yaw = (float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_));
        // Unlike Minecraft's, angles aren't wrapped, so yaw 170 toward -170 moves to 170 + (-340 *
        // 0.2) = 102 instead of crossing 180.
        setXRot(m_146909_() + (pitch - m_146909_()) * 0.2F);
        setYRot(m_146908_() + (yaw - m_146908_()) * 0.2F);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
            cachedOwner = null;
        }
    }
}
