// Stand-in for Minecraft 1.20.1: a player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public void m_5661_(Component message, boolean actionBar) {
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    @Override
    public boolean m_6087_() {
        return !m_5833_() && super.m_6087_();
    }
}
