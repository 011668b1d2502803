// Stand-in for GeckoLib 4: renders an animated entity by recording the draw.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) {
        return model.getTextureResource(animatable);
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        // Unlike GeckoLib, which draws the model's vertices from a baked-model cache, this stub
        // re-reads the geometry, texture and animation JSON from the class path every frame and
        // only records the entity, texture, playing animations and pose as a draw.
        BakedGeoModel baked = new BakedGeoModel(
                json(model.getModelResource(entity)).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject());
        ResourceLocation texture = m_5478_(entity);
        read(texture);
        JsonObject animations = json(model.getAnimationResource(entity)).getAsJsonObject("animations");
        // The stand-in's walking sets the position directly, so movement is read from it.
        boolean moving = (Math.abs(entity.m_20185_() - entity.xo) + Math.abs(entity.m_20189_() - entity.zo)) / 2 >= 0.015;
        Map<String, Double> playing = entity.getAnimatableInstanceCache().<T>getManager().process(
                new AnimationState<>(entity, partialTick, moving), entity.getTick(entity) + partialTick, animations);
        poseStack.m_85836_();
        preRender(poseStack, entity, baked, buffers, null, false, partialTick, packedLight, OverlayTexture.f_118083_,
                1, 1, 1, 1);
        buffers.draws.add(new MultiBufferSource.Draw(entity, texture, playing, new Matrix4f(poseStack.last())));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    /**
     * The body is empty in this stub, while GeckoLib's version records the render translations and
     * applies the model's scale.
     */
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource buffers,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {
    }

    /** Reads assets/<namespace>/<path> from the class path, where the game's resource packs would be. */
    private byte[] read(ResourceLocation location) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + location);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private JsonObject json(ResourceLocation location) {
        return JsonParser.parseString(new String(read(location), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
