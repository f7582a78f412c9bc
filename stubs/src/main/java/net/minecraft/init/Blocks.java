// Stand-in for Minecraft's Blocks: the game's blocks this mod meets, with their game values.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLeaves;
import net.minecraft.block.BlockLog;
import net.minecraft.block.material.Material;
import net.minecraft.item.ItemBlock;
import net.minecraft.util.ResourceLocation;

public class Blocks {
    public static final Block field_150350_a = new Block("air", "Air", Material.AIR, 0.0F, null, 0);
    public static final Block STONE = new Block("stone", "Stone", Material.ROCK, 1.5F, "pickaxe", 0);
    public static final Block DIRT = new Block("dirt", "Dirt", Material.GROUND, 0.5F, "shovel", 0);
    public static final Block GLASS = new Block("glass", "Glass", Material.field_151592_s, 0.3F, null, 0);
    public static final Block LEAVES = new BlockLeaves("leaves", "Oak Leaves");
    public static final Block field_150321_G = new Block("web", "Cobweb", Material.field_151569_G, 4.0F, null, 0);
    public static final Block field_150325_L = new Block("wool", "White Wool", Material.field_151580_n, 0.8F, null, 0);
    public static final Block WATER = new Block("water", "Water", Material.WATER, 100.0F, null, 0);
    public static final Block field_150357_h = new Block("bedrock", "Bedrock", Material.ROCK, -1.0F, null, 0);
    public static final Block field_180401_cv = new Block("barrier", "Barrier", Material.ROCK, -1.0F, null, 0);
    public static final Block COAL_ORE = ore("coal_ore", "Coal Ore", 0, 1);
    public static final Block IRON_ORE = ore("iron_ore", "Iron Ore", 1, 0);
    public static final Block GOLD_ORE = ore("gold_ore", "Gold Ore", 2, 0);
    public static final Block field_150450_ax = ore("redstone_ore", "Redstone Ore", 2, 3);
    public static final Block field_150439_ay = ore("lit_redstone_ore", "Redstone Ore", 2, 3);
    public static final Block LAPIS_ORE = ore("lapis_ore", "Lapis Lazuli Ore", 1, 3);
    public static final Block field_150482_ag = ore("diamond_ore", "Diamond Ore", 2, 5);
    public static final Block EMERALD_ORE = ore("emerald_ore", "Emerald Ore", 2, 5);
    public static final Block QUARTZ_ORE = ore("quartz_ore", "Nether Quartz Ore", 0, 3);
    public static final Block field_150364_r = new BlockLog("log", "oak", "spruce", "birch", "jungle");
    public static final Block LOG2 = new BlockLog("log2", "acacia", "dark_oak");

    static {
        field_150439_ay.droppedBlock = field_150450_ax;
        // Every block but air, water and lit redstone ore has an item.
        for (ResourceLocation name : Block.field_149771_c.func_148742_b()) {
            Block block = Block.field_149771_c.get(name);
            if (block != field_150350_a && block != WATER && block != field_150439_ay) {
                new ItemBlock(block);
            }
        }
    }

    /** An ore needs a pickaxe of the given level; experience is the middle of the game's range. */
    private static Block ore(String name, String displayName, int level, int experience) {
        Block block = new Block(name, displayName, Material.ROCK, 3.0F, "pickaxe", level);
        block.experience = experience;
        return block;
    }
}
