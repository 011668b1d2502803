// Stand-in for Minecraft 1.20.1: makes the damage sources entities and the world deal.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Types are fixed in code here with at most one tag each; the game reads them and their tags from
 * registries.
 */
public class DamageSources {
    private static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    private static final DamageType THROWN = new DamageType("thrown", Set.of(DamageTypeTags.IS_PROJECTILE));
    private static final DamageType EXPLOSION = new DamageType("explosion", Set.of(DamageTypeTags.f_268415_));
    private static final DamageType IN_FIRE = new DamageType("inFire", Set.of(DamageTypeTags.f_268745_));
    private static final DamageType GENERIC_KILL = new DamageType("genericKill", Set.of());

    public DamageSource m_269333_(LivingEntity attacker) {
        return new DamageSource(MOB_ATTACK, attacker, attacker);
    }

    public DamageSource m_269390_(Entity projectile, Entity owner) {
        return new DamageSource(THROWN, projectile, owner);
    }

    public DamageSource explosion(Entity source) {
        return new DamageSource(EXPLOSION, source, source);
    }

    public DamageSource inFire() {
        return new DamageSource(IN_FIRE, null, null);
    }

    public DamageSource genericKill() {
        return new DamageSource(GENERIC_KILL, null, null);
    }
}
