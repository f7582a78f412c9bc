// Stand-in for Minecraft's EntityXPOrb: experience lying in the world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityXPOrb extends Entity {
    public final int xpValue;
    public int field_70532_c = 10;

    public EntityXPOrb(World world, double x, double y, double z, int xpValue) {
        super(world);
        func_70107_b(x, y, z);
        this.xpValue = xpValue;
    }
}
