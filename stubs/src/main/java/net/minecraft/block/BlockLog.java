// Stand-in for Minecraft's logs: a wood variant (meta bits 0-1) and an axis (bits 2-3).
package net.minecraft.block;

import java.util.Arrays;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyString;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;

/**
 * Unlike Minecraft's abstract BlockLog, which leaves variants to its subclasses, this stub takes
 * the variant names and decodes meta itself.
 */
public class BlockLog extends Block {
    public static final PropertyString AXIS = new PropertyString("axis");
    private static final String[] AXES = {"y", "x", "z", "none"};

    private final PropertyString variant = new PropertyString("variant");
    private final String[] variants;

    public BlockLog(String name, String... variants) {
        super(name, "Wood", Material.WOOD, 2.0F, "axe", 0);
        this.variants = variants;
        this.defaultState = getStateFromMeta(0);
    }

    @Override
    public IBlockState getStateFromMeta(int meta) {
        return new BlockState(this, java.util.Collections.emptyMap())
                .withProperty(AXIS, AXES[(meta >> 2) & 3])
                .withProperty(variant, variants[(meta & 3) % variants.length]);
    }

    @Override
    public int func_180651_a(IBlockState state) {
        return Arrays.asList(variants).indexOf(state.func_177229_b(variant));
    }

    @Override
    public String getDisplayName(int meta) {
        String v = variants[(meta & 3) % variants.length].replace('_', ' ');
        return Character.toUpperCase(v.charAt(0)) + v.substring(1) + " Wood";
    }
}
