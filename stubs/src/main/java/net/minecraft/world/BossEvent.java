// Stand-in for Minecraft 1.20.1: a boss bar's name, progress and colour.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final Component name;
    private float progress = 1.0F;
    private BossBarColor color;

    /**
     * The overlay argument is ignored here; the game's BossEvent keeps it.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
    }

    public Component getName() {
        return name;
    }

    public float getProgress() {
        return progress;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }

    public void m_6451_(BossBarColor color) {
        this.color = color;
    }

    public enum BossBarColor {
        RED,
        PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
