/*
 * Draws the carried BlockState as a spinning block, through the block renderer taken from the
 * context, rather than through an entity model.
 */
package com.belbelor.beyondcontainment;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.data.ModelData;

public class EcliphantThrownBlockRenderer extends EntityRenderer<EcliphantThrownBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public EcliphantThrownBlockRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
        this.f_114477_ = 0.35F;
    }

    @Override
    public void m_7392_(EcliphantThrownBlockEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffer, int packedLight) {
        // Push and pop bracket the spin and offset, so super.m_7392_ gets the pose stack as it
        // arrived.
        poseStack.m_85836_();
        // The angle is (f_19797_ + partialTick) * 14, so it grows 14 per tick and moves smoothly
        // between ticks; at f_19797_ 10 and partialTick 0.5 it is 147.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 14.0F));
        // A block draws over the unit cube from 0 to 1, so the -0.5 shifts on the first and third
        // axes centre it on the entity; coming after the rotation in the stack, they make the
        // block turn about its own centre.
        poseStack.m_85837_(-0.5D, 0.0D, -0.5D);
        blockRenderer.renderSingleBlock(
                entity.getBlockState(),
                poseStack,
                buffer,
                packedLight,
                OverlayTexture.f_118083_,
                ModelData.EMPTY,
                RenderType.m_110451_());
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(EcliphantThrownBlockEntity entity) {
        return TextureAtlas.f_118259_;
    }
}
