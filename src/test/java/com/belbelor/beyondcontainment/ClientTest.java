/*
 * Loads the mod once for the client side and checks what each of its entities draws through the
 * registered renderers. It covers the renderer class per type, the Ecliphant's texture, animation
 * choice, visibility and shadow, the death model's animation time, and the thrown block's pose. It
 * also checks that every registered sound names existing files, and that every animation stage
 * named in the entity classes appears in its model's animation file. All helpers share one loaded
 * mod and one empty level. draw renders into a fresh recording buffer, and animations reads the
 * first draw's map.
 */
package com.belbelor.beyondcontainment;

import static com.belbelor.beyondcontainment.BeyondContainment.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animation.RawAnimation;

class ClientTest {
    /**
     * Static, so the load runs once when the class initialises and every test reads the same
     * renderers map.
     */
    static final ModLoader LOADED = ModLoader.load(BeyondContainment.class, Dist.CLIENT);
    static final ServerLevel LEVEL = new ServerLevel();

    @SuppressWarnings("unchecked")
    static <T extends Entity> EntityRenderer<T> renderer(T entity) {
        return (EntityRenderer<T>) LOADED.renderers.get(entity.getType());
    }

    static List<MultiBufferSource.Draw> draw(Entity entity, float partialTick, PoseStack pose) {
        MultiBufferSource out = new MultiBufferSource();
        // Returns the buffer's recorded draws, which are empty when the renderer skips the entity.
        renderer(entity).m_7392_(entity, 0, partialTick, pose, out, 15728880);
        return out.draws;
    }

    static Map<String, Double> animations(Entity entity) {
        // Throws if nothing was drawn, since only the first draw is read.
        return draw(entity, 0, new PoseStack()).get(0).animations();
    }

    static Frustum viewAt(double x, double y, double z) {
        // A box only 0.01 blocks wide, so each visibility check is made against a single spot.
        return new Frustum(new AABB(x, y, z, x + 0.01, y + 0.01, z + 0.01));
    }

