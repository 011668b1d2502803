/*
 * A projectile that carries a BlockState, synced to clients and saved under "BlockState", and
 * moves under its own drag and fall each tick. The tick tests for a hit before moving; a
 * server-side hit damages an entity target and removes the projectile, whether it struck an entity
 * or a block. The thrower is excluded from hits, and an EcliphantEntity owner sets the damage in
 * place of the 34 fallback.
 */
package com.belbelor.beyondcontainment;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class EcliphantThrownBlockEntity extends Projectile {
    private static final float IMPACT_DAMAGE = 34.0F;
    /**
     * Synced entity data, so getBlockState on the client returns what the server set; m_8097_
     * gives it a Blocks.f_50493_ default.
     */
    private static final EntityDataAccessor<BlockState> BLOCK_STATE =
            SynchedEntityData.m_135353_(EcliphantThrownBlockEntity.class, EntityDataSerializers.f_135034_);

    public EcliphantThrownBlockEntity(EntityType<? extends EcliphantThrownBlockEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(BLOCK_STATE, Blocks.f_50493_.m_49966_());
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(BLOCK_STATE);
    }

    public void setBlockState(BlockState state) {
        this.f_19804_.m_135381_(BLOCK_STATE, state);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The hit test runs from the current position and velocity, before the move below, with
        // m_5603_ as the filter.
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            m_6532_(hitResult);
        }

        Vec3 velocity = m_20184_();
        m_6034_(m_20185_() + velocity.f_82479_, m_20186_() + velocity.f_82480_, m_20189_() + velocity.f_82481_);
        // Each tick horizontal speed is multiplied by 0.98 and 0.04 is taken from vertical: x 1.0,
        // y 0.5 becomes x 0.98, y 0.46 on the next tick.
        m_20334_(velocity.f_82479_ * 0.98D, velocity.f_82480_ - 0.04D, velocity.f_82481_ * 0.98D);
        m_37283_();

        // Removed once f_19797_ passes 120 or m_20069_() is true, even with no hit.
        if (f_19797_ > 120 || m_20069_()) {
            m_146870_();
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);

        // Runs only when m_9236_().f_46443_ is false; the removal at the end applies to block hits
        // as well as entity hits.
        if (!m_9236_().f_46443_) {
            if (hitResult.m_6662_() == HitResult.Type.ENTITY
                    && hitResult instanceof EntityHitResult entityHitResult) {
                Entity owner = m_19749_();
                float damage = owner instanceof EcliphantEntity ecliphant
                        ? ecliphant.getThrownBlockDamage()
                        : IMPACT_DAMAGE;
                entityHitResult.m_82443_().m_6469_(m_269291_().m_269390_(this, owner), damage);
            }
            m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // The parent test plus an owner check, so the block never strikes whoever threw it.
        return super.m_5603_(entity) && entity != m_19749_();
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
        super.m_7380_(compoundTag);
        compoundTag.m_128365_("BlockState", NbtUtils.m_129202_(getBlockState()));
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
        super.m_7378_(compoundTag);
        // Without the key the state stays at the default set in m_8097_.
        if (compoundTag.m_128441_("BlockState")) {
            setBlockState(NbtUtils.m_247651_(
                    m_9236_().m_246945_(Registries.f_256747_),
                    compoundTag.m_128469_("BlockState")));
        }
    }
}
