// Stand-in for Minecraft 1.20.1: the blocks the mod and the example use.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
    public static final Block AIR = new Block("air", 0.0F, false, false);
    public static final Block f_50493_ = new Block("dirt", 0.5F, false, false);
    public static final Block f_50652_ = new Block("cobblestone", 2.0F, false, false);
    public static final Block f_152551_ = new Block("cobbled_deepslate", 3.5F, false, false);
    public static final Block f_50752_ = new Block("bedrock", -1.0F, false, false);
    public static final Block f_50258_ = new Block("end_portal_frame", -1.0F, false, false);
    public static final Block STONE = new Block("stone", 1.5F, false, false);
    /**
     * Lacks the level property Minecraft's water has.
     */
    public static final Block WATER = new Block("water", 100.0F, false, true);
    /**
     * Only waterlogged; Minecraft's fence also has north, east, south and west properties.
     */
    public static final Block OAK_FENCE = new Block("oak_fence", 2.0F, false, false, BlockStateProperties.f_61362_);

    private static final Map<ResourceLocation, Block> BY_ID = Stream.of(AIR, f_50493_, f_50652_, f_152551_, f_50752_,
            f_50258_, STONE, WATER, OAK_FENCE).collect(Collectors.toMap(Block::getId, Function.identity()));

    private Blocks() {
    }

    public static Optional<Block> byId(ResourceLocation id) {
        return Optional.ofNullable(BY_ID.get(id));
    }
}
