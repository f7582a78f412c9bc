// Stand-in for Minecraft's ItemStack: an item, a count and a metadata/damage value.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Items;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(Items.field_190931_a, 0, 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Block block) {
        this(Item.func_150898_a(block), 1, 0);
    }

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Item item, int count, int meta) {
        this.item = item;
        this.count = count;
        this.damage = meta;
    }

    public boolean func_190926_b() {
        return item == Items.field_190931_a || count <= 0;
    }

    public Item func_77973_b() {
        return func_190926_b() ? Items.field_190931_a : item;
    }

    public ItemStack func_77946_l() {
        return new ItemStack(item, count, damage);
    }

    public int getCount() {
        return count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public int func_77960_j() {
        return damage;
    }

    public String func_82833_r() {
        return item.getDisplayName(this);
    }

    public float func_150997_a(IBlockState state) {
        return func_77973_b().getDestroySpeed(this, state);
    }

    public boolean func_150998_b(IBlockState state) {
        return func_77973_b().canHarvestBlock(state, this);
    }

    public boolean func_77984_f() {
        return item.getMaxDamage() > 0;
    }

    public int func_77958_k() {
        return item.getMaxDamage();
    }

    public int func_77952_i() {
        return damage;
    }

    /**
     * This is 1 for damageable items and 64 for all others, while Minecraft's takes each item's
     * own limit, which is 16 for some.
     */
    public int getMaxStackSize() {
        return func_77984_f() ? 1 : 64;
    }

    /** Wears the item; past its max damage it is used up. */
    public void damageItem(int amount) {
        // There are no enchantment or game-mode checks here, while Minecraft's can skip wear for
        // unbreaking or for creative players.
        if (!func_77984_f()) return;
        damage += amount;
        if (damage > item.getMaxDamage()) {
            count--;
            damage = 0;
        }
    }

    @Override
    public String toString() {
        String text = count + " " + item.getRegistryName() + (damage != 0 && !func_77984_f() ? ":" + damage : "");
        return func_77984_f() ? text + " (durability " + (func_77958_k() - damage) + "/" + func_77958_k() + ")" : text;
    }
}
