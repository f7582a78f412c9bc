// Stand-in for Forge's OreDictionary: names for item stacks, with the vanilla ore and log names.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

public class OreDictionary {
    public static final int WILDCARD_VALUE = 32767;

    private static final List<String> names = new ArrayList<>();
    private static final List<List<ItemStack>> stacks = new ArrayList<>();

    static {
        // Only ore and log names are preset here, while Forge also registers many others, such as
        // planks, ingots and gems.
        registerOre("oreCoal", Blocks.COAL_ORE);
        registerOre("oreIron", Blocks.IRON_ORE);
        registerOre("oreGold", Blocks.GOLD_ORE);
        registerOre("oreRedstone", Blocks.field_150450_ax);
        registerOre("oreLapis", Blocks.LAPIS_ORE);
        registerOre("oreDiamond", Blocks.field_150482_ag);
        registerOre("oreEmerald", Blocks.EMERALD_ORE);
        registerOre("oreQuartz", Blocks.QUARTZ_ORE);
        registerOre("logWood", new ItemStack(Blocks.field_150364_r.getItemDropped(), 1, WILDCARD_VALUE));
        registerOre("logWood", new ItemStack(Blocks.LOG2.getItemDropped(), 1, WILDCARD_VALUE));
    }

    private static int getOreID(String name) {
        int id = names.indexOf(name);
        if (id < 0) {
            names.add(name);
            stacks.add(new ArrayList<>());
            id = names.size() - 1;
        }
        return id;
    }

    public static void registerOre(String name, Block block) {
        registerOre(name, new ItemStack(block));
    }

    public static void registerOre(String name, ItemStack stack) {
        stacks.get(getOreID(name)).add(stack);
    }

    public static String getOreName(int id) {
        return id >= 0 && id < names.size() ? names.get(id) : "Unknown";
    }

    /**
     * Forge throws on an empty stack; this stub checks nothing and matches only by item and
     * damage.
     */
    public static int[] getOreIDs(ItemStack stack) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            for (ItemStack s : stacks.get(i)) {
                if (s.func_77973_b() == stack.func_77973_b()
                        && (s.func_77960_j() == WILDCARD_VALUE || s.func_77960_j() == stack.func_77960_j())) {
                    ids.add(i);
                    break;
                }
            }
        }
        return ids.stream().mapToInt(Integer::intValue).toArray();
    }
}
