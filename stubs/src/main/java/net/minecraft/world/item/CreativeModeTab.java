// Stand-in for Minecraft 1.20.1: a creative inventory tab.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    /** Where a tab's contents are put as it is built. */
    public interface Output {
        void accept(ItemLike item);

        default void m_246326_(ItemLike item) {
            accept(item);
        }
    }
}
