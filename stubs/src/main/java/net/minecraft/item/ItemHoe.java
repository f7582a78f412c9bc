// Stand-in for Minecraft's ItemHoe.
package net.minecraft.item;

public class ItemHoe extends Item {
    public ItemHoe(String name, String displayName, int maxDamage) {
        super(name, displayName);
        this.maxDamage = maxDamage;
    }
}
