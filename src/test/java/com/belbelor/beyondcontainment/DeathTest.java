/*
 * Checks what happens when an Ecliphant dies and what its death entity does afterwards. Each test
 * builds its own TestWorld, places entities, ticks the level, and then inspects the level's entity
 * list, the players' boss bars and messages, and the targets of nearby golems. deathEntities
 * narrows the level's entities to death entities only.
 */
package com.belbelor.beyondcontainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class DeathTest {
    private static List<EcliphantDeathEntity> deathEntities(TestWorld world) {
        return world.level.getEntities().stream().filter(EcliphantDeathEntity.class::isInstance).map(EcliphantDeathEntity.class::cast).toList();
    }

    @Test
    void dyingByDamageKillOrRemovalLeavesOneDeathEntityClearsTheBarAndCallsOffItsAttackers() {
        // Three ways to end it: m_6469_ with genericKill for 5000, m_6074_, and m_142687_ with
        // KILLED. Each runs in a fresh world, so nothing carries over between them.
        List<Consumer<EcliphantEntity>> deaths = List.of(e -> e.m_6469_(e.m_269291_().genericKill(), 5000), EcliphantEntity::m_6074_,
                e -> e.m_142687_(Entity.RemovalReason.KILLED));
        for (Consumer<EcliphantEntity> death : deaths) {
            TestWorld world = new TestWorld();
            EcliphantEntity ecliphant = world.ecliphant(0, 0);
            ecliphant.setYRot(30);
            ServerPlayer player = world.player(0, 20, GameType.CREATIVE);
            // Both hunter, 10 blocks east and pathing to it, and avenger, 10 west and set through
            // m_6703_, must be let go afterwards. faraway, moved 60.5 blocks off along z, keeps
            // its target.
            IronGolem hunter = EntityType.IRON_GOLEM.spawn(world.level, new BlockPos(10, 64, 0));
            IronGolem avenger = EntityType.IRON_GOLEM.spawn(world.level, new BlockPos(-10, 64, 0));
            IronGolem faraway = EntityType.IRON_GOLEM.spawn(world.level, new BlockPos(0, 64, 0));
            faraway.m_6034_(0, 64, 60.5);
            hunter.m_6710_(ecliphant);
            hunter.m_21573_().m_5624_(ecliphant, 1);
            avenger.m_6703_(ecliphant);
            faraway.m_6710_(ecliphant);
            death.accept(ecliphant);
            // 25 ticks let the corpse appear. It must stand at 0.5, 64, 0.5 with the yaw of 30 set
            // before death, and Vec3 values are compared as strings.
            world.tick(25);
            EcliphantDeathEntity corpse = deathEntities(world).get(0);
            assertEquals(1, deathEntities(world).size());
            assertEquals(new Vec3(0.5, 64, 0.5).toString(), corpse.m_20182_().toString());
            assertEquals(30, corpse.m_146908_());
            assertTrue(ecliphant.isRemoved());
            assertTrue(player.bossBars.isEmpty());
            assertNull(hunter.m_5448_());
            assertTrue(hunter.m_21573_().m_26571_());
            assertNull(avenger.m_21188_());
            assertSame(ecliphant, faraway.m_5448_());
        }
    }

    @Test
    void theDeathEntityStaysStillIsNotPickablePushableOrSavedAndLeavesAtAge80() {
        // A radius of 0 builds no floor, so the corpse has nothing under it and must still not
        // move.
        TestWorld world = new TestWorld(0);
        EcliphantDeathEntity corpse = BeyondContainment.ECLIPHANT_DEATH_ANIMATION.get().create(world.level);
        corpse.m_7678_(0.5, 64, 0.5, 0, 0);
        corpse.m_20334_(1, 1, 1);
        world.level.m_7967_(corpse);
        // The first packet the level sends must equal a plain ClientboundAddEntityPacket for it.
        assertEquals(new ClientboundAddEntityPacket(corpse), world.level.sentPackets.get(0));
        assertFalse(corpse.m_6087_() || corpse.m_6094_());
        world.tick(79);
        assertEquals(new Vec3(0.5, 64, 0.5).toString(), corpse.m_20182_().toString());
        assertFalse(corpse.isRemoved());
        // save returns false, and the corpse is still present at age 79 and removed on tick 80.
        assertFalse(corpse.save(new CompoundTag()));
        world.tick(1);
        assertTrue(corpse.isRemoved());
    }

    @Test
    void anEcliphantLoadedMidDeathLeavesOnItsFirstTickAndOtherwiseLoadsAsItWas() {
        // Phase 0 keeps the saved tag as the Ecliphant wrote it, and phase 1 adds
        // EcliphantDeathPhase 1. m_146870_ is called on every entity before loading, so only the
        // reloaded Ecliphant and the new player are meant to remain.
        for (int phase = 0; phase <= 1; phase++) {
            TestWorld world = new TestWorld();
            CompoundTag tag = new CompoundTag();
            world.ecliphant(0, 0).save(tag);
            world.tick(1);
            world.level.getEntities().forEach(Entity::m_146870_);
            world.tick(1);
            if (phase > 0) {
                tag.putInt("EcliphantDeathPhase", phase);
            }
            EcliphantEntity loaded = (EcliphantEntity) EntityType.create(tag, world.level).get();
            world.level.m_7967_(loaded);
            ServerPlayer player = world.player(0, 20, GameType.SURVIVAL);
            world.tick(1);
            // With a saved death phase, the Ecliphant is gone after its first tick, having shown
            // the survival player 20 blocks off no bar and no message. In both phases no death
            // entity is left.
            assertEquals(phase > 0, loaded.isRemoved());
            assertEquals(phase > 0, player.bossBars.isEmpty());
            assertEquals(phase > 0, player.messages.isEmpty());
            assertTrue(deathEntities(world).isEmpty());
        }
    }

    @Test
    void itNeverDespawnsWithNoPlayerNear() {
        TestWorld world = new TestWorld();
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        // The only player stands at x 200, beyond the 40-block floor, with m_20242_(true).
        world.player(200, 0, GameType.SURVIVAL).m_20242_(true);
        world.tick(100);
        assertFalse(ecliphant.isRemoved());
    }
}
