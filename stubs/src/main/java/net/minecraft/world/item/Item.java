// Stand-in for Minecraft 1.20.1: an item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public Item(Properties properties) {
    }

    public static class Properties {
    }
}
