/*
 * Loads the mod for each side and checks what loading leaves behind: the ids registered in the
 * mod's namespace, which creative tabs got which items, the attribute values a newly created
 * Ecliphant starts with, and the absence of renderers on the dedicated server side. modIds keeps
 * only keys whose namespace is the mod's id.
 */
package com.belbelor.beyondcontainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

class LoadingTest {
    private static List<String> modIds(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(id -> id.getNamespace().equals(BeyondContainment.MODID)).map(Object::toString).toList();
    }

    @Test
    void loadingRegistersTheEntriesAndPutsTheEggInTheSpawnEggTabAlone() {
        ModLoader loaded = ModLoader.load(BeyondContainment.class, Dist.CLIENT);
        // Lists are compared in order, so registration order is part of the check.
        assertEquals(List.of("beyond_containment:ecliphant", "beyond_containment:ecliphant_thrown_block",
                "beyond_containment:ecliphant_death_animation"), modIds(ForgeRegistries.ENTITY_TYPES));
        assertEquals(List.of("beyond_containment:entity.ecliphant.ambient", "beyond_containment:entity.ecliphant.hurt",
                "beyond_containment:entity.ecliphant.death", "beyond_containment:entity.ecliphant.roar"), modIds(ForgeRegistries.SOUND_EVENTS));
        assertEquals(List.of("beyond_containment:ecliphant_spawn_egg"), modIds(ForgeRegistries.ITEMS));
        // Every recorded tab must be empty except f_256731_, which holds only the spawn egg, and
        // exactly two tabs are recorded.
        loaded.tabContents.forEach((tab, items) -> assertEquals(tab == CreativeModeTabs.f_256731_
                ? List.of(BeyondContainment.ECLIPHANT_SPAWN_EGG.get()) : List.of(), items, tab.toString()));
        assertEquals(2, loaded.tabContents.size());
    }

    @Test
    void anEcliphantCreatedAfterLoadingHasItsAttributes() {
        // Loaded for the dedicated server side, a newly created Ecliphant still gets all seven
        // attribute values. The 5000 given for f_22276_ matches the 5000 that m_21223_ reads.
        ModLoader.load(BeyondContainment.class, Dist.DEDICATED_SERVER);
        EcliphantEntity ecliphant = BeyondContainment.ECLIPHANT.get().create(new ServerLevel());
        Map<Attribute, Double> expected = Map.of(Attributes.f_22276_, 5000.0, Attributes.f_22279_, 0.255, Attributes.f_22281_, 42.0,
                Attributes.f_22284_, 28.0, Attributes.f_22285_, 10.0, Attributes.f_22278_, 1.0, Attributes.f_22277_, 100.0);
        expected.forEach((attribute, value) -> assertEquals(value, ecliphant.m_21051_(attribute).getValue(), attribute.name()));
        assertEquals(5000.0F, ecliphant.m_21223_());
    }

    @Test
    void aDedicatedServerLoadsNoRenderers() {
        assertTrue(ModLoader.load(BeyondContainment.class, Dist.DEDICATED_SERVER).renderers.isEmpty());
    }
}
