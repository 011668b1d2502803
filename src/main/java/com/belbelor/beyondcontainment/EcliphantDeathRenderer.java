/*
 * Draws EcliphantDeathEntity with EcliphantDeathModel, setting f_114477_ to the same 1.8F
 * EcliphantRenderer uses, and makes m_5523_ return true for every call.
 */
package com.belbelor.beyondcontainment;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EcliphantDeathRenderer extends GeoEntityRenderer<EcliphantDeathEntity> {
    public EcliphantDeathRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EcliphantDeathModel());
        this.f_114477_ = 1.8F;
    }

    @Override
    public boolean m_5523_(EcliphantDeathEntity animatable, Frustum camera, double camX, double camY, double camZ) {
        // Always drawn, regardless of frustum culling.
        return true;
    }
}
