// Stand-in for Minecraft 1.20.1: the base of every entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public boolean f_19794_;
    public int f_19797_;
    public boolean f_19812_;
    /** The position at the start of the current tick. */
    public double xo;
    public double yo;
    public double zo;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private final Level level;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean noGravity;
    private float maxUpStep;
    private RemovalReason removalReason;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void m_8119_() {
        baseTick();
    }

    /**
     * Empty here; the game's base tick also handles fire, water and portals.
     */
    protected void baseTick() {
    }

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public final Vec3 m_146892_() {
        return new Vec3(x, y + type.getHeight() * 0.85F, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** Moves by the given amounts; falling stops on top of a block that blocks motion, unless noPhysics. */
    protected void move(double dx, double dy, double dz) {
        // There is no sideways collision or stepping up here, and maxUpStep is never read; the
        // game's move collides with block shapes on every axis.
        double newY = y + dy;
        BlockPos below = BlockPos.m_274561_(x + dx, newY, z + dz);
        if (!f_19794_ && dy < 0.0D && level.m_8055_(below).blocksMotion()) {
            newY = below.m_123342_() + 1;
        }
        m_6034_(x + dx, newY, z + dz);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public final AABB m_20191_() {
        double half = type.getWidth() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public AABB m_6921_() {
        return m_20191_();
    }

    public final float m_20206_() {
        return type.getHeight();
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public double m_20280_(Entity other) {
        return m_20182_().m_82557_(other.m_20182_());
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_20069_() {
        return level.m_8055_(m_20183_()).m_60713_(Blocks.WATER);
    }

    public boolean m_20096_() {
        // Worked out from the block just below here; the game keeps a flag that moving sets.
        return level.m_8055_(BlockPos.m_274561_(x, y - 1.0E-3D, z)).blocksMotion();
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_5825_() {
        return false;
    }

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6097_() {
        return true;
    }

    public boolean m_142391_() {
        return true;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.playSound(this, sound, volume, pitch);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    public final void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_142687_(RemovalReason reason) {
        // The game also unmounts riders and notifies the level here; the stub only keeps the first
        // reason.
        if (removalReason == null) {
            removalReason = reason;
        }
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    /** Writes the type id and the entity's data, unless the entity is not to be saved. */
    public boolean save(CompoundTag tag) {
        // The game writes position as a Pos list plus motion, rotation and more; this stub writes
        // only the tags below.
        if (!m_142391_()) {
            return false;
        }
        tag.putString("id", type.getId());
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putUUID("UUID", uuid);
        m_7380_(tag);
        return true;
    }

    public void load(CompoundTag tag) {
        // Rotation is reset to zero here instead of read back from the tag.
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), 0.0F, 0.0F);
        if (tag.hasUUID("UUID")) {
            uuid = tag.getUUID("UUID");
        }
        m_7378_(tag);
    }

    public enum RemovalReason {
        KILLED,
        DISCARDED
    }
}
