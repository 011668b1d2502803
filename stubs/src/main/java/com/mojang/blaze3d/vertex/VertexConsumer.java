// Stand-in for Mojang's blaze3d: a vertex buffer.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
