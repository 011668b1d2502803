/*
 * Feeds GeckoLib the creature's geo model and base texture, the same two files EcliphantModel
 * returns, paired with a separate animation file that holds the "death" clip the entity plays.
 */
package com.belbelor.beyondcontainment;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EcliphantDeathModel extends GeoModel<EcliphantDeathEntity> {
    @Override
    public ResourceLocation getModelResource(EcliphantDeathEntity animatable) {
        return BeyondContainment.id("geo/ecliphant.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EcliphantDeathEntity animatable) {
        return BeyondContainment.id("textures/entity/ecliphant/ecliphant_base.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EcliphantDeathEntity animatable) {
        return BeyondContainment.id("animations/ecliphant_death.animation.json");
    }
}
