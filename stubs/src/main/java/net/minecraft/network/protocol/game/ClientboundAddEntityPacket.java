// Stand-in for Minecraft 1.20.1: an entity spawn packet.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Minecraft's packet also carries the entity id, rotation and velocity.
 */
public record ClientboundAddEntityPacket(EntityType<?> type, UUID uuid, double x, double y, double z)
        implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity entity) {
        this(entity.getType(), entity.m_20148_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }
}
