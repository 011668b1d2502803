// Stand-in for Minecraft 1.20.1: targets the nearest entity of a class within FOLLOW_RANGE.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    protected final Mob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    /**
     * mustSee and mustReach are ignored, unlike Minecraft, which then needs sight of and a path to
     * the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        this.mob = mob;
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    private double range() {
        return mob.getAttributeValue(Attributes.f_22277_);
    }

    @Override
    public boolean canUse() {
        // Minecraft rolls a random one-in-randomInterval chance; this checks the tick count.
        if (randomInterval > 0 && mob.f_19797_ % randomInterval != 0) {
            return false;
        }
        found = null;
        double best = range() * range();
        for (T candidate : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range(), 4.0D, range()),
                e -> e != mob && e.m_142066_() && (selector == null || selector.test(e)))) {
            double distance = mob.m_20280_(candidate);
            if (distance <= best) {
                best = distance;
                found = candidate;
            }
        }
        return found != null;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) <= range() * range();
    }

    @Override
    public void start() {
        mob.m_6710_(found);
    }

    @Override
    public void stop() {
        mob.m_6710_(null);
    }
}
