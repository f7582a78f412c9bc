// Stand-in for Minecraft's NBTTagString.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    final String data;

    /**
     * A null string is stored here, where the game's constructor throws.
     */
    public NBTTagString(String data) {
        this.data = data;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public NBTBase copy() {
        return new NBTTagString(data);
    }
}
