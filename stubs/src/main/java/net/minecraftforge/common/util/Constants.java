// Stand-in for Forge's Constants: NBT tag type ids.
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_STRING = 8;
        public static final int TAG_LIST = 9;
    }
}
