/*
 * Holds the mod's settings as static fields read from a Forge Configuration file, plus an
 * eight-slot radial target list kept in one shared array. init creates the Configuration once and
 * loads it. syncFromConfig then reads every general value, parses the radialSlots string list,
 * forces slot 0 to the ores category and slot 1 to logs, clears category entries from slots 2-7,
 * and writes back anything it corrected. The synchronized mutators edit that array in place and
 * call persistRadialSlots, which serializes all eight entries and saves the file. isTargetBlock
 * tests a block state against the enabled slots, using vanilla id sets and, optionally,
 * OreDictionary names.
 */
package com.example.mineall.config;

import com.example.mineall.MineAll;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.common.config.Property;
import net.minecraftforge.oredict.OreDictionary;

public class MineAllConfig {

    /**
     * Fixed length of the radial list; every slot loop, the serialized string array and the
     * sanitized lists are sized by it.
     */
    public static final int RADIAL_SLOT_COUNT = 8;

    /**
     * Registry ids the ores category matches directly, before any OreDictionary lookup; the lit
     * and unlit redstone ids are both listed so either state counts.
     */
    private static final Set<String> VANILLA_ORE_IDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "minecraft:coal_ore", "minecraft:iron_ore", "minecraft:gold_ore", "minecraft:redstone_ore",
            "minecraft:lit_redstone_ore", "minecraft:lapis_ore", "minecraft:diamond_ore",
            "minecraft:emerald_ore", "minecraft:quartz_ore"
    )));

    private static final Set<String> VANILLA_LOG_IDS = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList(
            "minecraft:log", "minecraft:log2"
    )));

    /**
     * Default value of the radialSlots property, in the same format serialize writes. It must stay
     * eight entries long, or the first sync sees a length mismatch and rewrites the file.
     */
    private static final String[] DEFAULT_RADIAL_SLOTS = new String[] {
            "ORES|true",
            "LOGS|true",
            "EMPTY",
            "EMPTY",
            "EMPTY",
            "EMPTY",
            "EMPTY",
            "EMPTY"
    };

    /**
     * Set only by init; while it is null, reloadConfig, syncFromConfig and persistRadialSlots do
     * nothing.
     */
    private static Configuration config;
    /**
     * Assigned in syncFromConfig, so slot edits made before the first sync stay in memory and are
     * never written.
     */
    private static Property radialSlotsProp;

    /**
     * These public fields hold their initializer values until syncFromConfig overwrites them from
     * the file.
     */
    public static int maxBlocks = 128;
    public static int maxRadius = 16;
    public static boolean diagonalSearch = true;
    public static boolean requireProperTool = true;
    public static boolean stopAtMinDurability = true;
    public static int minDurability = 1;
    public static boolean autoCollectDrops = true;
    public static boolean useOreDictionary = true;
    public static boolean sneakDisables = false;
    public static boolean defaultEnabled = true;
    public static boolean ignoreFakePlayers = true;

    /**
     * Live slot state shared by all methods; entries are swapped in place and the array itself is
     * never replaced, which is why the reset copies into it rather than reassigning.
     */
    private static final RadialSlotEntry[] radialSlots = createDefaultSlotArray();

    private static RadialSlotEntry[] createDefaultSlotArray() {
        RadialSlotEntry[] arr = new RadialSlotEntry[RADIAL_SLOT_COUNT];
        arr[0] = RadialSlotEntry.ores(true);
        arr[1] = RadialSlotEntry.logs(true);
        for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
            arr[i] = RadialSlotEntry.empty();
        }
        return arr;
    }

    /**
     * Returns a fresh mutable list that is unconnected to the live array.
     */
    public static List<RadialSlotEntry> createDefaultRadialSlots() {
        return new ArrayList<RadialSlotEntry>(Arrays.asList(createDefaultSlotArray()));
    }

    /**
     * Later calls keep the first Configuration, ignore the new file argument and only reload.
     */
    public static void init(File configFile) {
        if (config == null) {
            config = new Configuration(configFile);
        }
        loadAndSync();
    }

    public static synchronized void reloadConfig() {
        if (config != null) {
            loadAndSync();
        }
    }

    /**
     * A failed load is only logged; sync still runs on whatever the Configuration then contains.
     */
    private static synchronized void loadAndSync() {
        try {
            config.load();
        } catch (Exception e) {
            MineAll.logger.error("設定ファイルの読み込み中にエラーが発生しました。", e);
        }

        syncFromConfig();
    }

    public static synchronized void syncFromConfig() {
        if (config == null) return;

        String cat = "general";
        // Each getInt is bounded to the given range, so a stored maxBlocks of 1000 comes back as
        // 512.
        maxBlocks = config.getInt("maxBlocks", cat, 128, 1, 512,
                "Maximum number of blocks to break in a single vein mine operation.");
        maxRadius = config.getInt("maxRadius", cat, 16, 1, 64,
                "Maximum search radius from the starting block.");
        diagonalSearch = config.getBoolean("diagonalSearch", cat, true,
                "Search 26 neighboring blocks including diagonals when true, or 6 adjacent faces when false.");
        requireProperTool = config.getBoolean("requireProperTool", cat, true,
                "Require a proper tool with sufficient harvest level for the target block.");
        stopAtMinDurability = config.getBoolean("stopAtMinDurability", cat, true,
                "Automatically stop vein mining when tool durability reaches minDurability or lower.");
        minDurability = config.getInt("minDurability", cat, 1, 0, 100,
                "Minimum remaining tool durability threshold to trigger auto-stop.");
        autoCollectDrops = config.getBoolean("autoCollectDrops", cat, true,
                "Directly insert broken block drops into the player's inventory.");
        useOreDictionary = config.getBoolean("useOreDictionary", cat, true,
                "Automatically include OreDictionary ore* / logWood blocks in the Ores / Logs categories.");
        sneakDisables = config.getBoolean("sneakDisables", cat, false,
                "Temporarily disable MineAll while sneaking.");
        defaultEnabled = config.getBoolean("defaultEnabled", cat, true,
                "Default MineAll enabled state for players without saved state.");
        ignoreFakePlayers = config.getBoolean("ignoreFakePlayers", cat, true,
                "Ignore block breaks triggered by FakePlayers.");

        radialSlotsProp = config.get(cat, "radialSlots", DEFAULT_RADIAL_SLOTS,
                "8-slot radial menu configuration (EMPTY, ORES|enabled, LOGS|enabled, or BLOCK|id|meta|enabled).");
        String[] rawSlots = radialSlotsProp.getStringList();
        boolean fixedCorrected = false;

        // Missing entries become EMPTY and entries past the eighth are ignored; for example, a
        // five-entry list fills slots 5-7 with EMPTY and is rewritten because its length differs.
        for (int i = 0; i < RADIAL_SLOT_COUNT; i++) {
            if (i < rawSlots.length) {
                radialSlots[i] = RadialSlotEntry.deserialize(rawSlots[i]);
            } else {
                radialSlots[i] = RadialSlotEntry.empty();
            }
        }

        // Slots 0 and 1 must hold the ores and logs categories; a wrong type there is replaced by
        // an enabled category.
        if (radialSlots[0].getType() != RadialSlotEntry.SlotType.CATEGORY_ORES) {
            radialSlots[0] = RadialSlotEntry.ores(true);
            fixedCorrected = true;
        }
        if (radialSlots[1].getType() != RadialSlotEntry.SlotType.CATEGORY_LOGS) {
            radialSlots[1] = RadialSlotEntry.logs(true);
            fixedCorrected = true;
        }

        // Categories are allowed only in slots 0 and 1, so an ORES entry found in slot 4 becomes
        // EMPTY.
        for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
            if (radialSlots[i].isFixedCategory()) {
                radialSlots[i] = RadialSlotEntry.empty();
                fixedCorrected = true;
            }
        }

        // Rewrite the list if its length was off or anything was corrected; otherwise save only
        // when the getters marked the config as changed.
        if (rawSlots.length != RADIAL_SLOT_COUNT || fixedCorrected) {
            persistRadialSlots();
        } else if (config.hasChanged()) {
            config.save();
        }
    }

    /**
     * Null or blank input gives "", which callers treat as invalid. Otherwise the text is trimmed
     * and lowercased, and gets the minecraft namespace if it has no colon: " Stone " becomes
     * "minecraft:stone".
     */
    public static String normalizeBlockId(String raw) {
        if (raw == null) return "";
        String trimmed = raw.trim().toLowerCase(Locale.ROOT);
        if (trimmed.isEmpty()) return "";
        if (!trimmed.contains(":")) {
            trimmed = "minecraft:" + trimmed;
        }
        return trimmed;
    }

    public static String canonicalizeBlockId(String rawBlockId) {
        String id = normalizeBlockId(rawBlockId);
        // Lit redstone ore is stored as its unlit form
        if ("minecraft:lit_redstone_ore".equals(id)) {
            return "minecraft:redstone_ore";
        }
        return id;
    }

    /**
     * False for an empty id, for a lookup that returns null, for the three excluded block
     * constants, and when the default state's material test is true. assignBlockToSlot applies the
     * same rules.
     */
    public static boolean isAssignableBlockId(String rawBlockId) {
        String id = canonicalizeBlockId(rawBlockId);
        if (id.isEmpty()) {
            return false;
        }

        Block block = Block.func_149684_b(id);
        if (block == null || block == Blocks.field_150350_a || block == Blocks.field_150357_h
                || block == Blocks.field_180401_cv) {
            return false;
        }

        IBlockState defaultState = block.func_176223_P();
        return !defaultState.func_185904_a().func_76224_d();
    }

    /**
     * Builds exactly eight entries from any list, including null. Slots 0 and 1 keep the given
     * entry only if it has the right category type, and so keep its enabled flag. Slots 2-7 keep
     * only assignable BLOCK entries whose canonical id has not appeared earlier. Example: [ores,
     * logs, BLOCK stone, BLOCK Stone, ORES] gives [ores, logs, minecraft:stone, EMPTY, EMPTY,
     * EMPTY, EMPTY, EMPTY].
     */
    public static List<RadialSlotEntry> sanitizeRadialSlots(List<RadialSlotEntry> rawSlots) {
        List<RadialSlotEntry> sanitized = new ArrayList<RadialSlotEntry>(RADIAL_SLOT_COUNT);
        RadialSlotEntry raw0 = rawSlots != null && rawSlots.size() > 0 && rawSlots.get(0) != null ? rawSlots.get(0) : null;
        RadialSlotEntry raw1 = rawSlots != null && rawSlots.size() > 1 && rawSlots.get(1) != null ? rawSlots.get(1) : null;

        sanitized.add(raw0 != null && raw0.getType() == RadialSlotEntry.SlotType.CATEGORY_ORES
                ? raw0 : RadialSlotEntry.ores(true));
        sanitized.add(raw1 != null && raw1.getType() == RadialSlotEntry.SlotType.CATEGORY_LOGS
                ? raw1 : RadialSlotEntry.logs(true));

        Set<String> seenBlockIds = new HashSet<String>();
        for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry entry = rawSlots != null && i < rawSlots.size() ? rawSlots.get(i) : null;
            if (entry == null || entry.getType() != RadialSlotEntry.SlotType.BLOCK) {
                sanitized.add(RadialSlotEntry.empty());
                continue;
            }

            String canonicalId = canonicalizeBlockId(entry.getBlockId());
            if (!isAssignableBlockId(canonicalId) || !seenBlockIds.add(canonicalId)) {
                sanitized.add(RadialSlotEntry.empty());
                continue;
            }

            // Rebuilt with the canonical id, so a lit redstone ore entry is stored as its unlit
            // form.
            sanitized.add(RadialSlotEntry.block(canonicalId, entry.getMeta(), entry.isEnabled()));
        }

        return sanitized;
    }

    /**
     * Compares slot by slot with equals and saves only when some slot differs; the return value
     * reports whether anything changed.
     */
    public static synchronized boolean replaceLocalRadialSlots(List<RadialSlotEntry> newSlots) {
        List<RadialSlotEntry> sanitized = sanitizeRadialSlots(newSlots);
        boolean changed = false;
        for (int i = 0; i < RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry next = sanitized.get(i);
            if (!next.equals(radialSlots[i])) {
                radialSlots[i] = next;
                changed = true;
            }
        }
        if (changed) {
            persistRadialSlots();
        }
        return changed;
    }

    /**
     * A copy in an unmodifiable wrapper; entries are immutable, so later edits to the live array
     * do not show through.
     */
    public static synchronized List<RadialSlotEntry> getRadialSlotsSnapshot() {
        return Collections.unmodifiableList(new ArrayList<RadialSlotEntry>(Arrays.asList(radialSlots)));
    }

    /**
     * Works on any non-empty slot, the fixed categories included. Returns null for an index
     * outside 0-7 or for an EMPTY slot.
     */
    public static synchronized RadialSlotEntry toggleRadialSlot(int index) {
        if (index < 0 || index >= RADIAL_SLOT_COUNT) return null;
        RadialSlotEntry current = radialSlots[index];
        if (current.isEmpty()) return null;

        RadialSlotEntry updated = current.withEnabled(!current.isEnabled());
        radialSlots[index] = updated;
        persistRadialSlots();
        return updated;
    }

    /**
     * Only slots 2-7 can be cleared. Returns the removed entry, or null when nothing was cleared.
     */
    public static synchronized RadialSlotEntry clearRadialSlot(int index) {
        if (index < 2 || index >= RADIAL_SLOT_COUNT) return null;
        RadialSlotEntry prev = radialSlots[index];
        if (prev.isEmpty() || prev.isFixedCategory()) return null;

        radialSlots[index] = RadialSlotEntry.empty();
        persistRadialSlots();
        return prev;
    }

    /**
     * Returns the slot index used, or -1. The checks run on the normalized id before the
     * lit-to-unlit mapping.
     */
    public static synchronized int assignBlockToSlot(int requestedSlot, String rawBlockId, int meta) {
        String id = normalizeBlockId(rawBlockId);
        if (id.isEmpty()) return -1;

        Block block = Block.func_149684_b(id);
        if (block == null || block == Blocks.field_150350_a) return -1;

        IBlockState defaultState = block.func_176223_P();
        if (defaultState.func_185904_a().func_76224_d()) return -1;
        if (block == Blocks.field_150357_h || block == Blocks.field_180401_cv) return -1;

        if ("minecraft:lit_redstone_ore".equals(id)) {
            id = "minecraft:redstone_ore";
        }

        // If the block already has a slot, that slot is rewritten with the new meta and enabled,
        // whatever requestedSlot says.
        for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry entry = radialSlots[i];
            if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && id.equals(entry.getBlockId())) {
                radialSlots[i] = RadialSlotEntry.block(id, meta, true);
                persistRadialSlots();
                return i;
            }
        }

        // A requested slot in 2-7 is used even if it is occupied. Any other value takes the first
        // EMPTY slot from 2 upward; for example, with slots 2 and 3 filled, -1 picks 4.
        int targetIndex = requestedSlot;
        if (targetIndex < 2 || targetIndex >= RADIAL_SLOT_COUNT) {
            targetIndex = -1;
            for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
                if (radialSlots[i].isEmpty()) {
                    targetIndex = i;
                    break;
                }
            }
        }

        // Reached only when every slot from 2 to 7 is occupied.
        if (targetIndex < 2) {
            return -1;
        }

        radialSlots[targetIndex] = RadialSlotEntry.block(id, meta, true);
        persistRadialSlots();
        return targetIndex;
    }

    public static synchronized void resetRadialSlotsToDefault() {
        RadialSlotEntry[] defaults = createDefaultSlotArray();
        System.arraycopy(defaults, 0, radialSlots, 0, RADIAL_SLOT_COUNT);
        persistRadialSlots();
    }

    /**
     * "ores" and "logs", bare or with a namespace, re-enable their category slot instead of adding
     * a block. Any other id goes to the first empty slot with meta 0.
     */
    public static synchronized boolean addTargetBlock(String rawBlockId) {
        String normalized = normalizeBlockId(rawBlockId);
        if ("minecraft:ores".equals(normalized) || "ores".equalsIgnoreCase(rawBlockId)) {
            return assignCategorySlot(RadialSlotEntry.SlotType.CATEGORY_ORES);
        }
        if ("minecraft:logs".equals(normalized) || "logs".equalsIgnoreCase(rawBlockId)) {
            return assignCategorySlot(RadialSlotEntry.SlotType.CATEGORY_LOGS);
        }
        return assignBlockToSlot(-1, normalized, 0) >= 0;
    }

    /**
     * Holds no lock itself and relies on the synchronized caller. Sync keeps the categories in
     * slots 0 and 1, so the match is normally found there.
     */
    private static boolean assignCategorySlot(RadialSlotEntry.SlotType categoryType) {
        for (int i = 0; i < RADIAL_SLOT_COUNT; i++) {
            if (radialSlots[i].getType() == categoryType) {
                radialSlots[i] = radialSlots[i].withEnabled(true);
                persistRadialSlots();
                return true;
            }
        }
        return false;
    }

    /**
     * Category names are refused so the fixed slots cannot be removed. Every matching BLOCK slot
     * is cleared, not just the first one.
     */
    public static synchronized boolean removeTargetBlock(String rawBlockId) {
        if (rawBlockId == null) return false;
        String trimmed = rawBlockId.trim().toLowerCase(Locale.ROOT);
        if ("ores".equals(trimmed) || "category:ores".equals(trimmed) || "logs".equals(trimmed) || "category:logs".equals(trimmed)) {
            return false;
        }

        String id = normalizeBlockId(trimmed);
        if ("minecraft:lit_redstone_ore".equals(id)) {
            id = "minecraft:redstone_ore";
        }

        boolean changed = false;
        for (int i = 2; i < RADIAL_SLOT_COUNT; i++) {
            RadialSlotEntry entry = radialSlots[i];
            if (entry.getType() == RadialSlotEntry.SlotType.BLOCK && id.equals(entry.getBlockId())) {
                radialSlots[i] = RadialSlotEntry.empty();
                changed = true;
            }
        }

        if (changed) {
            persistRadialSlots();
        }
        return changed;
    }

    /**
     * Writes all eight entries even when only one changed.
     */
    private static void persistRadialSlots() {
        if (config == null || radialSlotsProp == null) return;
        String[] serialized = new String[RADIAL_SLOT_COUNT];
        for (int i = 0; i < RADIAL_SLOT_COUNT; i++) {
            serialized[i] = radialSlots[i].serialize();
        }
        radialSlotsProp.set(serialized);
        config.save();
    }

    public static synchronized List<String> getTargetBlockList() {
        return formatTargetBlockList(Arrays.asList(radialSlots));
    }

    /**
     * Null and EMPTY entries are skipped, so the result can be shorter than eight. BLOCK entries
     * show only their id, without the enabled state; the default slots give ["category:ores (ON)",
     * "category:logs (ON)"].
     */
    public static List<String> formatTargetBlockList(List<RadialSlotEntry> slots) {
        List<String> list = new ArrayList<String>();
        if (slots == null) return Collections.unmodifiableList(list);
        for (int i = 0; i < RADIAL_SLOT_COUNT && i < slots.size(); i++) {
            RadialSlotEntry entry = slots.get(i);
            if (entry == null) continue;
            if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_ORES) {
                list.add("category:ores (" + (entry.isEnabled() ? "ON" : "OFF") + ")");
            } else if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_LOGS) {
                list.add("category:logs (" + (entry.isEnabled() ? "ON" : "OFF") + ")");
            } else if (entry.getType() == RadialSlotEntry.SlotType.BLOCK) {
                list.add(entry.getBlockId());
            }
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * True only when the block resolves and its default state's material is that one Material
     * constant.
     */
    public static boolean isGlassBlockId(String rawBlockId) {
        String id = normalizeBlockId(rawBlockId);
        if (id.isEmpty()) return false;
        Block block = Block.func_149684_b(id);
        return block != null && block.func_176223_P().func_185904_a() == Material.field_151592_s;
    }

    /**
     * Holds the class lock while the four-argument overload reads a view of the live array.
     */
    public static synchronized boolean isTargetBlock(IBlockState state, World world, BlockPos pos) {
        return isTargetBlock(state, world, pos, Arrays.asList(radialSlots));
    }

    /**
     * Rejects air, states whose material test is true, and states with a negative func_185887_b
     * value. Enabled slots are then checked in order and the first match returns true. A BLOCK
     * slot matches either the raw or the canonical id, so a slot storing redstone_ore also matches
     * the lit state.
     */
    public static boolean isTargetBlock(IBlockState state, World world, BlockPos pos, List<RadialSlotEntry> slots) {
        if (state == null || world == null || pos == null || slots == null) return false;
        Block block = state.func_177230_c();
        if (block.isAir(state, world, pos) || state.func_185904_a().func_76224_d()) return false;
        if (state.func_185887_b(world, pos) < 0.0F) return false;

        ResourceLocation regName = block.getRegistryName();
        if (regName == null) return false;
        String id = regName.toString();
        String canonicalId = "minecraft:lit_redstone_ore".equals(id) ? "minecraft:redstone_ore" : id;

        for (int i = 0; i < RADIAL_SLOT_COUNT && i < slots.size(); i++) {
            RadialSlotEntry entry = slots.get(i);
            if (entry == null || !entry.isEnabled()) continue;

            if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_ORES) {
                if (VANILLA_ORE_IDS.contains(id)) return true;
                if (useOreDictionary && matchesOreDictPrefix(block, state, "ore")) return true;
            } else if (entry.getType() == RadialSlotEntry.SlotType.CATEGORY_LOGS) {
                if (VANILLA_LOG_IDS.contains(id)) return true;
                if (useOreDictionary && matchesOreDictExact(block, state, "logWood")) return true;
            } else if (entry.getType() == RadialSlotEntry.SlotType.BLOCK) {
                if (canonicalId.equals(entry.getBlockId()) || id.equals(entry.getBlockId())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True if any OreDictionary name of the block's stack starts with the prefix; "oreCopper"
     * matches "ore".
     */
    private static boolean matchesOreDictPrefix(Block block, IBlockState state, String prefix) {
        ItemStack stack = createStackForOreDict(block, state);
        if (stack.func_190926_b()) return false;
        for (int oreId : OreDictionary.getOreIDs(stack)) {
            if (OreDictionary.getOreName(oreId).startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires an exact name match, so "logWood" matches but "logWoodOak" does not.
     */
    private static boolean matchesOreDictExact(Block block, IBlockState state, String targetName) {
        ItemStack stack = createStackForOreDict(block, state);
        if (stack.func_190926_b()) return false;
        for (int oreId : OreDictionary.getOreIDs(stack)) {
            if (targetName.equals(OreDictionary.getOreName(oreId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives an empty stack when the block has no item, and both callers then return false. The
     * meta comes from func_180651_a for the state.
     */
    private static ItemStack createStackForOreDict(Block block, IBlockState state) {
        Item item = Item.func_150898_a(block);
        if (item == Items.field_190931_a) {
            return ItemStack.field_190927_a;
        }
        int meta = block.func_180651_a(state);
        return new ItemStack(item, 1, meta);
    }

    /**
     * Null until init has run.
     */
    public static Configuration getConfig() {
        return config;
    }
}
