/*
 * Immutable value for one radial slot: a type, a block id (empty unless the type is BLOCK), a
 * non-negative meta and an enabled flag. Instances are made only by the static factories or
 * deserialize, and withEnabled returns a new entry, so the config's shared array can hand out
 * references freely. serialize and deserialize convert to and from the pipe-separated strings
 * stored in the config file. equals and hashCode cover all four fields, which is how the config
 * detects unchanged slots.
 */
package com.example.mineall.config;

import java.util.Locale;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public final class RadialSlotEntry {

    public enum SlotType {
        EMPTY,
        CATEGORY_ORES,
        CATEGORY_LOGS,
        BLOCK
    }

    private final SlotType type;
    private final String blockId;
    private final int meta;
    private final boolean enabled;

    /**
     * A null id is stored as "" and a negative meta as 0, so the getters never return null or a
     * negative number.
     */
    private RadialSlotEntry(SlotType type, String blockId, int meta, boolean enabled) {
        this.type = type;
        this.blockId = blockId != null ? blockId : "";
        this.meta = Math.max(0, meta);
        this.enabled = enabled;
    }

    public static RadialSlotEntry empty() {
        return new RadialSlotEntry(SlotType.EMPTY, "", 0, false);
    }

    public static RadialSlotEntry ores(boolean enabled) {
        return new RadialSlotEntry(SlotType.CATEGORY_ORES, "", 0, enabled);
    }

    public static RadialSlotEntry logs(boolean enabled) {
        return new RadialSlotEntry(SlotType.CATEGORY_LOGS, "", 0, enabled);
    }

    /**
     * The id is normalized here, so "STONE" and "minecraft:stone" give equal entries.
     */
    public static RadialSlotEntry block(String blockId, int meta, boolean enabled) {
        return new RadialSlotEntry(SlotType.BLOCK, MineAllConfig.normalizeBlockId(blockId), meta, enabled);
    }

    public SlotType getType() {
        return type;
    }

    public String getBlockId() {
        return blockId;
    }

    public int getMeta() {
        return meta;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isEmpty() {
        return type == SlotType.EMPTY;
    }

    public boolean isFixedCategory() {
        return type == SlotType.CATEGORY_ORES || type == SlotType.CATEGORY_LOGS;
    }

    /**
     * EMPTY returns itself, so an empty slot always stays disabled.
     */
    public RadialSlotEntry withEnabled(boolean nextEnabled) {
        if (type == SlotType.EMPTY) {
            return this;
        }
        return new RadialSlotEntry(type, blockId, meta, nextEnabled);
    }

    public boolean isGlassBlock() {
        if (type != SlotType.BLOCK || blockId.isEmpty()) {
            return false;
        }
        Block block = Block.func_149684_b(blockId);
        return block != null && block.func_176223_P().func_185904_a() == Material.field_151592_s;
    }

    /**
     * Returns the empty stack for EMPTY slots, unknown ids and blocks without an item. One block
     * constant is shown as a different block's stack.
     */
    public ItemStack createDisplayStack() {
        if (type == SlotType.CATEGORY_ORES) {
            return new ItemStack(Blocks.field_150482_ag);
        }
        if (type == SlotType.CATEGORY_LOGS) {
            return new ItemStack(Blocks.field_150364_r);
        }
        if (type == SlotType.BLOCK && !blockId.isEmpty()) {
            Block block = Block.func_149684_b(blockId);
            if (block == Blocks.field_150439_ay) {
                return new ItemStack(Blocks.field_150450_ax);
            }
            if (block != null) {
                Item item = Item.func_150898_a(block);
                if (item != Items.field_190931_a) {
                    return new ItemStack(item, 1, meta);
                }
            }
        }
        return ItemStack.field_190927_a;
    }

    /**
     * For example, stone with meta 1 gives "BLOCK|minecraft:stone|1|true".
     */
    public String serialize() {
        if (type == SlotType.EMPTY) {
            return "EMPTY";
        }
        if (type == SlotType.CATEGORY_ORES) {
            return "ORES|" + enabled;
        }
        if (type == SlotType.CATEGORY_LOGS) {
            return "LOGS|" + enabled;
        }
        return "BLOCK|" + blockId + "|" + meta + "|" + enabled;
    }

    /**
     * The parse is lenient. The head is case-insensitive, a missing enabled field means true, and
     * any text other than "true" means false. A bad meta becomes 0, and an unknown head or a BLOCK
     * entry without an id becomes EMPTY. "BLOCK|stone|x" gives minecraft:stone, meta 0, enabled.
     */
    public static RadialSlotEntry deserialize(String raw) {
        if (raw == null) return empty();
        String trimmed = raw.trim();
        if (trimmed.isEmpty() || "EMPTY".equalsIgnoreCase(trimmed)) {
            return empty();
        }

        String[] parts = trimmed.split("\\|");
        // Input made only of separators, such as "||", splits into an empty array because trailing
        // empty strings are dropped.
        if (parts.length == 0) return empty();
        String head = parts[0].toUpperCase(Locale.ROOT);

        if ("ORES".equals(head)) {
            boolean en = parts.length < 2 || Boolean.parseBoolean(parts[1]);
            return ores(en);
        }

        if ("LOGS".equals(head)) {
            boolean en = parts.length < 2 || Boolean.parseBoolean(parts[1]);
            return logs(en);
        }

        if ("BLOCK".equals(head) && parts.length >= 2) {
            String id = MineAllConfig.normalizeBlockId(parts[1]);
            if (id.isEmpty()) return empty();

            int parsedMeta = 0;
            if (parts.length >= 3) {
                try {
                    parsedMeta = Math.max(0, Integer.parseInt(parts[2]));
                } catch (NumberFormatException ignored) {
                    parsedMeta = 0;
                }
            }

            boolean en = parts.length < 4 || Boolean.parseBoolean(parts[3]);
            return block(id, parsedMeta, en);
        }

        return empty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RadialSlotEntry)) return false;
        RadialSlotEntry that = (RadialSlotEntry) o;
        return meta == that.meta && enabled == that.enabled && type == that.type && blockId.equals(that.blockId);
    }

    @Override
    public int hashCode() {
        int result = type.hashCode();
        result = 31 * result + blockId.hashCode();
        result = 31 * result + meta;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}
