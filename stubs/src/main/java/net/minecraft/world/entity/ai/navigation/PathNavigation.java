// Stand-in for Minecraft 1.20.1: walks straight toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/**
 * Heads straight for the goal, unlike Minecraft, which plans a path around obstacles.
 */
public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;
    private boolean canFloat;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always true, as is m_5624_; Minecraft's returns false when no path is found.
     */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        m_26573_();
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean m_5624_(Entity entity, double speedModifier) {
        m_26573_();
        this.targetEntity = entity;
        this.speedModifier = speedModifier;
        return true;
    }

    public boolean m_26571_() {
        return targetEntity == null && targetPos == null;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    public void m_7008_(boolean canFloat) {
        this.canFloat = canFloat;
    }

    /** Done once within half the mob's width (at least a block) of the point. */
    public void tick() {
        Vec3 goal = targetEntity != null && !targetEntity.isRemoved() ? targetEntity.m_20182_() : targetPos;
        if (goal == null) {
            return;
        }
        double dx = goal.f_82479_ - mob.m_20185_();
        double dz = goal.f_82481_ - mob.m_20189_();
        double reach = Math.max(1.0D, mob.getBbWidth() / 2.0D);
        if (dx * dx + dz * dz < reach * reach) {
            m_26573_();
        } else {
            mob.m_21566_().m_6849_(goal.f_82479_, goal.f_82480_, goal.f_82481_, speedModifier);
        }
    }
}
