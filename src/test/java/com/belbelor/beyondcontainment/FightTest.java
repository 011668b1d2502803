/*
 * Drives fights between an Ecliphant and players, villagers or another Ecliphant on a TestWorld
 * floor. Outcomes are checked through what the level and players record: boss bars, chat messages,
 * played sounds, targets, positions, attribute values and m_21223_ readings. Most tests use the
 * world field, which JUnit creates anew for each test method by default, while a few build their
 * own. strike lands a player-sourced m_6469_ hit of a given amount, and texts turns a player's
 * messages into plain strings.
 */
package com.belbelor.beyondcontainment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class FightTest {
    /**
     * The five texts a warning may be; tests check only that messages come from this set, not
     * which one.
     */
    private static final Set<String> WARNINGS = Set.of("You hear a rumbling beneath your feet...", "The ground trembles beneath you...",
            "Something massive is moving nearby...", "A deep vibration echoes through the ground...", "You feel the earth shift under your boots...");
    private final TestWorld world = new TestWorld();

    private static List<String> texts(ServerPlayer player) {
        return player.messages.stream().map(Component::getString).toList();
    }

    private void strike(EcliphantEntity ecliphant, ServerPlayer player, float damage) {
        ecliphant.m_6469_(player.m_269291_().m_269333_(player), damage);
    }

    @Test
    void aPlayerWhoSeesItGetsABossBarThatFollowsHealthAndPhase() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer player = world.player(10, 0, GameType.CREATIVE);
        ServerBossEvent bar = player.bossBars.iterator().next();
        assertEquals("Ecliphant", bar.getName().getString());
        // Strikes of 2500 out of the 5000 LoadingTest expects give progress 0.5 and purple. After
        // 1900 more, with 600 left, the bar is red, and 160 ticks after a further 500 it is purple
        // again.
        strike(ecliphant, player, 2500);
        world.tick(1);
        assertEquals(0.5F, bar.getProgress());
        assertEquals(BossEvent.BossBarColor.PURPLE, bar.getColor());
        strike(ecliphant, player, 1900);
        world.tick(1);
        assertEquals(BossEvent.BossBarColor.RED, bar.getColor());
        strike(ecliphant, player, 500);
        world.tick(160);
        assertEquals(BossEvent.BossBarColor.PURPLE, bar.getColor());
    }

    @Test
    void survivalPlayersNearbyAreWarnedThenNotForAMinuteOrMore() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer survival = world.player(0, 30, GameType.SURVIVAL);
        ServerPlayer creative = world.player(0, 20, GameType.CREATIVE);
        ServerPlayer spectator = world.player(0, 25, GameType.SPECTATOR);
        // On the first tick only the survival player, 30 blocks off, gets a message. The creative
        // player at 20 and the spectator at 25 get none.
        world.tick(1);
        assertEquals(1, texts(survival).size());
        assertTrue(WARNINGS.containsAll(texts(survival)));
        // Creative between the checks, and at them 35–75 blocks off along the floor, so the fight doesn't carry it off.
        survival.setGameMode(GameType.CREATIVE);
        world.tick(1198);
        survival.m_6034_(ecliphant.m_20185_(), 64, ecliphant.m_20189_() > 0 ? -35 : 35);
        survival.setGameMode(GameType.SURVIVAL);
        world.tick(1);
        // The first warning came on tick 1, and here 1199 ticks later there is none. The second
        // arrives 2400 ticks after the first, when a minute is 1200 ticks.
        assertEquals(1, texts(survival).size());
        survival.setGameMode(GameType.CREATIVE);
        world.tick(1200);
        survival.m_6034_(ecliphant.m_20185_(), 64, ecliphant.m_20189_() > 0 ? -35 : 35);
        survival.setGameMode(GameType.SURVIVAL);
        world.tick(1);
        assertEquals(2, texts(survival).size());
        assertEquals(List.of(), creative.messages);
        assertEquals(List.of(), spectator.messages);
    }

    @Test
    void itHuntsVillagersButScreamsAtAndTargetsAPlayerFirstAndDropsOneWhoTurnsCreative() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        Villager villager = EntityType.VILLAGER.spawn(world.level, new BlockPos(8, 64, 0));
        // After 10 ticks the villager 8 blocks east is the target, and a survival player 20 blocks
        // off takes over within one tick, with ECLIPHANT_ROAR as the last sound played.
        world.tick(10);
        assertSame(villager, ecliphant.m_5448_());
        ServerPlayer player = world.player(0, 20, GameType.SURVIVAL);
        world.tick(1);
        assertSame(player, ecliphant.m_5448_());
        Vec3 screamedAt = ecliphant.m_20182_();
        assertEquals(BeyondContainment.ECLIPHANT_ROAR.get(), world.level.sounds.get(world.level.sounds.size() - 1).sound());
        player.setGameMode(GameType.CREATIVE);
        world.tick(120);
        // After the player turns creative, the Ecliphant stays exactly where it roared for 120
        // ticks while keeping the player as its target. It turns back to the villager by 40 ticks
        // later.
        assertEquals(screamedAt.toString(), ecliphant.m_20182_().toString());
        assertSame(player, ecliphant.m_5448_());
        world.tick(40);
        assertSame(villager, ecliphant.m_5448_());
    }

    @Test
    void itNeverTargetsAnotherEcliphant() {
        EcliphantEntity first = world.ecliphant(0, 0);
        EcliphantEntity second = world.ecliphant(10, 0);
        // Two Ecliphants 10 blocks apart, with nothing else in the world, both have no target
        // after 40 ticks.
        world.tick(40);
        assertNull(first.m_5448_());
        assertNull(second.m_5448_());
    }

    @Test
    void itChasesAtThePhaseSpeedAndOtherwisePatrolsToAStandablePoint() {
        EcliphantEntity chaser = world.ecliphant(0, -40);
        ServerPlayer player = world.player(0.5, 39.5, GameType.SURVIVAL);
        world.tick(200);
        double before = Math.sqrt(chaser.m_20280_(player));
        world.tick(10);
        // After 200 ticks of chasing from about 80 blocks apart, the gap must shrink over 10 ticks
        // by 10 × 0.255 × 1.06 = 2.703 blocks, within 0.001.
        assertEquals(10 * 0.255 * 1.06, before - Math.sqrt(chaser.m_20280_(player)), 1.0E-3);

        TestWorld empty = new TestWorld();
        EcliphantEntity patroller = empty.ecliphant(0, 0);
        Vec3 start = patroller.m_20182_();
        // With no target it stands still for 39 ticks and has started by tick 40.
        empty.tick(39);
        assertEquals(start.toString(), patroller.m_20182_().toString());
        empty.tick(1);
        // Up to the next patrol decision, 80 ticks on at the earliest.
        for (int i = 0; i < 79 && !patroller.m_21573_().m_26571_(); i++) {
            empty.tick(1);
        }
        double walked = Math.sqrt(patroller.m_20182_().m_82557_(start));
        // 7–19 blocks, less the snap to a block centre (0.71) and the reach (1.8) short of it.
        assertTrue(walked >= 7 - 0.71 - 1.8 && walked <= 19, "walked " + walked);
        assertTrue(patroller.m_20096_());
    }

    @Test
    void meleeAttacksAlternateHitThePlayerAwayAndTheRoarSlowsWhileItsOwnSlamLeavesItUnhurt() {
        // Room for 50 hits: the roar may not come in the first 27.
        TestWorld world = new TestWorld(400);
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer player = world.player(0.5, 5.5, GameType.SURVIVAL);
        List<Float> hits = new ArrayList<>();
        float health = player.m_21223_();
        // Runs until a hit of 13 is seen or 6000 ticks pass. Any tick losing 13 or more counts as
        // a hit, and each must leave the f_82481_ part of m_20184_ above 0.3, pushing the player
        // along z away from the Ecliphant.
        for (int tick = 0; tick < 6000 && !hits.contains(13.0F); tick++) {
            world.tick(1);
            float lost = health - player.m_21223_();
            health = player.m_21223_();
            if (lost >= 13) {
                hits.add(lost);
                assertTrue(player.m_20184_().f_82481_ > 0.3, "pushed away");
            }
        }
        // The first two hits must differ, and every hit must be 31, 40 or 13. Once the 13 has
        // landed, the player carries f_19597_ while the Ecliphant still reads 5000.
        assertNotEquals(hits.get(0), hits.get(1));
        assertTrue(Set.of(31.0F, 40.0F, 13.0F).containsAll(hits), hits.toString());
        assertTrue(player.hasEffect(MobEffects.f_19597_));
        assertEquals(5000.0F, ecliphant.m_21223_());
    }

    @Test
    void cobblestoneBetweenItAndItsTargetIsBrokenEvery36TicksAndStoneIsNot() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer player = world.player(0.5, 9.5, GameType.SURVIVAL);
        // Each tick the last wall block is cleared, the player is put 9 blocks along z from the
        // Ecliphant, and a new block is set 0.15 of the way from its eye toward the player's eye.
        // For the first 110 ticks that block alternates f_50652_ and f_152551_, and after that it
        // is STONE.
        world.tick(127);
        List<Integer> breaks = new ArrayList<>();
        BlockPos wall = BlockPos.m_274561_(0, 0, 0);
        for (int tick = 0; tick < 150; tick++) {
            world.level.setBlockAndUpdate(wall, Blocks.AIR.m_49966_());
            player.m_6034_(ecliphant.m_20185_(), 64, ecliphant.m_20189_() + 9);
            Vec3 eye = ecliphant.m_146892_();
            Vec3 at = eye.m_82549_(player.m_146892_().m_82546_(eye).m_82490_(0.15));
            wall = BlockPos.m_274561_(at.f_82479_, at.f_82480_, at.f_82481_);
            world.level.setBlockAndUpdate(wall, (tick < 110 ? tick % 2 == 0 ? Blocks.f_50652_ : Blocks.f_152551_ : Blocks.STONE).m_49966_());
            world.tick(1);
            if (world.level.m_8055_(wall).m_60795_()) {
                breaks.add(tick);
            }
        }
        // A tick that ends with that spot as air counts as a break. There must be exactly three,
        // such as ticks t, t + 36 and t + 72.
        assertEquals(3, breaks.size(), breaks.toString());
        assertEquals(List.of(36, 36), List.of(breaks.get(1) - breaks.get(0), breaks.get(2) - breaks.get(1)));
    }

    @Test
    void rageAndFinalRageChangeSpeedAndBurstOnNearbyPlayersAndOneHitCanSkipToFinalRage() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer player = world.player(0, 30, GameType.CREATIVE);
        // A strike of 4350 moves the speed from 0.255 to 0.315 within a tick, and sends the rage
        // text and f_19597_ to the creative player 30 blocks off.
        strike(ecliphant, player, 4350);
        world.tick(1);
        assertEquals(0.315, ecliphant.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(List.of("The Ecliphant enters a violent rage."), texts(player));
        assertTrue(player.hasEffect(MobEffects.f_19597_));
        // With 525 more, 4875 in all, the speed is 0.345 and the final-rage text has been sent 160
        // ticks later, while the player's reading has dropped by exactly 12 from 1.0E6.
        strike(ecliphant, player, 525);
        world.tick(160);
        assertEquals(0.345, ecliphant.m_21051_(Attributes.f_22279_).getValue());
        assertEquals("The Ecliphant enters its final rage.", texts(player).get(1));
        assertEquals(1.0E6F - 12, player.m_21223_());

        TestWorld other = new TestWorld();
        EcliphantEntity skipper = other.ecliphant(0, 0);
        ServerPlayer watcher = other.player(0, 30, GameType.CREATIVE);
        // A single strike of 4900 on a fresh Ecliphant reaches 0.345 at once and sends only the
        // final-rage text.
        strike(skipper, watcher, 4900);
        other.tick(1);
        assertEquals(0.345, skipper.m_21051_(Attributes.f_22279_).getValue());
        assertEquals(List.of("The Ecliphant enters its final rage."), texts(watcher));
    }

    @Test
    void fireAndExplosionsDoNothingOnlyBeneficialEffectsHoldAndHurtSoundsAreSpaced() {
        EcliphantEntity ecliphant = world.ecliphant(0, 0);
        ServerPlayer player = world.player(0, 30, GameType.CREATIVE);
        assertFalse(ecliphant.m_6469_(world.level.damageSources().inFire(), 100));
        assertFalse(ecliphant.m_6469_(world.level.damageSources().explosion(player), 100));
        assertFalse(ecliphant.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        assertTrue(ecliphant.m_7292_(new MobEffectInstance(MobEffects.REGENERATION, 100, 0)));
        // Nineteen strikes of 1, one per tick, lower the reading to 4981, yet the hurt sound at
        // volume 0.40 plays only twice.
        for (int tick = 0; tick < 19; tick++) {
            strike(ecliphant, player, 1);
            world.tick(1);
        }
        assertEquals(4981.0F, ecliphant.m_21223_());
        assertEquals(2, world.level.sounds.stream().filter(s -> s.sound() == BeyondContainment.ECLIPHANT_HURT.get() && s.volume() == 0.40F).count());
    }
}
