// Stand-in for Minecraft's Entity: position, motion, world, id and Forge's entity data.
package net.minecraft.entity;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

/**
 * This class is concrete, while Minecraft's Entity is abstract and cannot be made directly.
 */
public class Entity {
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float rotationYaw;
    public float rotationPitch;
    public World field_70170_p;
    public boolean field_70128_L;
    public int dimension;
    public boolean sneaking;
    protected UUID uniqueId = UUID.randomUUID();
    public NBTTagCompound entityData = new NBTTagCompound();

    public Entity(World world) {
        this.field_70170_p = world;
    }

    public UUID func_110124_au() {
        return uniqueId;
    }

    public void func_70107_b(double x, double y, double z) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
    }

    public boolean func_70093_af() {
        return sneaking;
    }

    public void func_145747_a(ITextComponent message) {
    }

    public NBTTagCompound getEntityData() {
        return entityData;
    }
}
