/*
 * Calls MineAllConfig's slot methods directly on a server-only game and reads the S:radialSlots
 * block from mineall.cfg after each change. The first test depends on the order of its edits,
 * because each edit decides which slot is free for the next one. The others test sanitizing, text
 * round-trips and the ore dictionary rule as pure calls. useOreDictionary is a shared static and
 * is restored at the end of its test.
 */
package com.example.mineall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.oredict.OreDictionary;
import standin.Launcher;

/** Job: the config's own slot list, each edit saved to mineall.cfg at once; and the slot rules it rests on. */
class ConfigSlotsTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // Server only; these tests need the world for isTargetBlock but no client.
        Launcher.start("--server", "--dir", dir.toString());
    }

    private static String savedSlots() throws Exception {
        String cfg = new String(Files.readAllBytes(dir.resolve("config/mineall.cfg")), StandardCharsets.UTF_8);
        // Takes the text from the slot list's opening tag up to the first > after it, leaving out
        // the closing marker.
        return cfg.substring(cfg.indexOf("S:radialSlots <"), cfg.indexOf(">", cfg.indexOf("S:radialSlots <")));
    }

    @Test
    void everyEditIsSavedAtOnceAndSurvivesAReload() throws Exception {
        MineAllConfig.resetRadialSlotsToDefault();
        assertTrue(MineAllConfig.addTargetBlock("stone"));
        // An explicit index is used as given, and the lit variant is saved as redstone_ore.
        assertEquals(5, MineAllConfig.assignBlockToSlot(5, "minecraft:lit_redstone_ore", 0));
        // Index -1 picks the first free slot. Stone already holds 2, so gold ore gets 3.
        assertEquals(3, MineAllConfig.assignBlockToSlot(-1, "minecraft:gold_ore", 0));
        assertEquals(RadialSlotEntry.ores(false), MineAllConfig.toggleRadialSlot(0));
        // Toggle returns the new entry and clear returns the removed one; clearing category slot 1
        // gives null.
        assertEquals(RadialSlotEntry.block("gold_ore", 0, true), MineAllConfig.clearRadialSlot(3));
        assertNull(MineAllConfig.clearRadialSlot(1));
        assertTrue(MineAllConfig.removeTargetBlock("stone"));
        assertFalse(MineAllConfig.removeTargetBlock("ores"));
        // Removing stone empties slot 2 again, so only redstone remains at 5.
        assertTrue(savedSlots().contains("ORES|false\n        LOGS|true\n        EMPTY\n        EMPTY\n        EMPTY\n"
                + "        BLOCK|minecraft:redstone_ore|0|true\n"), savedSlots());

        MineAllConfig.reloadConfig();
        // After the reload, the list reflects the file: ores off, logs on and the one block.
        assertEquals(Arrays.asList("category:ores (OFF)", "category:logs (ON)", "minecraft:redstone_ore"),
                MineAllConfig.getTargetBlockList());
        assertTrue(MineAllConfig.isTargetBlock(Blocks.field_150439_ay.func_176223_P(), Launcher.server.world, new BlockPos(0, 0, 0)));
        // Iron ore is no longer a target because the ores category is off.
        assertFalse(MineAllConfig.isTargetBlock(Blocks.IRON_ORE.func_176223_P(), Launcher.server.world, new BlockPos(0, 0, 0)));
        MineAllConfig.resetRadialSlotsToDefault();
        assertTrue(savedSlots().contains("ORES|true\n        LOGS|true\n        EMPTY\n"), savedSlots());
    }

    @Test
    void sanitizingKeepsTheCategoriesInPlaceAndOneValidSlotPerBlock() {
        // Two logs entries, ores out of place, a lit duplicate of redstone, water, bedrock, and a
        // ninth entry.
        List<RadialSlotEntry> raw = Arrays.asList(RadialSlotEntry.logs(false), RadialSlotEntry.logs(false),
                RadialSlotEntry.ores(true), RadialSlotEntry.block("redstone_ore", 0, true),
                RadialSlotEntry.block("lit_redstone_ore", 0, false), RadialSlotEntry.block("water", 0, true),
                RadialSlotEntry.block("bedrock", 0, true), RadialSlotEntry.block("stone", 2, false), RadialSlotEntry.block("dirt", 0, true));
        // Slots 0 and 1 are forced to ores and logs. The duplicate, water and bedrock become
        // empty, stone stays at index 7, and dirt at index 8 is cut off at eight slots.
        assertEquals(Arrays.asList(RadialSlotEntry.ores(true), RadialSlotEntry.logs(false), RadialSlotEntry.empty(),
                RadialSlotEntry.block("redstone_ore", 0, true), RadialSlotEntry.empty(), RadialSlotEntry.empty(),
                RadialSlotEntry.empty(), RadialSlotEntry.block("stone", 2, false)), MineAllConfig.sanitizeRadialSlots(raw));
    }

    @Test
    void slotEntriesRoundTripAndBrokenTextReadsAsDefaults() {
        for (RadialSlotEntry e : Arrays.asList(RadialSlotEntry.ores(false), RadialSlotEntry.block("log", 3, false))) {
            assertEquals(e, RadialSlotEntry.deserialize(e.serialize()));
        }
        // The id is lowercased, the negative meta -4 becomes 0 and a missing flag reads as true.
        assertEquals(RadialSlotEntry.block("stone", 0, true), RadialSlotEntry.deserialize("block|Stone|-4"));
        // An unreadable meta becomes 0, and any flag text other than true reads as false.
        assertEquals(RadialSlotEntry.block("stone", 0, false), RadialSlotEntry.deserialize("BLOCK|stone|x|yes"));
        // A blank id, or no id at all, gives an empty slot.
        assertEquals(RadialSlotEntry.empty(), RadialSlotEntry.deserialize("BLOCK| "));
        assertEquals(RadialSlotEntry.empty(), RadialSlotEntry.deserialize("|"));
    }

    @Test
    void theOreCategoryTakesOreDictionaryOresOnlyWhileThatIsOn() {
        Block copper = new Block("modded:copper_ore", "Copper Ore", Material.ROCK, 3.0F, "pickaxe", 1);
        new net.minecraft.item.ItemBlock(copper);
        // A modded block registered under an ore dictionary name, which the ore category matches
        // only while useOreDictionary is on.
        OreDictionary.registerOre("oreCopper", copper);
        List<RadialSlotEntry> slots = MineAllConfig.createDefaultRadialSlots();
        assertTrue(MineAllConfig.isTargetBlock(copper.func_176223_P(), Launcher.server.world, new BlockPos(0, 0, 0), slots));
        MineAllConfig.useOreDictionary = false;
        assertFalse(MineAllConfig.isTargetBlock(copper.func_176223_P(), Launcher.server.world, new BlockPos(0, 0, 0), slots));
        // Restored because the flag is static and shared with the rest of the class.
        MineAllConfig.useOreDictionary = true;
    }
}
