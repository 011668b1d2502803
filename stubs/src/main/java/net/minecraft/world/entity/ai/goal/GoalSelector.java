// Stand-in for Minecraft 1.20.1: runs one goal at a time; a lower priority number takes over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Runs one goal at a time, unlike Minecraft's, which runs goals together whose control flags don't
 * clash.
 */
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private Entry running;

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(Entry::priority));
    }

    public void tick() {
        if (running != null && !running.goal().canContinueToUse()) {
            running.goal().stop();
            running = null;
        }
        for (Entry entry : goals) {
            if (running != null && entry.priority() >= running.priority()) {
                break;
            }
            if (entry.goal().canUse()) {
                if (running != null) {
                    running.goal().stop();
                }
                running = entry;
                entry.goal().start();
                break;
            }
        }
        if (running != null) {
            running.goal().tick();
        }
    }

    private record Entry(int priority, Goal goal) {
    }
}
