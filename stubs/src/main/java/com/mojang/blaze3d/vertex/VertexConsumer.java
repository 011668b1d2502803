// Stand-in for Minecraft 1.20.1: a vertex sink; the stand-in draws nothing, so it is only a type.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
