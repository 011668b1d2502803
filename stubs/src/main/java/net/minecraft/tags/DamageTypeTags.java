// Stand-in for Minecraft 1.20.1: the damage type tags the mod and the stand-in test.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public interface DamageTypeTags {
    TagKey<DamageType> f_268745_ = new TagKey<>(new ResourceLocation("is_fire"));
    TagKey<DamageType> f_268415_ = new TagKey<>(new ResourceLocation("is_explosion"));
    TagKey<DamageType> IS_PROJECTILE = new TagKey<>(new ResourceLocation("is_projectile"));
}
