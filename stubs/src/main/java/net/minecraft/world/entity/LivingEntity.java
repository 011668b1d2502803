// Stand-in for Minecraft 1.20.1: an entity with health, attributes, effects and death.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20900_;
    public float f_20901_;
    public float f_20902_;
    public int f_20919_;
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    /**
     * Effects are never ticked or removed here, so durations never run out.
     */
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final RandomSource random = RandomSource.create();
    private float health;
    private float speed;
    private boolean dead;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        DefaultAttributes.getSupplier(type).getValues().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
    }

    public RandomSource m_217043_() {
        return random;
    }

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        AttributeInstance instance = m_21051_(attribute);
        return instance == null ? 0.0D : instance.getValue();
    }

    public float m_21223_() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public final float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    public boolean m_21224_() {
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    public boolean m_142066_() {
        return !m_5833_() && m_6084_();
    }

    public LivingEntity m_21188_() {
        return lastHurtByMob;
    }

    public void m_6703_(LivingEntity attacker) {
        this.lastHurtByMob = attacker;
    }

    /** Health falls by the whole amount (the stand-in has no armour); at 0 the death sound plays and die() is called. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No invulnerability window here, so every hit lowers health; the game ignores a hit
        // during the cooldown after the last one unless it is stronger.
        if (isRemoved() || m_21224_() || m_5825_() && source.m_269533_(DamageTypeTags.f_268745_)) {
            return false;
        }
        if (source.getEntity() instanceof LivingEntity attacker) {
            m_6703_(attacker);
        }
        setHealth(health - amount);
        if (m_21224_()) {
            SoundEvent deathSound = m_5592_();
            if (deathSound != null) {
                m_5496_(deathSound, m_6121_(), 1.0F);
            }
            m_6667_(source);
        } else {
            m_6677_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        // Only sets the flag here; the game's die also drops loot, credits the killer and fires
        // events.
        if (!isRemoved() && !dead) {
            dead = true;
        }
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().genericKill(), Float.MAX_VALUE);
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    protected SoundEvent m_5592_() {
        return null;
    }

    protected void m_6677_(DamageSource source) {
        SoundEvent sound = m_7975_(source);
        if (sound != null) {
            m_5496_(sound, m_6121_(), 1.0F);
        }
    }

    protected float m_6121_() {
        return 1.0F;
    }

    public final boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) {
            return false;
        }
        // Replaces any current instance outright; the game merges the new instance into the old
        // one.
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    public boolean m_7301_(MobEffectInstance effect) {
        return true;
    }

    public boolean hasEffect(MobEffect effect) {
        return effects.containsKey(effect);
    }

    /** Pushes away from (x, z): callers pass the attacker's position less the victim's. */
    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0D - getAttributeValue(Attributes.f_22278_);
        if (strength > 0.0D) {
            f_19812_ = true;
            Vec3 old = m_20184_();
            Vec3 push = new Vec3(x, 0.0D, z).m_82541_().m_82490_(strength);
            m_20334_(old.f_82479_ / 2.0D - push.f_82479_, m_20096_() ? Math.min(0.4D, old.f_82480_ / 2.0D + strength) : old.f_82480_,
                    old.f_82481_ / 2.0D - push.f_82481_);
        }
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_() || other.m_146892_().m_82557_(m_146892_()) > 128.0D * 128.0D) {
            return false;
        }
        return m_9236_().m_45547_(new ClipContext(m_146892_(), other.m_146892_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                .m_6662_() == HitResult.Type.MISS;
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    protected boolean m_6107_() {
        return m_21224_();
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        if (m_21224_() && ++f_20919_ >= 20 && !isRemoved()) {
            m_142687_(RemovalReason.KILLED);
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        aiStep();
    }

    /** An immobile entity has its inputs zeroed and runs no AI; then it travels with its inputs. */
    protected void aiStep() {
        if (m_6107_()) {
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else {
            serverAiStep();
        }
        m_7023_(new Vec3(f_20900_, f_20901_, f_20902_));
    }

    protected void serverAiStep() {
    }

    /** Walks by the input turned to the yaw, adds velocity and gravity, then lets friction slow it. */
    public void m_7023_(Vec3 input) {
        double sin = Math.sin(Math.toRadians(m_146908_()));
        double cos = Math.cos(Math.toRadians(m_146908_()));
        Vec3 motion = m_20184_();
        double fall = isNoGravity() ? motion.f_82480_ : motion.f_82480_ - 0.08D;
        move(motion.f_82479_ + input.f_82479_ * cos - input.f_82481_ * sin, fall, motion.f_82481_ + input.f_82481_ * cos + input.f_82479_ * sin);
        // Friction is fixed at 0.6 on ground and 0.91 in air, and the stored speed is never read;
        // the game scales input by speed and uses the block's friction.
        double friction = m_20096_() ? 0.6D : 0.91D;
        m_20334_(motion.f_82479_ * friction, m_20096_() ? 0.0D : fall * 0.98D, motion.f_82481_ * friction);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Health is written as a double here, where the game writes a float, and nothing else is
        // saved.
        tag.putDouble("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            setHealth((float) tag.getDouble("Health"));
        }
    }
}
