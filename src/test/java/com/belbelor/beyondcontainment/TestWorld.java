package com.belbelor.beyondcontainment;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** A stone floor at y 63 (40 blocks each way unless told), the mod loaded as the server loads it, and entities placed on it. */
final class TestWorld {
    final ServerLevel level = new ServerLevel();

    TestWorld() {
        this(40);
    }

    TestWorld(int floorRadius) {
        ModLoader.load(BeyondContainment.class, Dist.DEDICATED_SERVER);
        for (int x = -floorRadius; x < floorRadius; x++) {
            for (int z = -floorRadius; z < floorRadius; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
            }
        }
    }

    /** A player who survives the fight: its health is raised, as a host could. */
    ServerPlayer player(double x, double z, GameType mode) {
        ServerPlayer player = new ServerPlayer(level);
        player.setGameMode(mode);
        player.m_21051_(Attributes.f_22276_).m_22100_(1.0E6D);
        player.setHealth(1.0E6F);
        player.m_7678_(x, 64.0D, z, 0.0F, 0.0F);
        level.m_7967_(player);
        return player;
    }

    EcliphantEntity ecliphant(double x, double z) {
        return (EcliphantEntity) BeyondContainment.ECLIPHANT.get().spawn(level, BlockPos.m_274561_(x, 64.0D, z));
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