    static JsonObject json(String path) throws Exception {
        // Reads from the mod's assets on the test classpath. A missing file fails with its path as
        // the message before any parsing.
        try (InputStream in = ClientTest.class.getResourceAsStream("/assets/beyond_containment/" + path)) {
            assertNotNull(in, path);
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    void renderersMadeFromProviders() {
        // Each provider must have produced a renderer for the same entity type, with no extra
        // renderers.
        assertEquals(LOADED.rendererProviders.keySet(), LOADED.renderers.keySet());
        assertInstanceOf(EcliphantRenderer.class, LOADED.renderers.get(ECLIPHANT.get()));
        assertInstanceOf(EcliphantThrownBlockRenderer.class, LOADED.renderers.get(ECLIPHANT_THROWN_BLOCK.get()));
        assertInstanceOf(EcliphantDeathRenderer.class, LOADED.renderers.get(ECLIPHANT_DEATH_ANIMATION.get()));
    }

    @Test
    void ecliphantDrawn() {
        EcliphantEntity e = ECLIPHANT.get().create(LEVEL);
        e.m_7678_(0, 64, 0, 0, 0);
        EntityRenderer<EcliphantEntity> r = renderer(e);
        assertEquals(1.8F, r.getShadowRadius());
        var d = draw(e, 0, new PoseStack()).get(0);
        assertEquals(id("textures/entity/ecliphant/ecliphant_base.png"), d.texture());
        assertEquals(Set.of("idle"), d.animations().keySet());
        e.xo = -1;
        assertEquals(Set.of("walk"), animations(e).keySet());
        String[] names = {"slam", "swipe", "throw", "roar"};
        // Lock lengths in ticks, in the same order as names. Halfway through, for example 33 ticks
        // after slam, only that animation is drawn, and at the full length it has given way to
        // walk.
        int[] locks = {66, 64, 106, 126};
        for (int i = 0; i < names.length; i++) {
            int start = e.f_19797_;
            e.triggerAnim("main_controller", names[i]);
            // Moving f_19797_ forward from the value at the trigger stands for time passing since
            // the animation started.
            e.f_19797_ = start + locks[i] / 2;
            assertEquals(Set.of(names[i]), animations(e).keySet());
            e.f_19797_ = start + locks[i];
            assertEquals(Set.of("walk"), animations(e).keySet(), names[i] + " outlasts its lock");
        }
        // Spots 4.9 blocks out on x and z and 9.4 above or 1.4 below the feet at y 64 must still
        // count as visible.
        assertTrue(r.m_5523_(e, viewAt(4.9, 73.4, 4.9), 0, 0, 0));
        assertTrue(r.m_5523_(e, viewAt(-4.9, 62.6, -4.9), 0, 0, 0));
        // f_20919_ at 1, and later zero health, each make the renderer skip the entity: it is not
        // visible even just above it and draws nothing.
        e.f_20919_ = 1;
        assertFalse(r.m_5523_(e, viewAt(0, 65, 0), 0, 0, 0));
        assertTrue(draw(e, 0, new PoseStack()).isEmpty());
        e.f_20919_ = 0;
        e.setHealth(0);
        assertFalse(r.m_5523_(e, viewAt(0, 65, 0), 0, 0, 0));
        assertTrue(draw(e, 0, new PoseStack()).isEmpty());
    }

    @Test
    void deathModelDrawnStartsAndHolds() {
        EcliphantDeathEntity d = ECLIPHANT_DEATH_ANIMATION.get().create(LEVEL);
        // Still visible from 1000 blocks off on every axis.
        assertTrue(renderer(d).m_5523_(d, viewAt(1000, 1000, 1000), 0, 0, 0));
        // The death time reads 0 at f_19797_ 30 and 20 at 50, so it starts at 30 and then follows
        // f_19797_ one for one. From some value between 20 and 80 it stops growing, and that same
        // value is read again at 2000.
        d.f_19797_ = 30;
        assertEquals(Map.of("death", 0.0), animations(d));
        d.f_19797_ = 50;
        assertEquals(Map.of("death", 20.0), animations(d));
        d.f_19797_ = 1000;
        double held = animations(d).get("death");
        assertTrue(held > 20 && held <= 80, "death lasts " + held + " ticks");
        d.f_19797_ = 2000;
        assertEquals(Map.of("death", held), animations(d));
    }

    @Test
    void thrownBlockDrawn() {
        EcliphantThrownBlockEntity b = ECLIPHANT_THROWN_BLOCK.get().create(LEVEL);
        b.setBlockState(Blocks.f_50652_.m_49966_());
        b.f_19797_ = 10;
        PoseStack pose = new PoseStack();
        var draws = draw(b, 0.5F, pose);
        assertEquals(1, draws.size());
        assertEquals(Blocks.f_50652_.m_49966_(), draws.get(0).subject());
        // The yaw of 147 degrees is expected at f_19797_ 10 with partial tick 0.5. Translating by
        // -0.5 on x and z after the rotation turns the unit block about its own centre.
        Matrix4f expected = new Matrix4f().rotateY((float) Math.toRadians(147)).translate(-0.5F, 0, -0.5F);
        assertTrue(expected.equals(draws.get(0).pose(), 1e-5F));
        // The caller's pose stack must come back unchanged, at identity.
        assertTrue(new Matrix4f().equals(pose.last(), 0));
        EntityRenderer<EcliphantThrownBlockEntity> r = renderer(b);
        assertEquals(TextureAtlas.f_118259_, r.m_5478_(b));
        assertEquals(0.35F, r.getShadowRadius());
    }

    @Test
    void soundsAndAnimationsDefined() throws Exception {
        JsonObject sounds = json("sounds.json");
        int registered = 0;
        // Scans the public fields of BeyondContainment by reflection. Each RegistryObject holding
        // a SoundEvent needs a sounds.json entry, and each file listed as namespace:path must
        // exist as assets/namespace/sounds/path.ogg.
        for (Field f : BeyondContainment.class.getFields()) {
            if (f.get(null) instanceof RegistryObject<?> o && o.get() instanceof SoundEvent sound) {
                registered++;
                String id = sound.getLocation().getPath();
                assertTrue(sounds.has(id), id);
                for (JsonElement file : sounds.getAsJsonObject(id).getAsJsonArray("sounds")) {
                    var ogg = new ResourceLocation(file.getAsString());
                    assertNotNull(getClass().getResource("/assets/" + ogg.getNamespace() + "/sounds/" + ogg.getPath() + ".ogg"));
                }
            }
        }
        // Exactly four sound fields must have been found.
        assertEquals(4, registered);
        assertAnimationsIn(new EcliphantModel().getAnimationResource(null), EcliphantEntity.class);
        assertAnimationsIn(new EcliphantDeathModel().getAnimationResource(null), EcliphantDeathEntity.class);
    }

    static void assertAnimationsIn(ResourceLocation file, Class<?> owner) throws Exception {
        JsonObject animations = json(file.getPath()).getAsJsonObject("animations");
        // Every declared field is read, private ones included. Because get is called with null,
        // only static RawAnimation fields can be read, and each stage name must be a key of the
        // file's animations object.
        for (Field f : owner.getDeclaredFields()) {
            if (f.getType() == RawAnimation.class) {
                f.setAccessible(true);
                for (RawAnimation.Stage stage : ((RawAnimation) f.get(null)).getAnimationStages()) {
                    assertTrue(animations.has(stage.animationName()), stage.animationName());
                }
            }
        }
    }
}
