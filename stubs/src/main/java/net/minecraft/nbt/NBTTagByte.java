// Stand-in for Minecraft's NBTTagByte (booleans are stored as bytes).
package net.minecraft.nbt;

public class NBTTagByte extends NBTBase {
    final byte data;

    public NBTTagByte(byte data) {
        this.data = data;
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public NBTBase copy() {
        return new NBTTagByte(data);
    }
}
