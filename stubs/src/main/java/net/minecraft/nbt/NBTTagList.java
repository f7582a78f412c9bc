// Stand-in for Minecraft's NBTTagList: tags of one element type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();

    /**
     * Takes any tag, while Minecraft's rejects one whose type differs from the list's.
     */
    public void func_74742_a(NBTBase tag) {
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public String func_150307_f(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    public int getTagType() {
        return tags.isEmpty() ? 0 : tags.get(0).getId();
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public NBTBase copy() {
        NBTTagList copy = new NBTTagList();
        for (NBTBase tag : tags) copy.func_74742_a(tag.copy());
        return copy;
    }
}
