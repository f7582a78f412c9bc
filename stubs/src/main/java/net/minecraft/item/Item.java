// Stand-in for Minecraft's Item, with Forge's tool class and harvest level queries.
package net.minecraft.item;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.util.ResourceLocation;

public class Item {
    private static final Map<ResourceLocation, Item> REGISTRY = new HashMap<>();
    private static final Map<Block, Item> BLOCK_ITEMS = new HashMap<>();

    private final ResourceLocation registryName;
    private final String displayName;
    protected int maxDamage;

    /**
     * The item registers itself on construction, while Minecraft's items enter the registry only
     * when registered explicitly.
     */
    public Item(String name, String displayName) {
        this.registryName = new ResourceLocation(name);
        this.displayName = displayName;
        REGISTRY.put(registryName, this);
    }

    protected static void registerBlockItem(Block block, Item item) {
        BLOCK_ITEMS.put(block, item);
    }

    public static Item func_150898_a(Block block) {
        Item item = BLOCK_ITEMS.get(block);
        return item != null ? item : Items.field_190931_a;
    }

    public static Item getByName(String name) {
        return REGISTRY.get(new ResourceLocation(name));
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    /**
     * Returns a fixed English name, while Minecraft's translates the item's key.
     */
    public String getDisplayName(ItemStack stack) {
        return displayName;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** Damage that breaking one block does to this item. */
    public int getDamagePerBlock() {
        return 1;
    }

    public Set<String> getToolClasses(ItemStack stack) {
        return Collections.emptySet();
    }

    public int getHarvestLevel(ItemStack stack, String toolClass, EntityPlayer player, IBlockState state) {
        return -1;
    }

    public float getDestroySpeed(ItemStack stack, IBlockState state) {
        return 1.0F;
    }

    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return false;
    }
}
