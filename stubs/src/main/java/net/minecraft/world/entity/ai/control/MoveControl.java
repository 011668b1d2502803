// Stand-in for Minecraft 1.20.1: walks toward the wanted position.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedZ;
    private double speedModifier;
    private boolean hasWanted;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speedModifier) {
        this.wantedX = x;
        this.wantedZ = z;
        this.speedModifier = speedModifier;
        this.hasWanted = true;
    }

    public void tick() {
        mob.f_20902_ = 0.0F;
        if (!hasWanted) {
            return;
        }
        hasWanted = false;
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.f_22279_));
        mob.m_7910_(speed);
        if (speed > 0.0F && dx * dx + dz * dz > 1.0E-6D) {
            // Yaw snaps at once here; the game turns at most 90 degrees per tick.
            mob.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
            mob.f_20902_ = (float) Math.min(speed, Math.sqrt(dx * dx + dz * dz));
        }
    }
}
