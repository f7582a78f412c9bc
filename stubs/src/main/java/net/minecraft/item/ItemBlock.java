// Stand-in for Minecraft's ItemBlock: the item of a placeable block.
package net.minecraft.item;

import net.minecraft.block.Block;

public class ItemBlock extends Item {
    private final Block block;

    /**
     * Links itself to its block on construction, while Minecraft's needs a separate registration.
     */
    public ItemBlock(Block block) {
        super(block.getRegistryName().toString(), block.getDisplayName(0));
        this.block = block;
        registerBlockItem(block, this);
    }

    public Block func_179223_d() {
        return block;
    }

    @Override
    public String getDisplayName(ItemStack stack) {
        return block.getDisplayName(stack.func_77960_j());
    }
}
