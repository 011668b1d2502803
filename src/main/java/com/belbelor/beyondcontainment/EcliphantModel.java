/*
 * Points GeckoLib at the creature's geo model, base texture and main animation file, all under the
 * mod namespace through BeyondContainment.id; EcliphantRenderer builds one of these in its
 * constructor.
 */
package com.belbelor.beyondcontainment;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class EcliphantModel extends GeoModel<EcliphantEntity> {
    @Override
    public ResourceLocation getModelResource(EcliphantEntity animatable) {
        return BeyondContainment.id("geo/ecliphant.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EcliphantEntity animatable) {
        return BeyondContainment.id("textures/entity/ecliphant/ecliphant_base.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EcliphantEntity animatable) {
        return BeyondContainment.id("animations/ecliphant.animation.json");
    }
}
