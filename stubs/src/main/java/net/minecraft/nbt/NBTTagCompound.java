// Stand-in for Minecraft's NBTTagCompound: named tags.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    /** A new empty compound, not stored, when the key is missing. */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public boolean func_150297_b(String key, int type) {
        NBTBase tag = tags.get(key);
        // There is no any-number match here, while Minecraft's treats type 99 as every numeric tag
        // type.
        return tag != null && tag.getId() == type;
    }

    public boolean func_74767_n(String key) {
        NBTBase tag = tags.get(key);
        // Only a byte tag counts, while Minecraft's reads any numeric tag.
        return tag instanceof NBTTagByte && ((NBTTagByte) tag).data != 0;
    }

    public void func_74757_a(String key, boolean value) {
        tags.put(key, new NBTTagByte((byte) (value ? 1 : 0)));
    }

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    /** Empty when missing or when its elements are of another type. */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) tag;
            if (list.func_74745_c() == 0 || list.getTagType() == type) return list;
        }
        return new NBTTagList();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public NBTTagCompound copy() {
        NBTTagCompound copy = new NBTTagCompound();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }
}
