// Stand-in for Minecraft's NBTBase: a tag with a type id that can be copied.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase copy();
}
