// Stand-in for Minecraft 1.20.1: block states in saved data.
package net.minecraft.nbt;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", state.getBlock().getId().toString());
        if (!state.getValues().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.putString(property.getName(), value.toString()));
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** An unknown block reads as air; unknown property values keep the default. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        Block block = blocks.get(new ResourceLocation(tag.getString("Name"))).orElse(Blocks.AIR);
        BlockState state = block.m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> property : block.getProperties()) {
            if (properties.m_128441_(property.getName())) {
                state = withParsed(state, property, properties.getString(property.getName()));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState withParsed(BlockState state, Property<T> property, String value) {
        // A value that fails to parse keeps the state silently; the game's reader logs a warning
        // first.
        return property.parse(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
    }
}
