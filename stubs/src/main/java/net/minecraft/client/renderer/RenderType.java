// Stand-in for Minecraft 1.20.1: a render layer, only a constant here.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType SOLID = new RenderType();

    public static RenderType m_110451_() {
        return SOLID;
    }
}
