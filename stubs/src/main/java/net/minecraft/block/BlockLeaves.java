// Stand-in for Minecraft's BlockLeaves.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/**
 * Minecraft's BlockLeaves is abstract; this stub is concrete and takes its names directly.
 */
public class BlockLeaves extends Block {
    public BlockLeaves(String name, String displayName) {
        super(name, displayName, Material.field_151584_j, 0.2F, null, 0);
    }
}
