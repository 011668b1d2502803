/*
 * GeckoLib renderer for the live creature that draws nothing once m_21224_() is true or f_20919_
 * is above zero, and scales the model down while the entity reports it is dissolving.
 */
package com.belbelor.beyondcontainment;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class EcliphantRenderer extends GeoEntityRenderer<EcliphantEntity> {
    public EcliphantRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EcliphantModel());
        this.f_114477_ = 1.8F;
    }

    @Override
    public boolean m_5523_(EcliphantEntity animatable, Frustum camera, double camX, double camY, double camZ) {
        // Once dying, the living model is hidden.
        if (animatable.m_21224_() || animatable.f_20919_ > 0) {
            return false;
        }

        return super.m_5523_(animatable, camera, camX, camY, camZ);
    }

    @Override
    public void m_7392_(EcliphantEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource bufferSource, int packedLight) {
        // Same test as in m_5523_, repeated here so the body is skipped even when this method is
        // reached without that check.
        if (entity.m_21224_() || entity.f_20919_ > 0) {
            return;
        }

        super.m_7392_(entity, entityYaw, partialTick, poseStack, bufferSource, packedLight);
    }

    @Override
    public void preRender(PoseStack poseStack, EcliphantEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
                          int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Shrink the model as it dissolves.
        if (animatable.isDissolving()) {
            // With progress p the scale is 1 - 0.92p: p = 0 gives 1.0, p = 0.5 gives 0.54, p = 1
            // gives 0.08; the Math.max floor keeps it at 0.08 for any larger p.
            float scale = Math.max(0.08F, 1.0F - animatable.getDissolveProgress() * 0.92F);
            // Applied to the pose stack before super.preRender, so the whole model is drawn at the
            // reduced size.
            poseStack.m_85841_(scale, scale, scale);
        }

        super.preRender(poseStack, animatable, model, bufferSource, buffer, isReRender, partialTick, packedLight,
                packedOverlay, red, green, blue, alpha);
    }
}
