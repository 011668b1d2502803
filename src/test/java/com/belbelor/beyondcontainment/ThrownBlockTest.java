/*
 * Tests the Ecliphant's thrown-block entity in a TestWorld. It checks that an Ecliphant held 15
 * blocks from a player rips one block near the player and launches it at them, how the block moves
 * and whom it damages, what removes it, and that its block state survives a save. awaitThrow ticks
 * a world until a throw appears. thrown spawns a block directly with a chosen owner, x position
 * and x speed. Positions and velocities are compared as strings, so they must match to the last
 * printed digit.
 */
package com.belbelor.beyondcontainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ThrownBlockTest {
    /** Holds the Ecliphant where it is, 15 blocks from the player, until it throws; answers the thrown block. */
    private static EcliphantThrownBlockEntity awaitThrow(TestWorld world, EcliphantEntity ecliphant) {
        // The Ecliphant is put back at this saved point before every tick, which keeps the gap the
        // caller set up. After each tick the first thrown block found is returned, and 1000 ticks
        // without one fail the test.
        Vec3 held = ecliphant.m_20182_();
        for (int tick = 0; tick < 1000; tick++) {
            ecliphant.m_6034_(held.f_82479_, held.f_82480_, held.f_82481_);
            world.tick(1);
            for (Entity entity : world.level.getEntities()) {
                if (entity instanceof EcliphantThrownBlockEntity thrown) {
                    return thrown;
                }
            }
        }
        throw new AssertionError("no throw");
    }

    private static EcliphantThrownBlockEntity thrown(TestWorld world, Entity owner, double x, double vx) {
        // The block is placed at height 65 and z 0.5 and moves along x only. The owner may be
        // null, as the later cases use it.
        EcliphantThrownBlockEntity thrown = BeyondContainment.ECLIPHANT_THROWN_BLOCK.get().create(world.level);
        thrown.m_5602_(owner);
        thrown.m_6034_(x, 65, 0.5);
        thrown.m_20334_(vx, 0, 0);
        world.level.m_7967_(thrown);
        return thrown;
    }

    @Test
    void itRipsABlockFromNearItsTargetAndThrowsItAtThem() {
        TestWorld world = new TestWorld();
        EcliphantEntity ecliphant = world.ecliphant(-20, 0);
        world.player(-5, 0, GameType.SURVIVAL);
        EcliphantThrownBlockEntity thrown = awaitThrow(world, ecliphant);
        assertEquals(Blocks.STONE.m_49966_(), thrown.getBlockState());
        int holes = 0;
        // Counts the air blocks in the 7 by 7 patch of layer 63 centred under the player at x -5.
        // Exactly one hole means a single block was taken from there.
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                holes += world.level.m_8055_(new BlockPos(-5 + x, 63, z)).m_60795_() ? 1 : 0;
            }
        }
        assertEquals(1, holes);
        Vec3 start = ecliphant.m_20182_().m_82520_(0, 2.7, 0);
        // The expected launch velocity is the unit vector from the start point toward the point
        // 1.35 above the player's feet, scaled to 1.24, plus 0.24 upward.
        Vec3 aim = new Vec3(-5, 64 + 1.35, 0).m_82546_(start).m_82541_().m_82490_(1.24).m_82520_(0, 0.24, 0);
        assertEquals(start.toString(), thrown.m_20182_().toString());
        assertEquals(aim.toString(), thrown.m_20184_().toString());

        // A second world, built with argument 0 and with both entities floating, checks the block
        // thrown there.
        TestWorld air = new TestWorld(0);
        EcliphantEntity floating = air.ecliphant(0, 0);
        floating.m_20242_(true);
        air.player(15, 0, GameType.SURVIVAL).m_20242_(true);
        assertEquals(Blocks.f_50652_.m_49966_(), awaitThrow(air, floating).getBlockState());
    }

    @Test
    void itFliesHitsTheFirstEntityButNotItsThrowerAndIsRemovedByBlocksWaterOrAge() {
        TestWorld world = new TestWorld();
        EcliphantEntity ecliphant = world.ecliphant(3, 0);
        // The Ecliphant stands at x 3, in the block's path to the golem at x 8. Its health of 100,
        // checked below, shows the block passed through its own thrower.
        ecliphant.m_6469_(world.level.damageSources().genericKill(), 4900);
        world.tick(1);
        IronGolem golem = EntityType.IRON_GOLEM.spawn(world.level, new BlockPos(8, 64, 0));
        EcliphantThrownBlockEntity thrown = thrown(world, ecliphant, 0.5, 1);
        world.tick(1);
        assertEquals(new Vec3(1.5, 65, 0.5).toString(), thrown.m_20182_().toString());
        // After one tick the position has moved by the old velocity (0.5 + 1 = 1.5). Then the x
        // speed is multiplied by 0.98 and y loses 0.04, which gives 0.98 and -0.04.
        assertEquals(new Vec3(0.98, -0.04, 0).toString(), thrown.m_20184_().toString());
        world.tick(8);
        // The golem, the first entity in the path, loses 52 health, and the block is gone after
        // the hit.
        assertEquals(100 - 52, golem.m_21223_());
        assertTrue(thrown.isRemoved());
        assertEquals(100, ecliphant.m_21223_());

        // An ownerless block started at x 6 hits the same golem for 34 more.
        thrown(world, null, 6, 1);
        world.tick(4);
        assertEquals(100 - 52 - 34, golem.m_21223_());

        world.level.setBlockAndUpdate(new BlockPos(-3, 64, 0), Blocks.STONE.m_49966_());
        // Thrown left toward the stone placed at x -3, the block is removed within 3 ticks.
        EcliphantThrownBlockEntity walled = thrown(world, null, 0.5, -1);
        world.tick(3);
        assertTrue(walled.isRemoved());

        world.level.setBlockAndUpdate(new BlockPos(-9, 65, 0), Blocks.WATER.m_49966_());
        // Started inside the water block with no speed, the block is removed after a single tick.
        EcliphantThrownBlockEntity wet = thrown(world, null, -8.5, 0);
        world.tick(1);
        assertTrue(wet.isRemoved());

        TestWorld air = new TestWorld(0);
        EcliphantThrownBlockEntity falling = thrown(air, null, 0.5, 0);
        // With nothing to hit, the block lasts 120 ticks and is removed on the 121st.
        air.tick(120);
        assertFalse(falling.isRemoved());
        air.tick(1);
        assertTrue(falling.isRemoved());
    }

    @Test
    void itKeepsItsBlockThroughASaveAndDefaultsToDirt() {
        TestWorld world = new TestWorld();
        EcliphantThrownBlockEntity thrown = BeyondContainment.ECLIPHANT_THROWN_BLOCK.get().create(world.level);
        BlockState fence = Blocks.OAK_FENCE.m_49966_().setValue(BlockStateProperties.f_61362_, true);
        thrown.setBlockState(fence);
        CompoundTag tag = new CompoundTag();
        // The tag holds the fence with its property set to true, and recreating the entity from
        // the tag must give back that exact state.
        thrown.save(tag);
        assertEquals(fence, ((EcliphantThrownBlockEntity) EntityType.create(tag, world.level).get()).getBlockState());
        CompoundTag bare = new CompoundTag();
        // A tag carrying only the entity id still yields a block, namely the default state
        // asserted on the next line.
        bare.putString("id", "beyond_containment:ecliphant_thrown_block");
        assertEquals(Blocks.f_50493_.m_49966_(), ((EcliphantThrownBlockEntity) EntityType.create(bare, world.level).get()).getBlockState());
    }
}
