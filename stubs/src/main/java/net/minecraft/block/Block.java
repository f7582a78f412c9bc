// Stand-in for Minecraft's Block: registry name, material, hardness and harvest tool and level.
package net.minecraft.block;

import java.util.Collections;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockState;
import net.minecraft.block.state.IBlockState;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraft.world.IBlockAccess;

public class Block {
    public static final RegistryNamespaced<ResourceLocation, Block> field_149771_c = new RegistryNamespaced<>();

    private final ResourceLocation registryName;
    private final Material material;
    private final float hardness;
    private final String harvestTool;
    private final int harvestLevel;
    private final String displayName;
    /** Experience a harvest drops, 0 for none. */
    public int experience;
    /** The block whose item drops, this block by default. */
    public Block droppedBlock = this;
    protected IBlockState defaultState = new BlockState(this, Collections.emptyMap());

    public Block(String name, String displayName, Material material, float hardness, String harvestTool, int harvestLevel) {
        this.registryName = new ResourceLocation(name);
        this.displayName = displayName;
        this.material = material;
        this.hardness = hardness;
        this.harvestTool = harvestTool;
        this.harvestLevel = harvestLevel;
        // Registers itself on construction, whereas Minecraft's Block constructor registers
        // nothing.
        field_149771_c.register(registryName, this);
    }

    public static Block func_149684_b(String name) {
        return field_149771_c.get(new ResourceLocation(name));
    }

    public IBlockState func_176223_P() {
        return defaultState;
    }

    /** The state that an item or fill meta stands for. */
    public IBlockState getStateFromMeta(int meta) {
        return defaultState;
    }

    public int func_180651_a(IBlockState state) {
        return 0;
    }

    public String getDisplayName(int meta) {
        return displayName;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    public Material getMaterial() {
        return material;
    }

    public float getHardness() {
        return hardness;
    }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) {
        return material == Material.AIR;
    }

    public String getHarvestTool(IBlockState state) {
        return harvestTool;
    }

    public int getHarvestLevel(IBlockState state) {
        return harvestLevel;
    }

    /**
     * Minecraft's getItemDropped takes the state, a random source and fortune; this one takes none
     * and follows droppedBlock.
     */
    public Item getItemDropped() {
        return Item.func_150898_a(droppedBlock);
    }
}
