// Stand-in for Minecraft 1.20.1: a stack of pose matrices (JOML).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final ArrayDeque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void m_85836_() {
        stack.push(new Matrix4f(last()));
    }

    public void m_85849_() {
        stack.pop();
    }

    public void m_85837_(double x, double y, double z) {
        last().translate((float) x, (float) y, (float) z);
    }

    public void m_85841_(float x, float y, float z) {
        last().scale(x, y, z);
    }

    public void m_252781_(Quaternionf rotation) {
        last().rotate(rotation);
    }

    /** The current pose (live, not a copy). */
    public Matrix4f last() {
        // Gives the bare matrix, while Minecraft's last() gives a Pose that also holds a normal
        // matrix.
        return stack.peek();
    }
}
