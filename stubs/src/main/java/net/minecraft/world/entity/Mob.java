// Stand-in for Minecraft 1.20.1: a living entity with goals, a target and navigation.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private final MoveControl moveControl = new MoveControl(this);
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) {
            m_8099_();
        }
    }

    protected void m_8099_() {
    }

    protected void m_8024_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Turns yaw and pitch toward the entity, each by at most its step. */
    public void m_21391_(Entity entity, float maxYRotStep, float maxXRotStep) {
        Vec3 eye = m_146892_();
        double targetY = entity instanceof LivingEntity ? entity.m_146892_().f_82480_ : (entity.m_20191_().minY + entity.m_20191_().maxY) / 2.0D;
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(targetY - eye.f_82480_, Math.sqrt(dx * dx + dz * dz)));
        setXRot(rotateTowards(m_146909_(), pitch, maxXRotStep));
        setYRot(rotateTowards(m_146908_(), yaw, maxYRotStep));
    }

    private static float rotateTowards(float from, float to, float maxStep) {
        float difference = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-maxStep, Math.min(maxStep, difference));
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    public int m_8100_() {
        return 80;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    @Override
    protected void baseTick() {
        super.baseTick();
        // Plays on a fixed count here; the game rolls a chance each tick that grows with the
        // count.
        if (m_6084_() && ++ambientSoundTime >= m_8100_()) {
            ambientSoundTime = 0;
            SoundEvent sound = m_7515_();
            if (sound != null) {
                m_5496_(sound, m_6121_(), 1.0F);
            }
        }
    }

    /** Despawn check, target goals, goals, navigation, customServerAiStep, then the move control. */
    @Override
    protected void serverAiStep() {
        checkDespawn();
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
        // The game also ticks look and jump controls after this; the stub has neither.
        moveControl.tick();
    }

    private void checkDespawn() {
        if (!(m_9236_() instanceof ServerLevel level) || level.m_6907_().isEmpty()) {
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (ServerPlayer player : level.m_6907_()) {
            nearest = Math.min(nearest, m_20280_(player));
        }
        // Only the far check is kept; the game also may drop a mob at random past 32 blocks and
        // skips persistent mobs.
        if (nearest > 128.0D * 128.0D && m_6785_(nearest)) {
            m_146870_();
        }
    }
}
