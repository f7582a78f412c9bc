// Stand-in for Minecraft's BufferBuilder: rendering does nothing here.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.VertexFormat;

/**
 * Minecraft's builder stores vertex data; this one stores none.
 */
public class BufferBuilder {
    public void func_181668_a(int mode, VertexFormat format) {
    }

    public BufferBuilder func_181662_b(double x, double y, double z) {
        return this;
    }

    public BufferBuilder func_181666_a(float r, float g, float b, float a) {
        return this;
    }

    public void func_181675_d() {
    }
}
