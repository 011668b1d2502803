// Stand-in for Minecraft 1.20.1: the serializers the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.world.level.block.state.BlockState;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<BlockState> f_135034_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
