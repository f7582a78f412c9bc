// Stand-in for Minecraft's GlStateManager: rendering does nothing here.
package net.minecraft.client.renderer;

/**
 * Every method has an empty body and sets no OpenGL state, unlike Minecraft's, whose calls change
 * GL state.
 */
public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA, ONE
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA, ZERO
    }

    public static void func_179090_x() {
    }

    public static void func_179098_w() {
    }

    public static void func_179147_l() {
    }

    public static void func_179084_k() {
    }

    public static void func_179118_c() {
    }

    public static void func_179141_d() {
    }

    public static void func_187428_a(SourceFactor src, DestFactor dst, SourceFactor srcAlpha, DestFactor dstAlpha) {
    }

    public static void func_179103_j(int mode) {
    }

    public static void func_179094_E() {
    }

    public static void func_179121_F() {
    }

    public static void func_179109_b(float x, float y, float z) {
    }

    public static void func_179152_a(float x, float y, float z) {
    }

    public static void func_179126_j() {
    }

    public static void func_179097_i() {
    }

    public static void func_179131_c(float r, float g, float b, float a) {
    }
}
