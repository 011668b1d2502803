// Stand-in for Minecraft 1.20.1: a kind of block, its id, hardness and properties.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class Block implements ItemLike {
    private final ResourceLocation id;
    private final float destroySpeed;
    private final boolean hasBlockEntity;
    private final boolean liquid;
    private final List<Property<?>> properties;

    public Block(String id, float destroySpeed, boolean hasBlockEntity, boolean liquid, Property<?>... properties) {
        this.id = new ResourceLocation(id);
        this.destroySpeed = destroySpeed;
        this.hasBlockEntity = hasBlockEntity;
        this.liquid = liquid;
        this.properties = List.of(properties);
    }

    /**
     * Builds a fresh state on each call, equal but not identical; Minecraft's returns one shared
     * instance, so == checks differ.
     */
    public final BlockState m_49966_() {
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        properties.forEach(property -> values.put(property, property.getDefault()));
        return new BlockState(this, values);
    }

    public ResourceLocation getId() {
        return id;
    }

    public float getDestroySpeed() {
        return destroySpeed;
    }

    public boolean hasBlockEntity() {
        return hasBlockEntity;
    }

    public boolean isLiquid() {
        return liquid;
    }

    public List<Property<?>> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
