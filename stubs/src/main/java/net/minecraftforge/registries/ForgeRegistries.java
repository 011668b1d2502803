// Stand-in for Forge 1.20.1: the registries, in the order their registry events are posted.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Forge has many more registries; here only those made in this class exist and get a
     * RegisterEvent.
     */
    private static final Map<ResourceKey<?>, IForgeRegistry<?>> ALL = new LinkedHashMap<>();
    public static final IForgeRegistry<Item> ITEMS = make(Registries.ITEM);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make(Registries.SOUND_EVENT);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Registries.ENTITY_TYPE);

    static {
        make(Registries.f_279569_);
    }

    private ForgeRegistries() {
    }

    private static <V> IForgeRegistry<V> make(ResourceKey<Registry<V>> key) {
        IForgeRegistry<V> registry = new IForgeRegistry.Simple<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <V> IForgeRegistry<V> byKey(ResourceKey<? extends Registry<V>> key) {
        return (IForgeRegistry<V>) ALL.get(key);
    }

    public static Collection<IForgeRegistry<?>> all() {
        return ALL.values();
    }
}
