// Stand-in for Minecraft's Material: whether a block is liquid and whether it needs a tool.
package net.minecraft.block.material;

/**
 * Minecraft's Material also holds map colour, solidity and more; this stub keeps only the liquid
 * and tool-required flags.
 */
public class Material {
    public static final Material AIR = new Material(false, false);
    public static final Material ROCK = new Material(false, true);
    public static final Material WOOD = new Material(false, false);
    public static final Material GROUND = new Material(false, false);
    public static final Material WATER = new Material(true, false);
    public static final Material field_151592_s = new Material(false, false);
    public static final Material field_151584_j = new Material(false, false);
    public static final Material field_151580_n = new Material(false, false);
    public static final Material field_151569_G = new Material(false, true);

    private final boolean liquid;
    private final boolean toolRequired;

    private Material(boolean liquid, boolean toolRequired) {
        this.liquid = liquid;
        this.toolRequired = toolRequired;
    }

    public boolean func_76224_d() {
        return liquid;
    }

    public boolean isToolRequired() {
        return toolRequired;
    }
}
