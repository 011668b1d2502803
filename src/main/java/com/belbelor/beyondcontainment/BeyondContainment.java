/*
 * Registers the mod's four sounds, three entity types and a spawn egg through deferred registers.
 * Static fields fill the registers with suppliers when the class loads, and the constructor
 * attaches each register to the mod event bus, so nothing is built until the bus fires
 * registration. Two nested subscribers then supply the living entity's attributes and, only on the
 * client, a renderer for each entity type, and a listener places the egg in one creative tab.
 */
package com.belbelor.beyondcontainment;

import com.mojang.logging.LogUtils;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

@Mod(BeyondContainment.MODID)
public class BeyondContainment {
    public static final String MODID = "beyond_containment";
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, MODID);
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MODID);
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, MODID);

    public static final RegistryObject<SoundEvent> ECLIPHANT_AMBIENT =
            registerSound("entity.ecliphant.ambient");
    public static final RegistryObject<SoundEvent> ECLIPHANT_HURT =
            registerSound("entity.ecliphant.hurt");
    public static final RegistryObject<SoundEvent> ECLIPHANT_DEATH =
            registerSound("entity.ecliphant.death");
    public static final RegistryObject<SoundEvent> ECLIPHANT_ROAR =
            registerSound("entity.ecliphant.roar");

    /**
     * The builder lambda runs only when the entity registry fires; id("ecliphant").toString()
     * hands m_20712_ the full namespaced string.
     */
    public static final RegistryObject<EntityType<EcliphantEntity>> ECLIPHANT =
            ENTITY_TYPES.register(
                    "ecliphant",
                    () -> EntityType.Builder.m_20704_(EcliphantEntity::new, MobCategory.MONSTER)
                            .m_20699_(3.55F, 6.65F)
                            .m_20702_(10)
                            .m_20717_(3)
                            .m_20712_(id("ecliphant").toString()));

    public static final RegistryObject<EntityType<EcliphantThrownBlockEntity>> ECLIPHANT_THROWN_BLOCK =
            ENTITY_TYPES.register(
                    "ecliphant_thrown_block",
                    () -> EntityType.Builder.m_20704_(EcliphantThrownBlockEntity::new, MobCategory.MISC)
                            .m_20699_(0.98F, 0.98F)
                            .m_20702_(8)
                            .m_20717_(1)
                            .m_20712_(id("ecliphant_thrown_block").toString()));

    /**
     * Uses the same 3.55F, 6.65F pair as ECLIPHANT, matching the shared geo model its renderer
     * loads.
     */
    public static final RegistryObject<EntityType<EcliphantDeathEntity>> ECLIPHANT_DEATH_ANIMATION =
            ENTITY_TYPES.register(
                    "ecliphant_death_animation",
                    () -> EntityType.Builder.m_20704_(EcliphantDeathEntity::new, MobCategory.MISC)
                            .m_20699_(3.55F, 6.65F)
                            .m_20702_(10)
                            .m_20717_(1)
                            .m_20712_(id("ecliphant_death_animation").toString()));

    /**
     * ECLIPHANT is passed as the RegistryObject itself, which ForgeSpawnEggItem takes as a
     * supplier and resolves later, rather than calling get() while this item's supplier runs; the
     * two ints are the egg's two colours.
     */
    public static final RegistryObject<Item> ECLIPHANT_SPAWN_EGG =
            ITEMS.register(
                    "ecliphant_spawn_egg",
                    () -> new ForgeSpawnEggItem(ECLIPHANT, 1708063, 9053439, new Item.Properties()));

    /**
     * Runs once when the loader builds the mod instance; each DeferredRegister must be attached to
     * the mod bus here for its entries to be created.
     */
    public BeyondContainment() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        GeckoLib.initialize();

        ITEMS.register(modEventBus);
        SOUNDS.register(modEventBus);
        ENTITY_TYPES.register(modEventBus);
        CREATIVE_MODE_TABS.register(modEventBus);

        modEventBus.addListener(this::addCreativeTabItems);

        LOGGER.info("Beyond Containment - IGS loaded.");
    }

    /**
     * Registers under the bare name and builds the event's id from the same name, so
     * entity.ecliphant.roar yields beyond_containment:entity.ecliphant.roar for both.
     */
    private static RegistryObject<SoundEvent> registerSound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(id(name)));
    }

    /**
     * Qualifies a path with MODID: id("geo/ecliphant.geo.json") gives
     * beyond_containment:geo/ecliphant.geo.json; model files, sounds and entity names all go
     * through here.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }

    private void addCreativeTabItems(BuildCreativeModeTabContentsEvent event) {
        // Only the tab whose key equals CreativeModeTabs.f_256731_ gets the spawn egg; every other
        // tab passes through untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.m_246326_(ECLIPHANT_SPAWN_EGG.get());
        }
    }

    /**
     * Attributes are supplied only for ECLIPHANT; the thrown block and death entities extend
     * Projectile and Entity, which take none.
     */
    @Mod.EventBusSubscriber(modid = BeyondContainment.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // The value from EcliphantEntity.createAttributes() is finished with m_22265_ before
            // being stored against the type.
            event.put(BeyondContainment.ECLIPHANT.get(), EcliphantEntity.createAttributes().m_22265_());
        }
    }

    /**
     * Restricted to Dist.CLIENT so the renderer classes load only on a client; each of the three
     * entity types is paired with its renderer's constructor as the factory.
     */
    @Mod.EventBusSubscriber(modid = BeyondContainment.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModBusEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(BeyondContainment.ECLIPHANT.get(), EcliphantRenderer::new);
            event.registerEntityRenderer(BeyondContainment.ECLIPHANT_THROWN_BLOCK.get(),
                    EcliphantThrownBlockRenderer::new);
            event.registerEntityRenderer(BeyondContainment.ECLIPHANT_DEATH_ANIMATION.get(),
                    EcliphantDeathRenderer::new);
        }
    }
}
