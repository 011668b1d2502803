// Stand-in for Minecraft 1.20.1: the spawn-egg tab's key and one other.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Just two tab keys; Minecraft's declares one per vanilla tab.
 */
public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.f_279569_, new ResourceLocation("combat"));
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create(Registries.f_279569_, new ResourceLocation("spawn_eggs"));

    private CreativeModeTabs() {
    }

    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return List.of(COMBAT, f_256731_);
    }
}
