// Stand-in for Minecraft's InventoryPlayer: 36 slots, 0-8 the hotbar.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    private final ItemStack[] slots = new ItemStack[36];
    public int field_70461_c;

    public InventoryPlayer() {
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    public int func_70302_i_() {
        return slots.length;
    }

    public ItemStack func_70301_a(int index) {
        return slots[index];
    }

    public void setInventorySlotContents(int index, ItemStack stack) {
        slots[index] = stack;
    }

    public ItemStack getCurrentItem() {
        return slots[field_70461_c];
    }

    /** Merges into stacks of the same item and meta, then fills empty slots; shrinks the given stack. */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int before = stack.getCount();
        int limit = stack.getMaxStackSize();
        // Stacks match by item and meta only, and the scan starts at slot 0, while Minecraft's
        // also compares tags and tries the held slot first.
        for (int i = 0; i < slots.length && stack.getCount() > 0; i++) {
            ItemStack s = slots[i];
            if (!s.func_190926_b() && s.func_77973_b() == stack.func_77973_b()
                    && s.func_77960_j() == stack.func_77960_j() && s.getCount() < limit) {
                int move = Math.min(limit - s.getCount(), stack.getCount());
                s.func_190920_e(s.getCount() + move);
                stack.func_190920_e(stack.getCount() - move);
            }
        }
        for (int i = 0; i < slots.length && stack.getCount() > 0; i++) {
            if (slots[i].func_190926_b()) {
                int move = Math.min(limit, stack.getCount());
                slots[i] = new ItemStack(stack.func_77973_b(), move, stack.func_77960_j());
                stack.func_190920_e(stack.getCount() - move);
            }
        }
        return stack.getCount() < before;
    }
}
