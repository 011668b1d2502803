// Stand-in for Minecraft 1.20.1: a kind of entity: its id, size and how it is made.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<ServerPlayer> PLAYER =
            Builder.<ServerPlayer>m_20704_(null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    public static final EntityType<Villager> VILLAGER =
            Builder.m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("minecraft:villager");
    public static final EntityType<IronGolem> IRON_GOLEM =
            Builder.m_20704_(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F).m_20712_("minecraft:iron_golem");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    public T create(Level level) {
        return factory.create(this, level);
    }

    /** What using a spawn egg on a block does: the new entity stands at the block's centre. */
    public T spawn(ServerLevel level, BlockPos pos) {
        T entity = create(level);
        entity.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, 0.0F, 0.0F);
        level.m_7967_(entity);
        return entity;
    }

    /** Makes the entity a saved tag names, as loading a chunk does. */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.getString("id")));
        if (type == null) {
            return Optional.empty();
        }
        Entity entity = type.create(level);
        entity.load(tag);
        return Optional.of(entity);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here; the game's builder stores it in the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The argument is ignored here, as in the next method; the game's builder keeps both
         * values in the type.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, id);
        }
    }
}
