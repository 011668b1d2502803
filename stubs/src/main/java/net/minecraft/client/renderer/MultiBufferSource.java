// Stand-in for Minecraft 1.20.1: instead of vertex buffers, a list of what would be drawn.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class MultiBufferSource {
    /**
     * One draw: the entity or block state, its texture, the animations playing (name to ticks
     * into it; empty for blocks) and a copy of the pose.
     */
    public record Draw(Object subject, ResourceLocation texture, Map<String, Double> animations, Matrix4f pose) {
    }

    public final List<Draw> draws = new ArrayList<>();
}
