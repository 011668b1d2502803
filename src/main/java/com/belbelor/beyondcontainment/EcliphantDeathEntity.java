/*
 * A non-living entity, storing nothing in its save data, that only plays the creature's death
 * animation and then removes itself. Each tick zeroes its velocity and reapplies its flags so it
 * stays put, and it calls m_146870_ once f_19797_ reaches 80. GeckoLib drives its look through one
 * controller whose predicate restarts the clip on its first call and then keeps DEATH, which holds
 * on its last frame.
 */
package com.belbelor.beyondcontainment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EcliphantDeathEntity extends Entity implements GeoEntity {
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    /**
     * With the >= test in m_8119_, removal happens on the tick where f_19797_ first equals 80.
     */
    private static final int LIFETIME_TICKS = 80;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Starts false per instance and is never cleared, so the forced reset in deathPredicate
     * happens once.
     */
    private boolean animationStarted;

    public EcliphantDeathEntity(EntityType<? extends EcliphantDeathEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Reapplied every tick after the parent tick, so the flag and the zero velocity hold for
        // the whole lifetime.
        f_19794_ = true;
        m_20242_(true);
        m_20256_(Vec3.f_82478_);

        if (f_19797_ >= LIFETIME_TICKS) {
            m_146870_();
        }
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    /**
     * Uses Forge's spawning packet so the client builds this modded type too.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_7378_(CompoundTag compoundTag) {
    }

    @Override
    protected void m_7380_(CompoundTag compoundTag) {
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition ticks, so DEATH starts with no blend from any earlier pose.
        controllers.add(new AnimationController<>(this, "death_controller", 0, this::deathPredicate));
    }

    private PlayState deathPredicate(AnimationState<EcliphantDeathEntity> state) {
        if (!animationStarted) {
            state.getController().forceAnimationReset();
            animationStarted = true;
        }

        state.getController().setAnimation(DEATH);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
