// Stand-in for Forge 1.20.1: a registry; entries are kept by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    void register(ResourceLocation id, V value);

    V getValue(ResourceLocation id);

    ResourceLocation getKey(V value);

    Set<ResourceLocation> getKeys();

    /** The stand-in's one implementation. */
    record Simple<V>(ResourceKey<Registry<V>> getRegistryKey, Map<ResourceLocation, V> entries) implements IForgeRegistry<V> {
        public Simple(ResourceKey<Registry<V>> key) {
            this(key, new LinkedHashMap<>());
        }

        @Override
        public void register(ResourceLocation id, V value) {
            // A second value under one id replaces the first here; Forge's registry throws on a
            // duplicate name.
            entries.put(id, value);
        }

        @Override
        public V getValue(ResourceLocation id) {
            return entries.get(id);
        }

        @Override
        public ResourceLocation getKey(V value) {
            return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
        }

        @Override
        public Set<ResourceLocation> getKeys() {
            return entries.keySet();
        }
    }
}
