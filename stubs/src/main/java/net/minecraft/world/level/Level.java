// Stand-in for Minecraft 1.20.1: a world of blocks by position and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    /**
     * Only stores the state; Minecraft's also updates neighbouring blocks and clients.
     */
    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.m_60795_()) {
            blocks.remove(pos);
        } else {
            blocks.put(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        }
    }

    public boolean m_46953_(BlockPos pos, boolean dropBlock, Entity breaker) {
        return m_7740_(pos, dropBlock, breaker, 512);
    }

    /** Leaves air; the stand-in drops no items. */
    public boolean m_7740_(BlockPos pos, boolean dropBlock, Entity breaker, int recursionLeft) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        // Minecraft's leaves the block's fluid instead, so a waterlogged fence would become water.
        setBlockAndUpdate(pos, Blocks.AIR.m_49966_());
        return true;
    }

    /**
     * Adds nothing and returns false; Minecraft's puts the entity in the world.
     */
    public boolean m_7967_(Entity entity) {
        return false;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.m_20191_().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    /** The stand-in serves the block registry alone. */
    @SuppressWarnings("unchecked")
    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) {
        if (!registry.equals(Registries.f_256747_)) {
            throw new IllegalArgumentException("No lookup for " + registry);
        }
        return (HolderLookup<T>) (HolderLookup<Block>) Blocks::byId;
    }

    /** Walks the ray cell by cell; the first cell whose block stops motion is the hit. */
    public BlockHitResult m_45547_(ClipContext context) {
        // Every blocking cell counts as a full cube; Minecraft's traces each block's own shape.
        Vec3 from = context.from();
        Vec3 delta = context.to().m_82546_(from);
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {delta.f_82479_, delta.f_82480_, delta.f_82481_};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            cell[axis] = (int) Math.floor(start[axis]);
            step[axis] = (int) Math.signum(d[axis]);
            stride[axis] = step[axis] == 0 ? Double.MAX_VALUE : Math.abs(1.0D / d[axis]);
            double edge = step[axis] > 0 ? cell[axis] + 1 - start[axis] : start[axis] - cell[axis];
            next[axis] = step[axis] == 0 ? Double.MAX_VALUE : edge * stride[axis];
        }
        double t = 0.0D;
        while (t <= 1.0D) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (m_8055_(pos).blocksMotion()) {
                return new BlockHitResult(from.m_82549_(delta.m_82490_(t)), pos, false);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            next[axis] += stride[axis];
            cell[axis] += step[axis];
        }
        return new BlockHitResult(context.to(), BlockPos.m_274561_(context.to().f_82479_, context.to().f_82480_, context.to().f_82481_), true);
    }

    /** Hurts living entities within twice the radius, less with distance; blocks stay. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Vec3 center = new Vec3(x, y, z);
        double reach = radius * 2.0D;
        for (LivingEntity entity : m_6443_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach),
                LivingEntity::m_6084_)) {
            // Minecraft's also scales impact by how much of the entity the blast can see and
            // knocks entities back. Radius 4, distance 4: impact 0.5, damage (0.25 + 0.5) / 2 * 7
            // * 8 + 1 = 22.
            double impact = 1.0D - Math.sqrt(entity.m_20182_().m_82557_(center)) / reach;
            if (impact >= 0.0D) {
                entity.m_6469_(damageSources.explosion(source), (float) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
        return new Explosion(source, center, radius);
    }

    public void playSound(Entity source, SoundEvent sound, float volume, float pitch) {
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public enum ExplosionInteraction {
        MOB
    }
}
