// Stand-in for Minecraft's EntityItem: an item stack lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack item;
    public int pickupDelay = 10;

    /**
     * Starts motionless, unlike Minecraft's, which gives a new item a small random motion.
     */
    public EntityItem(World world, double x, double y, double z, ItemStack item) {
        super(world);
        func_70107_b(x, y, z);
        this.item = item;
    }

    public ItemStack func_92059_d() {
        return item;
    }

    public void func_92058_a(ItemStack item) {
        this.item = item;
    }

    public void func_174868_q() {
        pickupDelay = 0;
    }
}
