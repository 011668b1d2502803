// Stand-in for Minecraft 1.20.1: the server's world; it keeps what it sends to clients.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<SentParticles> particles = new ArrayList<>();
    public final List<Packet<?>> sentPackets = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public Entity m_8791_(UUID uuid) {
        return entities.stream().filter(e -> !e.isRemoved() && e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /** Clients are sent the entity's spawn packet, and players start seeing it (or, for a player, all others). */
    @Override
    public boolean m_7967_(Entity entity) {
        // Entities are compared by identity here, while Minecraft refuses an entity whose UUID is
        // already present.
        if (entities.contains(entity)) {
            return false;
        }
        entities.add(entity);
        sentPackets.add(entity.m_5654_());
        if (entity instanceof ServerPlayer player) {
            players.add(player);
            entities.stream().filter(other -> other != player && !other.isRemoved()).forEach(other -> other.m_6457_(player));
        } else {
            players.forEach(entity::m_6457_);
        }
        return true;
    }

    /** Ticks every entity once, then drops the removed ones. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                // Only positions are saved here, while Minecraft also saves the old rotations
                // before each tick.
                entity.xo = entity.m_20185_();
                entity.yo = entity.m_20186_();
                entity.zo = entity.m_20189_();
                entity.f_19797_++;
                entity.m_8119_();
            }
        }
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved()) {
                entities.remove(entity);
                if (entity instanceof ServerPlayer player) {
                    players.remove(player);
                    entities.forEach(other -> other.m_6452_(player));
                } else {
                    players.forEach(entity::m_6452_);
                }
            }
        }
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                    double xDist, double yDist, double zDist, double speed) {
        // Ignores spread and speed and counts every player, while Minecraft counts only players
        // within range.
        particles.add(new SentParticles(type, x, y, z, count));
        return players.size();
    }

    @Override
    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) {
        sounds.add(new PlayedSound(source, sound, volume, pitch));
    }

    public record PlayedSound(Entity source, SoundEvent sound, float volume, float pitch) {
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {
    }
}
