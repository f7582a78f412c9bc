// Stand-in for Minecraft's Bootstrap: fills the block, item and ore registries before anything looks them up.
package net.minecraft.init;

import net.minecraftforge.oredict.OreDictionary;

public class Bootstrap {
    public static void register() {
        Blocks.field_150350_a.getClass();
        Items.field_190931_a.getClass();
        OreDictionary.getOreName(0);
    }
}
