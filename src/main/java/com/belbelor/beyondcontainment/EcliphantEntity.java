/*
 * Runs a large boss monster whose behaviour is split into three health phases and whose attacks
 * play out over several ticks while its body is locked in place. On each AI step (m_8024_) it
 * updates the boss bar, ticks cooldowns and tremor warnings, and switches into rage at 650 health
 * or below, or into final rage at 125 or below. It then keeps or picks a target and chases,
 * throws, digs or wanders. m_7327_ starts a swipe, slam or roar at melee range. Starting an attack
 * records a PendingAttack with a target UUID and a delay, and locks animation and movement.
 * m_8119_ counts the lock down and calls tickPendingAttack and tickSlamShockwave, which land the
 * hit and set that attack's cooldown through finishAttack. isActionLocked ties these together:
 * while a lock, a post-attack cooldown or a pending attack is active, no new attack, phase switch
 * or target drop begins.
 */
package com.belbelor.beyondcontainment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EcliphantEntity extends Monster implements GeoEntity {
    /**
     * IDLE and WALK loop and are picked each frame by mainPredicate. The four thenPlay animations
     * run once and are started by name through triggerAnim, so the strings "slam", "swipe",
     * "throw" and "roar" must match the names registered in registerControllers.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation SLAM = RawAnimation.begin().thenPlay("slam");
    private static final RawAnimation SWIPE = RawAnimation.begin().thenPlay("swipe");
    private static final RawAnimation THROW = RawAnimation.begin().thenPlay("throw");
    private static final RawAnimation ROAR = RawAnimation.begin().thenPlay("roar");

    /**
     * Names the delayed hit that tickPendingAttack is waiting to land. NONE means nothing is
     * pending; any other value keeps isActionLocked true until clearPendingAttack runs. The same
     * enum is reused for lastStartedAttack, which chooseMeleeAttack uses to avoid repeating a
     * move.
     */
    private enum PendingAttack {
        NONE,
        SWIPE,
        SLAM,
        THROW_BLOCK,
        ROAR
    }

    /**
     * Speed and damage each have three tiers written into the base attributes. createAttributes
     * writes the NORMAL values, and activateRageMode and activateFinalRageMode later overwrite
     * them with the RAGE and FINAL_RAGE values.
     */
    private static final double BOSS_HEALTH = 5000.0D;
    private static final double NORMAL_SPEED = 0.255D;
    private static final double RAGE_SPEED = 0.315D;
    private static final double FINAL_RAGE_SPEED = 0.345D;
    private static final double NORMAL_ATTACK_DAMAGE = 42.0D;
    private static final double RAGE_ATTACK_DAMAGE = 56.0D;
    private static final double FINAL_RAGE_ATTACK_DAMAGE = 86.0D;
    private static final double TARGET_RANGE = 100.0D;
    /**
     * Squared ranges are compared against m_20280_ results. MELEE_START_RANGE_SQR is 49, so melee
     * starts within 7 blocks. A throw needs a squared distance from 100 to 400, that is 10 to 20
     * blocks.
     */
    private static final double TARGET_RANGE_SQR = TARGET_RANGE * TARGET_RANGE;
    private static final double WARNING_RANGE_SQR = 100.0D * 100.0D;
    private static final double MELEE_START_RANGE_SQR = 7.0D * 7.0D;
    private static final double THROW_MIN_RANGE_SQR = 10.0D * 10.0D;
    private static final double THROW_MAX_RANGE_SQR = 20.0D * 20.0D;
    private static final double BLOCK_BREAK_REACH_SQR = 6.5D * 6.5D;
    /**
     * Each lock outlasts its impact delay. A swipe locks for 64 ticks and hits after about 30.
     * SLAM's 66 ticks cover the 34-tick windup plus the 24-tick wave.
     */
    private static final int SWIPE_LOCK_TICKS = 64;
    private static final int SLAM_LOCK_TICKS = 66;
    private static final int THROW_LOCK_TICKS = 106;
    private static final int ROAR_LOCK_TICKS = 126;
    /**
     * 20 * 60 * 4 = 4800 ticks, which is four minutes at 20 ticks per second between sight
     * screams.
     */
    private static final int SIGHT_SCREAM_COOLDOWN_TICKS = 20 * 60 * 4;
    private static final int SWIPE_IMPACT_TICKS = 30;
    private static final int SLAM_WINDUP_TICKS = 34;
    private static final int SLAM_WAVE_TICKS = 24;
    private static final int THROW_IMPACT_TICKS = 62;
    private static final int ROAR_IMPACT_TICKS = 30;
    /**
     * The post-attack cooldown begins when an animation lock runs out and keeps isActionLocked
     * true a little longer: 28 ticks normally, 18 in rage and 8 in final rage.
     */
    private static final int NORMAL_POST_ATTACK_COOLDOWN_TICKS = 28;
    private static final int RAGE_POST_ATTACK_COOLDOWN_TICKS = 18;
    private static final int FINAL_RAGE_POST_ATTACK_COOLDOWN_TICKS = 8;
    /**
     * Thresholds are absolute health out of the 5000 maximum. m_8024_ tests final rage first, so
     * one blow that takes health from above 650 to 125 or below skips the normal rage burst and
     * goes straight to final rage.
     */
    private static final int RAGE_THRESHOLD_HEALTH = 650;
    private static final int FINAL_RAGE_THRESHOLD_HEALTH = 125;
    private static final int NORMAL_HURT_SOUND_COOLDOWN_TICKS = 18;
    private static final int RAGE_HURT_SOUND_COOLDOWN_TICKS = 14;
    private static final int FINAL_RAGE_HURT_SOUND_COOLDOWN_TICKS = 12;
    private static final String[] WARNING_MESSAGES = {
            "You hear a rumbling beneath your feet...",
            "The ground trembles beneath you...",
            "Something massive is moving nearby...",
            "A deep vibration echoes through the ground...",
            "You feel the earth shift under your boots..."
    };

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Holds the UUIDs already struck by the current slam wave and is cleared in beginSlam. The
     * ring is tested on every wave tick, but each entity takes the slam damage once per slam.
     */
    private final Set<UUID> slamHitEntities = new HashSet<>();
    /**
     * Per-player countdown in ticks before that player's next tremor message. A player with no
     * entry counts as zero, which means ready.
     */
    private final Map<UUID, Integer> proximityWarningCooldowns = new HashMap<>();
    /**
     * Players are added to this bar through m_6457_ and removed through m_6452_. Each AI step sets
     * its progress to health over max health. Its colour turns red in rage and back to purple in
     * final rage.
     */
    private final ServerBossEvent bossEvent =
            new ServerBossEvent(
                    Component.m_237113_("Ecliphant"),
                    BossEvent.BossBarColor.PURPLE,
                    BossEvent.BossBarOverlay.PROGRESS
            );

    /**
     * animationLockTicks freezes movement and is counted down in m_8119_, not in tickCooldowns.
     * When it reaches zero, postAttackCooldownTicks is filled.
     */
    private int animationLockTicks;
    private int postAttackCooldownTicks;
    private int swipeCooldownTicks;
    private int slamCooldownTicks;
    /**
     * These two start above zero, so a freshly spawned Ecliphant cannot throw for 200 ticks or
     * pick roar as a melee move for 280 ticks. Swipe and slam are ready at once.
     */
    private int throwCooldownTicks = 200;
    private int roarCooldownTicks = 280;
    private int blockBreakCooldownTicks;
    private int sightScreamCooldownTicks;
    private int hurtSoundCooldownTicks;
    private int hurtVoiceCooldownTicks;
    /**
     * These starting counts delay the first extra voice, combat voice and idle-wander check. Each
     * later interval is drawn at random when its count runs out.
     */
    private int extraAmbientSoundTicks = 28;
    private int combatVoiceTicks = 24;
    private int idlePatrolCooldownTicks = 40;
    /**
     * slamWindupTicks counts down to the slam's explosion. slamWaveTicks then counts the 24 ticks
     * during which the ring spreads outward.
     */
    private int slamWindupTicks;
    private int slamWaveTicks;
    private int pendingImpactTicks;
    /**
     * The pending target is held by UUID, together with its position when the attack started. If
     * the UUID no longer resolves to a living entity, that position becomes the throw's aim.
     */
    private UUID pendingTargetUuid;
    /**
     * tickCombatVoice roars once whenever the target's UUID differs from this value. Clearing it
     * when a target is dropped makes the next target get announced.
     */
    private UUID lastAnnouncedTargetUuid;
    private Vec3 pendingTargetPosition = Vec3.f_82478_;
    private Vec3 slamDirection = Vec3.f_82478_;
    private PendingAttack pendingAttack = PendingAttack.NONE;
    private PendingAttack lastStartedAttack = PendingAttack.NONE;
    /**
     * The Active flags choose the tier of every phase-dependent value, and the Triggered flags
     * stop a phase from starting twice. Only the Triggered values are saved; loading sets each
     * Active flag to match.
     */
    private boolean rageActive;
    private boolean rageTriggered;
    private boolean finalRageActive;
    private boolean finalRageTriggered;
    /**
     * Edge detector for tickSightScream: the scream can fire only on a step where a visible player
     * appears after a step with none.
     */
    private boolean hadVisiblePlayer;
    /**
     * m_7378_ sets this when the saved data carries a nonzero EcliphantDeathPhase. The next
     * m_8119_ call then closes the boss bar and calls m_146870_ instead of ticking.
     */
    private boolean removeAfterLoad;
    /**
     * Three death paths call spawnDeathAnimationEntity, and this flag lets only the first of them
     * spawn a death entity.
     */
    private boolean deathAnimationEntitySpawned;

    public EcliphantEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.f_21364_ = 250;
        this.m_274367_(3.1f);
        this.m_21573_().m_7008_(true);
    }

    /**
     * The named constants seed base values that the rage phases later overwrite through
     * setAttributeBaseValue. f_22284_ and f_22285_ start at 28 and 10, and only final rage raises
     * them, to 30 and 12.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, BOSS_HEALTH)
                .m_22268_(Attributes.f_22279_, NORMAL_SPEED)
                .m_22268_(Attributes.f_22281_, NORMAL_ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22284_, 28.0D)
                .m_22268_(Attributes.f_22285_, 10.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, TARGET_RANGE);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // The melee goal's reach is fixed at 49 squared blocks for every target. This matches the
        // 7-block checks in m_7327_ and keepPressureOnTarget, so the goal takes over exactly where
        // the manual chase stops.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                return MELEE_START_RANGE_SQR;
            }
        });
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 18.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));

        // Target goals rank players first, then villagers, iron golems and monsters. Each
        // predicate requires both the keep rules and a clear view. canKeepTarget rejects any
        // EcliphantEntity, so the Monster goal never picks another Ecliphant.
        this.f_21346_.m_25352_(
                1,
                new NearestAttackableTargetGoal<>(
                        this,
                        Player.class,
                        5,
                        false,
                        false,
                        entity -> entity instanceof Player player && canAcquirePlayerTarget(player)
                )
        );
        this.f_21346_.m_25352_(
                2,
                new NearestAttackableTargetGoal<>(
                        this,
                        AbstractVillager.class,
                        10,
                        false,
                        false,
                        entity -> entity instanceof AbstractVillager villager && canAcquireWorldTarget(villager)
                )
        );
        this.f_21346_.m_25352_(
                3,
                new NearestAttackableTargetGoal<>(
                        this,
                        IronGolem.class,
                        10,
                        false,
                        false,
                        entity -> entity instanceof IronGolem golem && canAcquireWorldTarget(golem)
                )
        );
        this.f_21346_.m_25352_(
                4,
                new NearestAttackableTargetGoal<>(
                        this,
                        Monster.class,
                        10,
                        false,
                        false,
                        entity -> entity instanceof Monster monster && canAcquireWorldTarget(monster)
                )
        );
    }

    @Override
    protected SoundEvent m_7515_() {
        return BeyondContainment.ECLIPHANT_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return BeyondContainment.ECLIPHANT_HURT.get();
    }

    @Override
    protected void m_6677_(DamageSource damageSource) {
        // While hurtSoundCooldownTicks is positive, the call is dropped entirely. Otherwise the
        // phase's cooldown (18, 14 or 12 ticks) starts and super plays the sound.
        if (this.hurtSoundCooldownTicks > 0) {
            return;
        }

        this.hurtSoundCooldownTicks = currentHurtSoundCooldown();
        super.m_6677_(damageSource);
    }

    @Override
    protected SoundEvent m_5592_() {
        return BeyondContainment.ECLIPHANT_DEATH.get();
    }

    @Override
    protected float m_6121_() {
        // Each of these two values steps up with the phase: normal, then rage, then final rage.
        return this.finalRageActive ? 0.58F : this.rageActive ? 0.50F : 0.40F;
    }

    @Override
    public int m_8100_() {
        return this.finalRageActive ? 36 : this.rageActive ? 44 : 64;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Health over max health, so 2500 of 5000 gives a bar at 0.5.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        tickCooldowns();
        tickProximityWarnings();
        // A phase switch waits until isActionLocked is false, so an attack in progress finishes
        // before the phase roar takes over. The check repeats on every step until the switch can
        // run.
        if (!this.finalRageTriggered && this.m_21223_() <= FINAL_RAGE_THRESHOLD_HEALTH && !isActionLocked()) {
            activateFinalRageMode();
        } else if (!this.rageTriggered && this.m_21223_() <= RAGE_THRESHOLD_HEALTH && !isActionLocked()) {
            activateRageMode();
        }

        // The scan runs on every step. Its result drives the sight scream first and then replaces
        // a lost or non-player target.
        Player visiblePlayer = findNearestVisiblePlayer();
        tickSightScream(visiblePlayer);
        acquireVisibleTargetIfNeeded(visiblePlayer);

        LivingEntity target = this.m_5448_();
        // A target that fails canKeepTarget (dead, beyond 100 blocks, or a player who no longer
        // qualifies) is dropped only when unlocked, so a pending hit can still resolve against it.
        // Either way the step ends here, which skips chasing, throwing and wandering.
        if (target != null && !canKeepTarget(target)) {
            if (!isActionLocked()) {
                this.m_6710_(null);
                this.lastAnnouncedTargetUuid = null;
            }
            return;
        }

        // Player targets also trigger block breaking. Other living targets only get chased and
        // thrown at. With no living target the Ecliphant wanders.
        if (target instanceof Player player && player.m_6084_()) {
            tickCombatVoice(player);
            keepPressureOnTarget(player);
            tickControlledBlockBreaking(player);
            tickThrowAbility(player);
        } else if (target != null && target.m_6084_()) {
            tickCombatVoice(target);
            keepPressureOnTarget(target);
            tickThrowAbility(target);
        } else {
            tickIdlePatrol();
        }
    }

    /**
     * The best distance starts at 10000, the squared 100-block range, and the closest player that
     * passes canAcquirePlayerTarget is kept. Because the test is <=, a later player at an equal
     * distance replaces an earlier one. The result is null outside a ServerLevel or when no player
     * passes.
     */
    private Player findNearestVisiblePlayer() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Player bestPlayer = null;
            double bestDistanceSqr = TARGET_RANGE_SQR;

            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (!canAcquirePlayerTarget(player)) {
                    continue;
                }

                double distanceSqr = this.m_20280_(player);
                if (distanceSqr <= bestDistanceSqr) {
                    bestDistanceSqr = distanceSqr;
                    bestPlayer = player;
                }
            }

            return bestPlayer;
        }

        return null;
    }

    private void tickSightScream(Player visiblePlayer) {
        if (visiblePlayer == null) {
            this.hadVisiblePlayer = false;
            return;
        }

        if (this.hadVisiblePlayer) {
            return;
        }

        // While the scream is cooling down, the player is still marked as seen. Sight must then be
        // lost and regained before the next scream; the cooldown running out alone is not enough.
        if (this.sightScreamCooldownTicks > 0) {
            this.hadVisiblePlayer = true;
            return;
        }

        // A locked step leaves hadVisiblePlayer false, so the scream is tried again on the next
        // step until the lock clears.
        if (isActionLocked()) {
            return;
        }

        beginSightScream(visiblePlayer);
        this.hadVisiblePlayer = true;
    }

    private void acquireVisibleTargetIfNeeded(Player visiblePlayer) {
        // A current player target that still meets the keep rules is held even when out of sight.
        // Otherwise any visible player replaces a villager, golem or monster target, which puts
        // players first.
        if (this.m_5448_() instanceof Player player && canKeepPlayerTarget(player)) {
            return;
        }

        if (visiblePlayer != null) {
            this.m_6710_(visiblePlayer);
        }
    }

    /**
     * Each counter stops at zero. The lock and post-attack counters are counted in m_8119_
     * instead, and pendingImpactTicks in tickPendingAttack.
     */
    private void tickCooldowns() {
        if (this.swipeCooldownTicks > 0) {
            this.swipeCooldownTicks--;
        }
        if (this.slamCooldownTicks > 0) {
            this.slamCooldownTicks--;
        }
        if (this.throwCooldownTicks > 0) {
            this.throwCooldownTicks--;
        }
        if (this.roarCooldownTicks > 0) {
            this.roarCooldownTicks--;
        }
        if (this.blockBreakCooldownTicks > 0) {
            this.blockBreakCooldownTicks--;
        }
        if (this.sightScreamCooldownTicks > 0) {
            this.sightScreamCooldownTicks--;
        }
        if (this.hurtSoundCooldownTicks > 0) {
            this.hurtSoundCooldownTicks--;
        }
        if (this.hurtVoiceCooldownTicks > 0) {
            this.hurtVoiceCooldownTicks--;
        }
    }

    private void tickProximityWarnings() {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel) || !this.m_6084_()) {
            return;
        }

        // Every stored countdown drops by one, floored at zero, before the players are checked.
        this.proximityWarningCooldowns.replaceAll((uuid, ticks) -> Math.max(0, ticks - 1));
        for (ServerPlayer player : serverLevel.m_6907_()) {
            // Players within 100 blocks get tremor messages, except those for which m_7500_ or
            // m_5833_ is true.
            if (player.m_7500_() || player.m_5833_() || this.m_20280_(player) > WARNING_RANGE_SQR) {
                continue;
            }

            if (this.proximityWarningCooldowns.getOrDefault(player.m_20148_(), 0) > 0) {
                continue;
            }

            String message = WARNING_MESSAGES[this.m_217043_().m_188503_(WARNING_MESSAGES.length)];
            player.m_5661_(Component.m_237113_(message), true);
            // The next message for this player comes after (60 + 0..60) × 20 ticks, between 1200
            // and 2400. A roll of 30 gives 1800 ticks.
            this.proximityWarningCooldowns.put(player.m_20148_(), (60 + this.m_217043_().m_188503_(61)) * 20);
        }
    }

    /**
     * Caps the swipe, slam and throw cooldowns at 60, 100 and 120 so they come sooner, while roar
     * is set outright to 360 right after the phase roar. playLockedAnimation sets no pending
     * attack, so this roar deals no pulse damage; applyRageBurst's effects apply at once instead.
     * Recording ROAR as the last attack steers chooseMeleeAttack elsewhere next.
     */
    private void activateRageMode() {
        this.rageTriggered = true;
        this.rageActive = true;
        this.bossEvent.m_6451_(BossEvent.BossBarColor.RED);
        setAttributeBaseValue(Attributes.f_22279_, RAGE_SPEED);
        setAttributeBaseValue(Attributes.f_22281_, RAGE_ATTACK_DAMAGE);
        this.swipeCooldownTicks = Math.min(this.swipeCooldownTicks, 60);
        this.slamCooldownTicks = Math.min(this.slamCooldownTicks, 100);
        this.throwCooldownTicks = Math.min(this.throwCooldownTicks, 120);
        this.roarCooldownTicks = 360;
        playLockedAnimation("roar", ROAR_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.ROAR);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), 0.72F, 0.48F, 0.04F);
        applyRageBurst();
    }

    /**
     * Sets both rage flags as well, so m_8024_ never runs activateRageMode afterwards. Caps are
     * tighter (20, 40, 60, 80), f_22284_ and f_22285_ rise, and the bar goes back to purple.
     */
    private void activateFinalRageMode() {
        this.rageTriggered = true;
        this.rageActive = true;
        this.finalRageTriggered = true;
        this.finalRageActive = true;
        this.bossEvent.m_6451_(BossEvent.BossBarColor.PURPLE);
        setAttributeBaseValue(Attributes.f_22279_, FINAL_RAGE_SPEED);
        setAttributeBaseValue(Attributes.f_22281_, FINAL_RAGE_ATTACK_DAMAGE);
        setAttributeBaseValue(Attributes.f_22284_, 30.0D);
        setAttributeBaseValue(Attributes.f_22285_, 12.0D);
        this.swipeCooldownTicks = Math.min(this.swipeCooldownTicks, 20);
        this.slamCooldownTicks = Math.min(this.slamCooldownTicks, 40);
        this.throwCooldownTicks = Math.min(this.throwCooldownTicks, 60);
        this.roarCooldownTicks = Math.min(this.roarCooldownTicks, 80);
        playLockedAnimation("roar", ROAR_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.ROAR);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), 0.86F, 0.38F, 0.03F);
        applyFinalRageBurst();
    }

    /**
     * Does nothing when this entity has no instance of the given attribute.
     */
    private void setAttributeBaseValue(Attribute attribute, double value) {
        AttributeInstance instance = this.m_21051_(attribute);
        if (instance != null) {
            instance.m_22100_(value);
        }
    }

    /**
     * Speed multiplier that keepPressureOnTarget passes to navigation, on top of the movement
     * speed attribute.
     */
    private double currentChaseSpeed() {
        if (this.finalRageActive) {
            return 1.42D;
        }
        return this.rageActive ? 1.24D : 1.06D;
    }

    private int currentPostAttackCooldown() {
        if (this.finalRageActive) {
            return FINAL_RAGE_POST_ATTACK_COOLDOWN_TICKS;
        }
        return this.rageActive ? RAGE_POST_ATTACK_COOLDOWN_TICKS : NORMAL_POST_ATTACK_COOLDOWN_TICKS;
    }

    private int currentHurtSoundCooldown() {
        if (this.finalRageActive) {
            return FINAL_RAGE_HURT_SOUND_COOLDOWN_TICKS;
        }
        return this.rageActive ? RAGE_HURT_SOUND_COOLDOWN_TICKS : NORMAL_HURT_SOUND_COOLDOWN_TICKS;
    }

    /**
     * Thrown-block damage is 34, then 40 in rage, then 52 in final rage.
     */
    float getThrownBlockDamage() {
        if (this.finalRageActive) {
            return 52.0F;
        }
        return this.rageActive ? 40.0F : 34.0F;
    }

    /**
     * Power passed to m_254849_ on the tick the slam windup ends.
     */
    private float currentSlamExplosionPower() {
        if (this.finalRageActive) {
            return 4.0F;
        }
        return this.rageActive ? 2.5F : 1.0F;
    }

    /**
     * Every player within 100 blocks, counted in squared distance, gets four effects and the
     * message. Unlike the final burst, this one deals no damage.
     */
    private void applyRageBurst() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 2.4D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 90, 5.0D, 0.45D, 5.0D, 0.05D);

            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (this.m_20280_(player) > WARNING_RANGE_SQR) {
                    continue;
                }

                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 280, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 240, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 360, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 0));
                player.m_5661_(Component.m_237113_("The Ecliphant enters a violent rage."), true);
            }
        }
    }

    /**
     * Players within 100 blocks take 12 damage and get six effects, with longer durations and
     * higher amplifiers than the rage burst, plus the message.
     */
    private void applyFinalRageBurst() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 2.6D, this.m_20189_(), 2, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_8767_(ParticleTypes.f_123813_, this.m_20185_(), this.m_20186_() + 1.3D, this.m_20189_(), 10, 4.5D, 0.8D, 4.5D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.0D, this.m_20189_(), 150, 7.0D, 0.65D, 7.0D, 0.08D);

            for (ServerPlayer player : serverLevel.m_6907_()) {
                if (this.m_20280_(player) > WARNING_RANGE_SQR) {
                    continue;
                }

                player.m_6469_(this.m_269291_().m_269333_(this), 12.0F);
                player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 480, 3));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 480, 2));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19612_, 680, 3));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 300, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 160, 0));
                player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 240, 0));
                player.m_5661_(Component.m_237113_("The Ecliphant enters its final rage."), true);
            }
        }
    }

    /**
     * Beyond 7 blocks this repaths toward the target on every unlocked step at the phase's chase
     * speed. Inside 7 blocks it leaves movement to the melee goal.
     */
    private void keepPressureOnTarget(LivingEntity target) {
        if (isActionLocked()) {
            return;
        }

        if (this.m_20280_(target) <= MELEE_START_RANGE_SQR) {
            return;
        }

        this.m_21573_().m_5624_(target, currentChaseSpeed());
        this.m_21391_(target, 35.0F, 25.0F);
    }

    private void tickIdlePatrol() {
        if (isActionLocked()) {
            return;
        }

        // Pre-decrement: the wander check runs only on the step the count reaches zero, and the
        // count is then reset to 80 to 179 ticks.
        if (--this.idlePatrolCooldownTicks > 0) {
            return;
        }

        this.idlePatrolCooldownTicks = 80 + this.m_217043_().m_188503_(100);
        // While a path is still under way (m_26571_ false), 65% of rolls keep it. Otherwise a new
        // point is picked.
        if (!this.m_21573_().m_26571_() && this.m_217043_().m_188501_() < 0.65F) {
            return;
        }

        // Picks a random bearing and a flat distance of 7 to 19 blocks. A bearing of 0 with a roll
        // of 0.5 gives a point 13 blocks along +x.
        double angle = this.m_217043_().m_188500_() * Math.PI * 2.0D;
        double distance = 7.0D + this.m_217043_().m_188500_() * 12.0D;
        double targetX = this.m_20185_() + Math.cos(angle) * distance;
        double targetZ = this.m_20189_() + Math.sin(angle) * distance;
        BlockPos targetPos = BlockPos.m_274561_(targetX, this.m_20186_(), targetZ);

        // Scans from 3 blocks above down to 3 below for a column with a non-m_60795_ block
        // underneath and m_60795_ blocks at feet and head. It walks to the first match's block
        // centre at speed 0.72. If no column matches, this cycle makes no move.
        for (int yOffset = 3; yOffset >= -3; yOffset--) {
            BlockPos ground = targetPos.m_7918_(0, yOffset - 1, 0);
            BlockPos feet = targetPos.m_7918_(0, yOffset, 0);
            BlockPos head = targetPos.m_7918_(0, yOffset + 1, 0);
            if (!this.m_9236_().m_8055_(ground).m_60795_() && this.m_9236_().m_8055_(feet).m_60795_() && this.m_9236_().m_8055_(head).m_60795_()) {
                this.m_21573_().m_26519_(feet.m_123341_() + 0.5D, feet.m_123342_(), feet.m_123343_() + 0.5D, 0.72D);
                return;
            }
        }
    }

    private void tickControlledBlockBreaking(Player player) {
        if (this.blockBreakCooldownTicks > 0 || isActionLocked()) {
            return;
        }
        // Only the current target counts, and only when at least 3 blocks away (squared 9), so a
        // player standing beside the Ecliphant does not trigger digging.
        if (this.m_5448_() != player || this.m_20280_(player) < 9.0D) {
            return;
        }

        BlockPos blockedPos = findDirectlyBlockingBreakableBlock(player);
        if (blockedPos == null) {
            return;
        }

        BlockState state = this.m_9236_().m_8055_(blockedPos);
        if (!canBreakPursuitBlock(state)) {
            return;
        }

        this.m_9236_().m_46953_(blockedPos, true, this);
        // The dig cooldown is 36 ticks normally, 24 in rage and 18 in final rage.
        this.blockBreakCooldownTicks = this.finalRageActive ? 18 : (this.rageActive ? 24 : 36);
        playHurtVoice(this.finalRageActive ? 0.42F : (this.rageActive ? 0.34F : 0.28F), 0.62F, 0.08F);

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123759_, blockedPos.m_123341_() + 0.5D, blockedPos.m_123342_() + 0.5D, blockedPos.m_123343_() + 0.5D, 12, 0.3D, 0.3D, 0.3D, 0.02D);
        }
    }

    /**
     * Casts a collider ray from this entity's m_146892_ point to the player's. The first block hit
     * counts only when its centre lies within 6.5 blocks (squared 42.25) of this entity's
     * position. A clear line or a more distant block yields null.
     */
    private BlockPos findDirectlyBlockingBreakableBlock(Player player) {
        Vec3 start = this.m_146892_();
        Vec3 end = player.m_146892_();
        BlockHitResult hit =
                this.m_9236_().m_45547_(new ClipContext(
                        start,
                        end,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                ));
        if (hit.m_6662_() != HitResult.Type.BLOCK) {
            return null;
        }

        if (Vec3.m_82512_(hit.m_82425_()).m_82557_(this.m_20182_()) > BLOCK_BREAK_REACH_SQR) {
            return null;
        }

        return hit.m_82425_();
    }

    /**
     * Only these two block kinds can be broken during a chase; any other blocking block stops the
     * dig.
     */
    private boolean canBreakPursuitBlock(BlockState state) {
        return state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_152551_);
    }

    /**
     * Boss bar membership follows these two callbacks: m_6457_ adds the player and m_6452_ removes
     * them.
     */
    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Builds a box 4.5 blocks out on each side and from 1 below to 9 above the feet, then returns
     * m_82367_ of the base box and that box.
     */
    @Override
    public AABB m_6921_() {
        AABB hitbox = super.m_6921_();
        AABB visualBounds = new AABB(
                this.m_20185_() - 4.5D,
                this.m_20186_() - 1.0D,
                this.m_20189_() - 4.5D,
                this.m_20185_() + 4.5D,
                this.m_20186_() + 9.0D,
                this.m_20189_() + 4.5D
        );
        return hitbox.m_82367_(visualBounds);
    }

    @Override
    public boolean m_6094_() {
        return !isDeathSequenceActive() && super.m_6094_();
    }

    @Override
    public boolean m_5829_() {
        return !isDeathSequenceActive() && super.m_5829_();
    }

    @Override
    public boolean m_5825_() {
        return true;
    }

    /**
     * Each of the three ending paths spawns the death entity before super and calls m_7706_ on the
     * boss bar afterwards. The flag in spawnDeathAnimationEntity lets only the first path that
     * runs spawn one.
     */
    @Override
    public void m_6074_() {
        spawnDeathAnimationEntity();
        super.m_6074_();
        this.bossEvent.m_7706_();
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        spawnDeathAnimationEntity();
        super.m_6667_(damageSource);
        this.bossEvent.m_7706_();
    }

    @Override
    public boolean m_6097_() {
        return !isDeathSequenceActive() && super.m_6097_();
    }

    @Override
    public boolean m_142066_() {
        return !isDeathSequenceActive() && super.m_142066_();
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Only removal with reason KILLED spawns a death entity; any other reason just closes the
        // boss bar.
        if (reason == Entity.RemovalReason.KILLED) {
            spawnDeathAnimationEntity();
        }
        super.m_142687_(reason);
        this.bossEvent.m_7706_();
    }

    @Override
    public boolean m_7301_(MobEffectInstance effectInstance) {
        if (isDeathSequenceActive()) {
            return false;
        }
        // Only effects whose type returns true from m_19486_ reach super; all others are refused.
        if (!effectInstance.m_19544_().m_19486_()) {
            return false;
        }
        return super.m_7301_(effectInstance);
    }

    @Override
    public boolean m_6469_(DamageSource damageSource, float amount) {
        if (isDeathSequenceActive()) {
            return false;
        }
        // Damage carrying either of these two tags is ignored before super runs.
        if (damageSource.m_269533_(DamageTypeTags.f_268745_)
                || damageSource.m_269533_(DamageTypeTags.f_268415_)) {
            return false;
        }
        return super.m_6469_(damageSource, amount);
    }

    private void spawnDeathAnimationEntity() {
        // Skipped when the level's f_46443_ is set. The flag is set before anything else, so a
        // path that re-enters during spawning cannot create a second entity.
        if (this.m_9236_().f_46443_ || this.deathAnimationEntitySpawned) {
            return;
        }

        this.deathAnimationEntitySpawned = true;
        clearNearbyAttackersTargetingCorpse();
        EcliphantDeathEntity deathEntity =
                new EcliphantDeathEntity(BeyondContainment.ECLIPHANT_DEATH_ANIMATION.get(), this.m_9236_());
        // The death entity takes this entity's position and both rotation values, so it appears
        // exactly where the boss ended.
        deathEntity.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), this.m_146909_());
        this.m_9236_().m_7967_(deathEntity);
    }

    @Override
    public void m_8119_() {
        // Bodies saved during a death phase are discarded on their first tick after loading,
        // before any AI or lock handling runs.
        if (this.removeAfterLoad && !this.m_9236_().f_46443_) {
            this.bossEvent.m_7706_();
            m_146870_();
            return;
        }

        if (this.animationLockTicks > 0) {
            freezeMovement();
            // The game skips the custom AI step while the Ecliphant is immobile, so a locked tick
            // runs it here, keeping the boss bar and the cooldowns going.
            if (this.m_6084_() && !this.m_9236_().f_46443_) {
                m_8024_();
            }
        }

        super.m_8119_();

        // After super, the lock ticks down. On the tick it reaches zero, the post-attack cooldown
        // starts, so isActionLocked stays true for another 28, 18 or 8 ticks. That cooldown counts
        // down only once the lock is over.
        if (this.animationLockTicks > 0) {
            this.animationLockTicks--;
            freezeMovement();
            if (this.animationLockTicks == 0) {
                this.postAttackCooldownTicks = currentPostAttackCooldown();
            }
        } else if (this.postAttackCooldownTicks > 0) {
            this.postAttackCooldownTicks--;
        }

        // Pending hits, the slam wave and the extra voice tick after the lock update, and only
        // when f_46443_ is false.
        if (!this.m_9236_().f_46443_) {
            tickPendingAttack();
            tickSlamShockwave();
            tickExtraVoice();
        }
    }

    private void clearNearbyAttackersTargetingCorpse() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Mobs within 48 blocks horizontally and 12 vertically of the hitbox are checked. Any
        // whose m_5448_ or m_21188_ is this entity gets it cleared and has its navigation stopped,
        // so it does not keep chasing the spot.
        AABB clearBox = this.m_20191_().m_82377_(48.0D, 12.0D, 48.0D);
        for (Mob mob : this.m_9236_().m_6443_(Mob.class, clearBox, candidate -> candidate != this)) {
            boolean wasTrackingCorpse = false;

            if (mob.m_5448_() == this) {
                mob.m_6710_(null);
                wasTrackingCorpse = true;
            }
            if (mob.m_21188_() == this) {
                mob.m_6703_(null);
                wasTrackingCorpse = true;
            }

            if (wasTrackingCorpse) {
                mob.m_21573_().m_26573_();
            }
        }
    }

    public boolean isDeathSequenceActive() {
        return false;
    }

    public boolean isDissolving() {
        return false;
    }

    public float getDissolveProgress() {
        return 0.0F;
    }

    private void tickExtraVoice() {
        this.extraAmbientSoundTicks--;
        if (this.extraAmbientSoundTicks > 0) {
            return;
        }

        // The next extra voice comes after 28 to 81 ticks normally, 18 to 51 in rage, and 10 to 29
        // in final rage.
        this.extraAmbientSoundTicks =
                this.finalRageActive
                        ? 10 + this.m_217043_().m_188503_(20)
                        : (this.rageActive ? 18 + this.m_217043_().m_188503_(34) : 28 + this.m_217043_().m_188503_(54));

        // With a target the voice always plays; without one, 55% of rolls play it.
        if (this.m_5448_() != null || this.m_217043_().m_188501_() < 0.55F) {
            playRandomVoice(this.finalRageActive ? 0.44F : (this.rageActive ? 0.34F : 0.24F), this.finalRageActive ? 0.52F : (this.rageActive ? 0.66F : 0.78F), 0.18F);
        }
    }

    @Override
    protected boolean m_6107_() {
        return isDeathSequenceActive() || this.animationLockTicks > 0 || super.m_6107_();
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        if (isDeathSequenceActive()) {
            super.m_7023_(Vec3.f_82478_);
            return;
        }

        // Locked ticks pass a zero vector to super, so no movement input moves the body while an
        // attack plays.
        if (this.animationLockTicks > 0) {
            super.m_7023_(Vec3.f_82478_);
            return;
        }

        super.m_7023_(travelVector);
    }

    /**
     * Starts an attack instead of dealing damage. It returns true only when a swipe, slam or roar
     * was started, and the damage lands later in tickPendingAttack or tickSlamShockwave.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (isDeathSequenceActive()) {
            return false;
        }

        if (isActionLocked() || !(target instanceof LivingEntity livingTarget)) {
            return false;
        }

        if (this.m_20280_(livingTarget) > MELEE_START_RANGE_SQR) {
            return false;
        }

        PendingAttack selectedAttack = chooseMeleeAttack(livingTarget);
        if (selectedAttack == PendingAttack.NONE) {
            return false;
        }

        switch (selectedAttack) {
            case SWIPE -> beginSwipe(livingTarget);
            case SLAM -> beginSlam(livingTarget);
            case ROAR -> beginRoar(livingTarget);
            default -> {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a weighted list of ready attacks and draws one entry uniformly. At melee range, with
     * every move ready in the normal phase, there are 5 swipes, 2 slams and 1 roar. If the last
     * move was a swipe, all five are removed, leaving slam at 2/3 and roar at 1/3. NONE comes back
     * when nothing is ready.
     */
    private PendingAttack chooseMeleeAttack(LivingEntity target) {
        double distanceSqr = this.m_20280_(target);
        List<PendingAttack> candidates = new ArrayList<>();

        if (distanceSqr <= MELEE_START_RANGE_SQR) {
            addWeightedCandidate(candidates, PendingAttack.SWIPE, this.swipeCooldownTicks <= 0, 5);
            addWeightedCandidate(candidates, PendingAttack.SLAM, this.slamCooldownTicks <= 0, 2);
            addWeightedCandidate(candidates, PendingAttack.ROAR, this.roarCooldownTicks <= 0, this.finalRageActive ? 3 : (this.rageActive ? 2 : 1));
        } else {
            addWeightedCandidate(candidates, PendingAttack.SLAM, this.slamCooldownTicks <= 0, 4);
            addWeightedCandidate(candidates, PendingAttack.SWIPE, this.swipeCooldownTicks <= 0, 3);
            addWeightedCandidate(candidates, PendingAttack.ROAR, this.roarCooldownTicks <= 0, this.finalRageActive ? 3 : (this.rageActive ? 2 : 1));
        }

        if (candidates.isEmpty()) {
            return PendingAttack.NONE;
        }

        // The last attack is removed only when something else is ready, so a lone ready move can
        // still repeat.
        if (hasAlternativeToLastAttack(candidates)) {
            candidates.removeIf(attack -> attack == this.lastStartedAttack);
        }

        return candidates.get(this.m_217043_().m_188503_(candidates.size()));
    }

    private void addWeightedCandidate(List<PendingAttack> candidates, PendingAttack attack, boolean cooldownReady, int weight) {
        if (!cooldownReady) {
            return;
        }

        for (int i = 0; i < weight; i++) {
            candidates.add(attack);
        }
    }

    private boolean hasAlternativeToLastAttack(List<PendingAttack> candidates) {
        for (PendingAttack candidate : candidates) {
            if (candidate != this.lastStartedAttack) {
                return true;
            }
        }
        return false;
    }

    private void tickThrowAbility(LivingEntity target) {
        // A throw needs no lock, a ready cooldown and a target 10 to 20 blocks away that still
        // meets the keep rules. It is tried on every step that reaches here, so it fires as soon
        // as all of these hold.
        if (isActionLocked() || this.throwCooldownTicks > 0) {
            return;
        }

        double distanceSqr = this.m_20280_(target);
        if (distanceSqr < THROW_MIN_RANGE_SQR || distanceSqr > THROW_MAX_RANGE_SQR) {
            return;
        }

        if (!canKeepTarget(target)) {
            return;
        }

        if (this.lastStartedAttack == PendingAttack.THROW_BLOCK && hasReadyMeleeAlternative(distanceSqr)) {
            return;
        }

        beginThrow(target);
    }

    private boolean hasReadyMeleeAlternative(double distanceSqr) {
        if (distanceSqr > MELEE_START_RANGE_SQR) {
            return false;
        }

        return this.swipeCooldownTicks <= 0 || this.slamCooldownTicks <= 0 || this.roarCooldownTicks <= 0;
    }

    /**
     * The block leaves after about 62 ticks, inside a 106-tick lock. The target's position is
     * captured now as the fallback aim.
     */
    private void beginThrow(LivingEntity target) {
        this.pendingAttack = PendingAttack.THROW_BLOCK;
        this.pendingTargetUuid = target.m_20148_();
        this.pendingTargetPosition = target.m_20182_();
        this.pendingImpactTicks = THROW_IMPACT_TICKS;
        playLockedAnimation("throw", THROW_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.THROW_BLOCK);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.54F : (this.rageActive ? 0.44F : 0.32F), this.finalRageActive ? 0.52F : 0.74F, 0.12F);
    }

    private void beginSlam(LivingEntity target) {
        Vec3 direction = target.m_20182_().m_82546_(this.m_20182_());
        // A target almost exactly on the Ecliphant's position (squared offset below 0.01) gives no
        // usable direction, so m_20154_ is used instead.
        if (direction.m_82556_() < 0.01D) {
            direction = this.m_20154_();
        }

        this.slamDirection = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_).m_82541_();
        this.slamWindupTicks = SLAM_WINDUP_TICKS;
        this.slamWaveTicks = 0;
        this.slamHitEntities.clear();
        this.pendingAttack = PendingAttack.SLAM;
        this.pendingTargetUuid = target.m_20148_();
        this.pendingTargetPosition = target.m_20182_();
        // pendingImpactTicks matches the windup, so tickPendingAttack's countdown ends when the
        // explosion fires. The slam itself is ended by tickSlamShockwave, not by
        // tickPendingAttack.
        this.pendingImpactTicks = SLAM_WINDUP_TICKS;
        this.m_21391_(target, 40.0F, 40.0F);
        playLockedAnimation("slam", SLAM_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.SLAM);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.54F : (this.rageActive ? 0.42F : 0.30F), this.finalRageActive ? 0.48F : 0.62F, 0.10F);
    }

    private void beginSwipe(LivingEntity target) {
        this.pendingAttack = PendingAttack.SWIPE;
        this.pendingTargetUuid = target.m_20148_();
        this.pendingTargetPosition = target.m_20182_();
        this.pendingImpactTicks = SWIPE_IMPACT_TICKS;
        this.m_21391_(target, 40.0F, 40.0F);
        playLockedAnimation("swipe", SWIPE_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.SWIPE);
        playVoice(BeyondContainment.ECLIPHANT_AMBIENT.get(), this.finalRageActive ? 0.46F : (this.rageActive ? 0.36F : 0.26F), this.finalRageActive ? 0.58F : 0.76F, 0.10F);
    }

    private void beginRoar(LivingEntity target) {
        this.pendingAttack = PendingAttack.ROAR;
        this.pendingTargetUuid = target.m_20148_();
        this.pendingTargetPosition = target.m_20182_();
        // The roar pulse lands about 30 ticks into a 126-tick lock.
        this.pendingImpactTicks = ROAR_IMPACT_TICKS;
        this.m_21391_(target, 40.0F, 40.0F);
        playLockedAnimation("roar", ROAR_LOCK_TICKS);
        rememberStartedAttack(PendingAttack.ROAR);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.62F : (this.rageActive ? 0.50F : 0.36F), this.finalRageActive ? 0.42F : 0.58F, 0.08F);
    }

    /**
     * Plays the roar lock but sets no pending attack, so a sight scream deals no damage. It also
     * marks this player as announced, so tickCombatVoice does not roar at them again.
     */
    private void beginSightScream(Player player) {
        this.m_21391_(player, 40.0F, 40.0F);
        playLockedAnimation("roar", ROAR_LOCK_TICKS);
        this.sightScreamCooldownTicks = SIGHT_SCREAM_COOLDOWN_TICKS;
        this.lastAnnouncedTargetUuid = player.m_20148_();
        this.combatVoiceTicks = this.finalRageActive ? 14 : (this.rageActive ? 20 : 32);
        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.62F : (this.rageActive ? 0.50F : 0.36F), this.finalRageActive ? 0.42F : 0.58F, 0.08F);
    }

    private void tickPendingAttack() {
        if (this.pendingAttack == PendingAttack.NONE) {
            return;
        }

        // Counts down first. The hit resolves on the step after the count reaches zero, so a delay
        // of 30 lands on the 31st server tick.
        if (this.pendingImpactTicks > 0) {
            this.pendingImpactTicks--;
            return;
        }

        LivingEntity target = getPendingLivingTarget();
        PendingAttack finishedAttack = this.pendingAttack;
        switch (this.pendingAttack) {
            case SWIPE -> applySwipeImpact(target);
            case ROAR -> applyRoarPulse();
            case THROW_BLOCK -> {
                // The throw aims at the target's current position while it is alive, and at the
                // position captured when the throw began otherwise.
                Vec3 throwTarget = target != null && target.m_6084_() ? target.m_20182_() : this.pendingTargetPosition;
                playHurtVoice(this.finalRageActive ? 0.44F : (this.rageActive ? 0.34F : 0.26F), this.finalRageActive ? 0.60F : 0.82F, 0.10F);
                throwBlockAt(throwTarget);
            }
            default -> {
            }
        }

        // SLAM stays pending after its countdown, and tickSlamShockwave ends it once the wave has
        // run. This keeps isActionLocked true through the whole wave.
        if (finishedAttack != PendingAttack.SLAM) {
            finishAttack(finishedAttack);
            clearPendingAttack();
        }
    }

    /**
     * Looks the UUID up in the ServerLevel each time it is needed. It yields null when no UUID is
     * stored, when outside a ServerLevel, or when the lookup finds no LivingEntity.
     */
    private LivingEntity getPendingLivingTarget() {
        if (this.pendingTargetUuid == null) {
            return null;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel
                && serverLevel.m_8791_(this.pendingTargetUuid) instanceof LivingEntity livingEntity) {
            return livingEntity;
        }

        return null;
    }

    private void applySwipeImpact(LivingEntity focusedTarget) {
        // The look vector is flattened and normalised; when nothing is left after flattening, +z
        // is used. The particle centre sits 3 blocks ahead.
        Vec3 look = new Vec3(this.m_20154_().f_82479_, 0.0D, this.m_20154_().f_82481_).m_82541_();
        if (look.m_82556_() < 0.01D) {
            look = new Vec3(0.0D, 0.0D, 1.0D);
        }

        Vec3 center = this.m_20182_().m_82549_(look.m_82490_(3.0D));
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123766_, center.f_82479_, this.m_20186_() + 1.45D, center.f_82481_, 8, 1.35D, 0.35D, 1.35D, 0.02D);
            serverLevel.m_8767_(ParticleTypes.f_123797_, center.f_82479_, this.m_20186_() + 1.35D, center.f_82481_, 18, 1.15D, 0.25D, 1.15D, 0.04D);
        }

        boolean hitSomething = false;
        // Swipe damage is 31, then 34 in rage, then 44 in final rage.
        float damage = this.finalRageActive ? 44.0F : (this.rageActive ? 34.0F : 31.0F);
        // The box is the hitbox widened by 6.2 horizontally and 1.6 vertically. Each entity's flat
        // distance must then lie between 0.1 and 7.5 blocks (squared 0.01 to 56.25).
        AABB hitBox = this.m_20191_().m_82377_(6.2D, 1.6D, 6.2D);
        for (LivingEntity livingEntity : this.m_9236_().m_6443_(LivingEntity.class, hitBox, entity -> entity != this && entity.m_6084_())) {
            Vec3 toEntity = new Vec3(livingEntity.m_20185_() - this.m_20185_(), 0.0D, livingEntity.m_20189_() - this.m_20189_());
            double distanceSqr = toEntity.m_82556_();
            if (distanceSqr > 56.25D || distanceSqr < 0.01D) {
                continue;
            }

            Vec3 direction = toEntity.m_82541_();
            // The pending target skips the facing test. Others must lie within about 96 degrees
            // either side of the flattened look, which is a dot product of at least -0.10.
            boolean focusedTargetStillClose = livingEntity == focusedTarget && distanceSqr <= 8.5D * 8.5D;
            if (!focusedTargetStillClose && look.m_82526_(direction) < -0.10D) {
                continue;
            }

            livingEntity.m_6469_(this.m_269291_().m_269333_(this), damage);
            livingEntity.m_147240_(this.finalRageActive ? 1.28D : (this.rageActive ? 0.95D : 0.68D), -direction.f_82479_, -direction.f_82481_);
            hitSomething = true;
        }

        // A landed hit plays the throttled hurt voice. A miss plays the ambient sound instead.
        if (hitSomething) {
            playHurtVoice(this.finalRageActive ? 0.44F : (this.rageActive ? 0.34F : 0.26F), this.finalRageActive ? 0.54F : 0.72F, 0.12F);
        } else {
            playVoice(BeyondContainment.ECLIPHANT_AMBIENT.get(), this.finalRageActive ? 0.42F : (this.rageActive ? 0.34F : 0.26F), this.finalRageActive ? 0.54F : 0.72F, 0.12F);
        }
    }

    private void applyRoarPulse() {
        // Radius is 9 blocks normally, 10 in rage and 14 in final rage. The box is trimmed to a
        // flat circle of that radius.
        double radius = this.finalRageActive ? 14.0D : (this.rageActive ? 10.0D : 9.0D);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_235902_, this.m_20185_(), this.m_20186_() + 2.2D, this.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.1D, this.m_20189_(), this.finalRageActive ? 78 : (this.rageActive ? 54 : 38), radius * 0.35D, 0.25D, radius * 0.35D, 0.03D);
        }

        AABB hitBox = this.m_20191_().m_82377_(radius, 1.8D, radius);
        for (LivingEntity livingEntity : this.m_9236_().m_6443_(LivingEntity.class, hitBox, entity -> entity != this && entity.m_6084_())) {
            double flatDistanceSqr = new Vec3(livingEntity.m_20185_() - this.m_20185_(), 0.0D, livingEntity.m_20189_() - this.m_20189_()).m_82556_();
            if (flatDistanceSqr > radius * radius) {
                continue;
            }

            Vec3 away = livingEntity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            // Damage is 13, 17 or 28 by phase, plus a slowing effect whose duration and amplifier
            // rise with the phase. Final rage adds two more effects.
            livingEntity.m_6469_(this.m_269291_().m_269333_(this), this.finalRageActive ? 28.0F : (this.rageActive ? 17.0F : 13.0F));
            livingEntity.m_147240_(this.finalRageActive ? 2.25D : (this.rageActive ? 1.55D : 1.15D), -away.f_82479_, -away.f_82481_);
            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, this.finalRageActive ? 160 : (this.rageActive ? 110 : 75), this.finalRageActive ? 2 : (this.rageActive ? 1 : 0)));
            if (this.finalRageActive) {
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 120, 1));
                livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 90, 0));
            }
        }

        playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.64F : (this.rageActive ? 0.50F : 0.36F), this.finalRageActive ? 0.40F : 0.55F, 0.08F);
    }

    private void tickSlamShockwave() {
        // During the windup this method only counts down. The tick it reaches zero fires the
        // explosion and starts the 24-tick wave, whose first ring is drawn on the next tick.
        if (this.slamWindupTicks > 0) {
            this.slamWindupTicks--;
            if (this.slamWindupTicks == 0) {
                this.slamWaveTicks = SLAM_WAVE_TICKS;
                this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), currentSlamExplosionPower(), Level.ExplosionInteraction.MOB);
                playHurtVoice(this.finalRageActive ? 0.48F : (this.rageActive ? 0.38F : 0.28F), this.finalRageActive ? 0.44F : 0.58F, 0.08F);
            }
            return;
        }

        if (this.slamWaveTicks <= 0) {
            return;
        }

        // waveAge runs from 0 to 23. Normally the radius grows from 2.8 to 2.8 + 23 × 0.5 = 14.3,
        // and in final rage it reaches 16.6. Entities are hit within radius + 1.25 of the centre.
        int waveAge = SLAM_WAVE_TICKS - this.slamWaveTicks;
        double radius = 2.8D + waveAge * (this.finalRageActive ? 0.60D : (this.rageActive ? 0.52D : 0.50D));
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            for (int i = 0; i < 22; i++) {
                double angle = (Math.PI * 2.0D / 22.0D * i) + waveAge * 0.10D;
                double x = this.m_20185_() + Math.cos(angle) * radius;
                double z = this.m_20189_() + Math.sin(angle) * radius;
                serverLevel.m_8767_(ParticleTypes.f_123796_, x, this.m_20186_() + 0.15D, z, 3, 0.2D, 0.04D, 0.2D, 0.015D);
            }

            serverLevel.m_8767_(ParticleTypes.f_123797_, this.m_20185_(), this.m_20186_() + 0.25D, this.m_20189_(), 12, radius * 0.25D, 0.05D, radius * 0.25D, 0.01D);
        }

        AABB hitBox = this.m_20191_().m_82377_(radius + 1.4D, 1.1D, radius + 1.4D);
        for (LivingEntity livingEntity : this.m_9236_().m_6443_(LivingEntity.class, hitBox, entity -> entity != this && entity.m_6084_())) {
            double flatDistanceSqr = new Vec3(livingEntity.m_20185_() - this.m_20185_(), 0.0D, livingEntity.m_20189_() - this.m_20189_()).m_82556_();
            // add returns false for an entity already struck by this slam, which skips it.
            if (flatDistanceSqr > (radius + 1.25D) * (radius + 1.25D) || !this.slamHitEntities.add(livingEntity.m_20148_())) {
                continue;
            }

            livingEntity.m_6469_(this.m_269291_().m_269333_(this), this.finalRageActive ? 62.0F : (this.rageActive ? 46.0F : 40.0F));
            Vec3 away = livingEntity.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            livingEntity.m_147240_(this.finalRageActive ? 1.85D : (this.rageActive ? 1.35D : 0.95D), -away.f_82479_, -away.f_82481_);
        }

        this.slamWaveTicks--;
        // The pending check stops a wave from ending an attack that has already been cleared.
        if (this.slamWaveTicks <= 0 && this.pendingAttack == PendingAttack.SLAM) {
            finishAttack(PendingAttack.SLAM);
            clearPendingAttack();
        }
    }

    private void throwBlockAt(Vec3 targetPosition) {
        // The source block is searched for around the target's block position, not around the
        // Ecliphant.
        BlockPos sourcePos = findThrowableBlock(BlockPos.m_274561_(targetPosition.f_82479_, targetPosition.f_82480_, targetPosition.f_82481_));
        BlockState state = this.m_9236_().m_8055_(sourcePos);
        // If no throwable block was found, a substitute state is thrown and nothing is removed from
        // the world.
        if (!canThrowBlock(sourcePos, state)) {
            state = Blocks.f_50652_.m_49966_();
        } else {
            this.m_9236_().m_7740_(sourcePos, false, this, 512);
        }

        EcliphantThrownBlockEntity thrownBlock =
                new EcliphantThrownBlockEntity(BeyondContainment.ECLIPHANT_THROWN_BLOCK.get(), this.m_9236_());
        thrownBlock.m_5602_(this);
        thrownBlock.setBlockState(state);
        thrownBlock.m_6034_(this.m_20185_(), this.m_20186_() + 2.7D, this.m_20189_());

        // Aims 1.35 above the target from a start 2.7 above the Ecliphant, with the direction
        // normalised, scaled and lifted. For a target 15 blocks away on level ground, the
        // direction is about (0.996, -0.090). Scaled by 1.24 that is (1.235, -0.111), and adding
        // 0.24 gives an upward speed of about 0.129.
        Vec3 target = targetPosition.m_82520_(0.0D, 1.35D, 0.0D).m_82546_(thrownBlock.m_20182_());
        Vec3 velocity = target.m_82541_()
                .m_82490_(this.finalRageActive ? 1.65D : (this.rageActive ? 1.44D : 1.24D))
                .m_82520_(0.0D, this.finalRageActive ? 0.18D : 0.24D, 0.0D);
        thrownBlock.m_20256_(velocity);
        this.m_9236_().m_7967_(thrownBlock);
    }

    private BlockPos findThrowableBlock(BlockPos center) {
        // Makes 16 random tries, offset -3 to 3 on x and z and one or two blocks below the centre.
        // Otherwise it falls back to m_7495_ of the Ecliphant's own block position, which
        // throwBlockAt tests again with canThrowBlock.
        for (int attempt = 0; attempt < 16; attempt++) {
            BlockPos pos = center.m_7918_(
                    this.m_217043_().m_188503_(7) - 3,
                    -1 - this.m_217043_().m_188503_(2),
                    this.m_217043_().m_188503_(7) - 3
            );
            BlockState state = this.m_9236_().m_8055_(pos);
            if (canThrowBlock(pos, state)) {
                return pos;
            }
        }

        return this.m_20183_().m_7495_();
    }

    /**
     * Rejects states for which m_60795_ or m_155947_ is true, two specific block kinds, states
     * with the f_61362_ property set to true, and states whose m_60800_ value is negative.
     */
    private boolean canThrowBlock(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            return false;
        }
        if (state.m_155947_()) {
            return false;
        }
        if (state.m_60713_(Blocks.f_50752_) || state.m_60713_(Blocks.f_50258_)) {
            return false;
        }
        if (state.m_61138_(BlockStateProperties.f_61362_)
                && Boolean.TRUE.equals(state.m_61143_(BlockStateProperties.f_61362_))) {
            return false;
        }
        return state.m_60800_(this.m_9236_(), pos) >= 0.0F;
    }

    /**
     * Cooldowns are set when an attack ends, not when it starts, and shrink with each phase. For
     * example, swipe waits 60 ticks normally, 40 in rage and 20 in final rage.
     */
    private void finishAttack(PendingAttack attack) {
        switch (attack) {
            case SWIPE -> this.swipeCooldownTicks = this.finalRageActive ? 20 : (this.rageActive ? 40 : 60);
            case SLAM -> this.slamCooldownTicks = this.finalRageActive ? 60 : (this.rageActive ? 100 : 140);
            case ROAR -> this.roarCooldownTicks = this.finalRageActive ? 140 : (this.rageActive ? 200 : 320);
            case THROW_BLOCK -> this.throwCooldownTicks = this.finalRageActive ? 80 : (this.rageActive ? 120 : 180);
            default -> {
            }
        }
    }

    private void tickCombatVoice(LivingEntity target) {
        // A new target is announced with a roar and resets the chatter interval.
        if (!target.m_20148_().equals(this.lastAnnouncedTargetUuid)) {
            this.lastAnnouncedTargetUuid = target.m_20148_();
            playVoice(BeyondContainment.ECLIPHANT_ROAR.get(), this.finalRageActive ? 0.52F : (this.rageActive ? 0.42F : 0.30F), this.finalRageActive ? 0.50F : 0.70F, 0.12F);
            this.combatVoiceTicks = this.finalRageActive ? 14 : (this.rageActive ? 20 : 32);
            return;
        }

        // Chatter does not count down while an animation lock is active.
        if (this.animationLockTicks > 0) {
            return;
        }

        this.combatVoiceTicks--;
        if (this.combatVoiceTicks > 0) {
            return;
        }

        // The next chatter comes after 34 to 83 ticks normally, 20 to 49 in rage, and 12 to 33 in
        // final rage.
        this.combatVoiceTicks =
                this.finalRageActive
                        ? 12 + this.m_217043_().m_188503_(22)
                        : (this.rageActive ? 20 + this.m_217043_().m_188503_(30) : 34 + this.m_217043_().m_188503_(50));

        playRandomVoice(this.finalRageActive ? 0.44F : (this.rageActive ? 0.34F : 0.24F), this.finalRageActive ? 0.48F : (this.rageActive ? 0.68F : 0.78F), 0.18F);
    }

    private void playLockedAnimation(String animation, int lockTicks) {
        // Math.max keeps a longer lock that is already running from being shortened. The
        // post-attack cooldown is reset so it starts afresh when this lock ends. "main_controller"
        // must match the controller name used in registerControllers.
        this.animationLockTicks = Math.max(this.animationLockTicks, lockTicks);
        this.postAttackCooldownTicks = 0;
        freezeMovement();
        this.triggerAnim("main_controller", animation);
    }

    /**
     * Stops navigation and points the move control at the current position with speed 0. It zeroes
     * horizontal velocity, and vertical velocity too when m_20096_ is true, so the body can still
     * fall while locked. It also clears the three movement fields.
     */
    private void freezeMovement() {
        this.m_21573_().m_26573_();
        this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
        this.m_20334_(0.0D, this.m_20096_() ? 0.0D : this.m_20184_().f_82480_, 0.0D);
        this.m_7910_(0.0F);
        this.f_20902_ = 0.0F;
        this.f_20900_ = 0.0F;
        this.f_20901_ = 0.0F;
        this.f_19812_ = true;
    }

    private void playRandomVoice(float volume, float basePitch, float pitchVariation) {
        SoundEvent voice =
                switch (this.m_217043_().m_188503_(5)) {
                    case 0, 1 -> BeyondContainment.ECLIPHANT_AMBIENT.get();
                    case 2 -> BeyondContainment.ECLIPHANT_HURT.get();
                    default -> BeyondContainment.ECLIPHANT_ROAR.get();
                };

        playVoice(voice, volume, basePitch, pitchVariation);
    }

    private void playVoice(SoundEvent sound, float volume, float basePitch, float pitchVariation) {
        // The pitch is the base plus a random fraction of the variation. For example, 0.58 + 0.5 ×
        // 0.08 gives 0.62.
        this.m_5496_(sound, volume, basePitch + this.m_217043_().m_188501_() * pitchVariation);
    }

    private void playHurtVoice(float volume, float basePitch, float pitchVariation) {
        // This uses its own cooldown, separate from m_6677_'s, with the same phase lengths, so
        // attack grunts and hurt sounds do not block each other.
        if (this.hurtVoiceCooldownTicks > 0) {
            return;
        }

        this.hurtVoiceCooldownTicks = currentHurtSoundCooldown();
        playVoice(BeyondContainment.ECLIPHANT_HURT.get(), volume, basePitch, pitchVariation);
    }

    private void rememberStartedAttack(PendingAttack attack) {
        this.lastStartedAttack = attack;
    }

    private boolean isActionLocked() {
        // This single gate blocks new attacks, phase switches, target drops, chasing, digging and
        // wandering.
        return this.animationLockTicks > 0 || this.postAttackCooldownTicks > 0 || this.pendingAttack != PendingAttack.NONE;
    }

    /**
     * Acquiring a target also needs a clear view. Keeping one does not, so a player who ducks
     * behind cover stays targeted.
     */
    private boolean canAcquirePlayerTarget(Player player) {
        if (!canKeepPlayerTarget(player)) {
            return false;
        }

        return hasClearViewToPlayer(player);
    }

    private boolean canAcquireWorldTarget(LivingEntity target) {
        if (!canKeepTarget(target)) {
            return false;
        }

        return hasClearViewToEntity(target);
    }

    private boolean canKeepTarget(LivingEntity target) {
        if (target instanceof Player player) {
            return canKeepPlayerTarget(player);
        }

        // Non-player targets must be alive, within 100 blocks, not an EcliphantEntity, and a
        // villager, iron golem or monster.
        if (!target.m_6084_() || target == this || target instanceof EcliphantEntity) {
            return false;
        }

        if (this.m_20280_(target) > TARGET_RANGE_SQR) {
            return false;
        }

        return target instanceof AbstractVillager
                || target instanceof IronGolem
                || target instanceof Monster;
    }

    private boolean canKeepPlayerTarget(Player player) {
        return player.m_6084_() && !player.m_7500_() && !player.m_5833_() && this.m_20280_(player) <= TARGET_RANGE_SQR;
    }

    private boolean hasClearViewToPlayer(Player player) {
        return hasClearViewToEntity(player);
    }

    /**
     * Accepts m_142582_ first. Otherwise it casts a collider ray from min(2.4, 0.55 × height)
     * above this entity's feet to 0.55 × the target's height. For a target 1.8 tall, that end
     * point is 0.99 above its feet. The view counts as clear only when the ray misses every block.
     */
    private boolean hasClearViewToEntity(LivingEntity target) {
        if (this.m_142582_(target)) {
            return true;
        }

        Vec3 bodyStart = this.m_20182_().m_82520_(0.0D, Math.min(2.4D, this.m_20206_() * 0.55D), 0.0D);
        Vec3 bodyEnd = target.m_20182_().m_82520_(0.0D, target.m_20206_() * 0.55D, 0.0D);
        BlockHitResult hit =
                this.m_9236_().m_45547_(new ClipContext(
                        bodyStart,
                        bodyEnd,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                ));
        return hit.m_6662_() == HitResult.Type.MISS;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the two phase flags are written. Cooldowns, locks and any pending attack start
        // again from their field initialisers after a reload.
        tag.m_128379_("EcliphantRage", this.rageTriggered);
        tag.m_128379_("EcliphantFinalRage", this.finalRageTriggered);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.rageTriggered = this.rageActive = tag.m_128471_("EcliphantRage");
        this.finalRageTriggered = this.finalRageActive = tag.m_128471_("EcliphantFinalRage");
        // Rage without final rage restores a red bar; both the normal and final phases use purple.
        this.bossEvent.m_6451_(this.rageActive && !this.finalRageActive ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.PURPLE);

        if (tag.m_128441_("EcliphantDeathPhase") && tag.m_128451_("EcliphantDeathPhase") != 0) {
            this.removeAfterLoad = true;
        }
    }

    /**
     * Resets all pending fields together so the next attack starts clean, and lets isActionLocked
     * drop the pending part of its test.
     */
    private void clearPendingAttack() {
        this.pendingAttack = PendingAttack.NONE;
        this.pendingTargetUuid = null;
        this.pendingImpactTicks = 0;
        this.pendingTargetPosition = Vec3.f_82478_;
    }

    @Override
    public void registerControllers(final AnimatableManager.ControllerRegistrar controllers) {
        // The controller blends over 5 ticks when switching animations. Its triggerable names are
        // the strings passed to triggerAnim.
        controllers.add(
                new AnimationController<EcliphantEntity>(this, "main_controller", 5, this::mainPredicate)
                        .triggerableAnim("slam", SLAM)
                        .triggerableAnim("swipe", SWIPE)
                        .triggerableAnim("throw", THROW)
                        .triggerableAnim("roar", ROAR)
        );
    }

    private PlayState mainPredicate(AnimationState<EcliphantEntity> state) {
        // While a triggered attack animation plays, the predicate leaves it running. Otherwise it
        // walks only when moving and not locked, and idles in every other case.
        if (state.getController().isPlayingTriggeredAnimation()) {
            return PlayState.CONTINUE;
        }

        if (this.animationLockTicks <= 0 && state.isMoving()) {
            state.getController().setAnimation(WALK);
        } else {
            state.getController().setAnimation(IDLE);
        }

        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
