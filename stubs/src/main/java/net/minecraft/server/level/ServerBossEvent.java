// Stand-in for Minecraft 1.20.1: a boss bar and the players who see it.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        // Only tracks membership, while Minecraft's addPlayer also sends the bar to the player's
        // connection when it is visible.
        if (players.add(player)) {
            player.bossBars.add(this);
        }
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) {
            player.bossBars.remove(this);
        }
    }

    public void m_7706_() {
        List.copyOf(players).forEach(this::m_6539_);
    }
}
