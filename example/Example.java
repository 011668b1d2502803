// The host's part: loads the mod through the stand-in loader as a single-player client and lets a small world run.
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import com.belbelor.beyondcontainment.BeyondContainment;
import com.belbelor.beyondcontainment.EcliphantEntity;
import com.belbelor.beyondcontainment.EcliphantThrownBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * Loads the mod for the client side and prints what it registered. It then runs a 120 by 120 stone
 * floor with a player, a villager and one Ecliphant for up to 3000 ticks, printing strikes, chat
 * lines, changed frames and removals.
 */
public class Example {
    /**
     * Kept in a field because render looks up each entity type's renderer in it, so it must be set
     * before any frame is drawn.
     */
    private static ModLoader loaded;

    public static void main(String[] args) {
        loaded = ModLoader.load(BeyondContainment.class, Dist.CLIENT);
        for (IForgeRegistry<?> registry : ForgeRegistries.all()) {
            // Only keys in the mod's namespace are joined. A registry with none prints (none)
            // instead of an empty string.
            String ids = registry.getKeys().stream().filter(id -> id.getNamespace().equals(BeyondContainment.MODID))
                    .map(Object::toString).collect(Collectors.joining(", "));
            System.out.println(registry.getRegistryKey().location() + ": " + (ids.isEmpty() ? "(none)" : ids));
        }
        // Takes the first item the loader put in the f_256731_ tab, and an empty tab would throw
        // here. The item is later cast to ForgeSpawnEggItem to get the type that is spawned.
        Item egg = (Item) loaded.tabContents.get(CreativeModeTabs.f_256731_).get(0);
        System.out.println("spawn-egg tab: " + ForgeRegistries.ITEMS.getKey(egg));

        ServerLevel level = new ServerLevel();
        // The floor spans x and z from -60 to 59 at y 63, so entities placed at y 64 stand on it.
        for (int x = -60; x < 60; x++) {
            for (int z = -60; z < 60; z++) {
                level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.STONE.m_49966_());
            }
        }
        ServerPlayer player = new ServerPlayer(level);
        // The attribute is set before setHealth, and both go to 2000, so the player lasts through
        // a long run.
        player.m_21051_(Attributes.f_22276_).m_22100_(2000);
        player.setHealth(2000);
        player.m_7678_(15.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        EntityType.VILLAGER.spawn(level, new BlockPos(-6, 64, 4));
        EcliphantEntity ecliphant = (EcliphantEntity) ((ForgeSpawnEggItem) egg).getType(null).spawn(level, new BlockPos(0, 64, 0));
        Map<Entity, String> shown = new HashMap<>();
        int messages = 0;
        // Stops at tick 3000, or earlier once the Ecliphant is removed and every entity in shown
        // has been reported as removed. This way the frames and removals of entities that outlive
        // the Ecliphant still print.
        for (int tick = 1; tick <= 3000 && !(ecliphant.isRemoved() && shown.isEmpty()); tick++) {
            // Every 60th tick, while m_6084_ holds, the player strikes for 225. The first boss
            // bar's progress and colour are then printed, or "gone" when the player has none.
            if (tick % 60 == 0 && ecliphant.m_6084_()) {
                ecliphant.m_6469_(player.m_269291_().m_269333_(player), 225);
                String bar = player.bossBars.stream().map(b -> String.format("%.2f %s", b.getProgress(), b.getColor())).findFirst().orElse("gone");
                System.out.printf("t%d strike: Ecliphant %.0f, player %.0f, bar %s%n", tick, ecliphant.m_21223_(), player.m_21223_(), bar);
            }
            // Between ticks 301 and 499, whenever m_20280_ is under 100, the player is moved 15
            // blocks along x toward the x 0 side of the Ecliphant. For example, an Ecliphant at x
            // 3 puts the player at x -12, and one at x -2 puts the player at 13.
            if (tick > 300 && tick < 500 && ecliphant.m_20280_(player) < 100) {
                player.m_6034_(ecliphant.m_20185_() + (ecliphant.m_20185_() > 0 ? -15 : 15), 64, ecliphant.m_20189_());
            }
            level.tick();
            // messages keeps its count across ticks, so each chat line prints once, tagged with
            // the tick it arrived in.
            for (; messages < player.messages.size(); messages++) {
                System.out.println("t" + tick + " player sees: " + player.messages.get(messages).getString());
            }
            for (Entity entity : level.getEntities()) {
                if (loaded.renderers.containsKey(entity.getType()) && !entity.isRemoved()) {
                    String frame = render(entity);
                    // put returns the previous frame, or null the first time. A line prints only
                    // when the frame changed, only on its first frame for a thrown block, and
                    // never for plain idle or walk frames, which would otherwise repeat every
                    // tick.
                    String last = shown.put(entity, frame);
                    if (!frame.equals(last) && !(entity instanceof EcliphantThrownBlockEntity && last != null)
                            && !frame.endsWith("[idle]") && !frame.endsWith("[walk]")) {
                        System.out.println("t" + tick + " " + frame);
                    }
                }
            }
            // Removed entities are collected into a list first, so shown is not changed while its
            // key set is streamed. Dropping each one from shown makes its removal print once.
            for (Entity gone : shown.keySet().stream().filter(Entity::isRemoved).toList()) {
                shown.remove(gone);
                System.out.printf("t%d %s removed (%s), player %.0f%n", tick, gone.getType(), gone.getRemovalReason(), player.m_21223_());
            }
        }
    }

    /** One frame through the registered renderer: what it draws, with its animation or, for the block, its angle. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String render(Entity entity) {
        // Draws with partial tick 0.5 and light 0 into a fresh recording buffer.
        MultiBufferSource buffers = new MultiBufferSource();
        ((EntityRenderer) loaded.renderers.get(entity.getType()))
                .m_7392_(entity, 0, 0.5F, new PoseStack(), buffers, 0);
        // A draw without animations is described by its subject and a yaw of atan2(m20, m00) from
        // its pose. An identity pose gives 0 degrees, and a pose from rotateY of 147 degrees, with
        // a translation after it, gives 147.
        return entity.getType() + buffers.draws.stream().map(draw -> " draws " + draw.texture() + " " + (draw.animations().isEmpty()
                ? draw.subject() + String.format(" turned %.0f degrees", Math.toDegrees(Math.atan2(draw.pose().m20(), draw.pose().m00())))
                : draw.animations().keySet())).collect(Collectors.joining());
    }
}
