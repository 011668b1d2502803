// Stand-in for Minecraft 1.20.1: attribute suppliers by entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public final class DefaultAttributes {
    /**
     * Only three types, with fewer attributes than the game's: the golem lacks attack damage,
     * which the game sets to 15.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.PLAYER, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22279_, 0.1D).m_22265_(),
            EntityType.VILLAGER, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22279_, 0.5D).m_22265_(),
            EntityType.IRON_GOLEM, LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22276_, 100.0D)
                    .m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22279_, 0.25D).m_22265_()));

    private DefaultAttributes() {
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }

    /** A living type with no supplier can't be created, as in the game. */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for " + type);
        }
        return supplier;
    }
}
