// Stand-in for Minecraft 1.20.1: the block state properties the mod tests.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    public static final BooleanProperty f_61362_ = new BooleanProperty("waterlogged");

    private BlockStateProperties() {
    }
}
