// Stand-in for Minecraft 1.20.1 (Forge): records block draws.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import org.joml.Matrix4f;

public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                                  int packedOverlay, ModelData modelData, RenderType renderType) {
        // Only records the draw and ignores light, overlay and render type, where Minecraft
        // renders the block's model.
        buffers.draws.add(new MultiBufferSource.Draw(state, TextureAtlas.f_118259_, Map.of(),
                new Matrix4f(poseStack.last())));
    }
}
