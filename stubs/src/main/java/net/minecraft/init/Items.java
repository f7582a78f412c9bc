// Stand-in for Minecraft's Items: air and the tools this mod's jobs use.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemShears;
import net.minecraft.item.ItemSword;
import net.minecraft.item.ItemTool;

public class Items {
    public static final Item field_190931_a = new Item("air", "Air");
    public static final Item WOODEN_PICKAXE = new ItemTool("wooden_pickaxe", "Wooden Pickaxe", "pickaxe", 0, 2.0F, 59);
    public static final Item IRON_PICKAXE = new ItemTool("iron_pickaxe", "Iron Pickaxe", "pickaxe", 2, 6.0F, 250);
    public static final Item DIAMOND_PICKAXE = new ItemTool("diamond_pickaxe", "Diamond Pickaxe", "pickaxe", 3, 8.0F, 1561);
    public static final Item IRON_AXE = new ItemTool("iron_axe", "Iron Axe", "axe", 2, 6.0F, 250);
    public static final Item IRON_SWORD = new ItemSword("iron_sword", "Iron Sword", 250);
    public static final Item SHEARS = new ItemShears("shears", "Shears", 238);
}
