/*
 * Plays key presses, mouse clicks and frame draws against the client and checks the printed lines
 * and the client's cached slots. It covers the V toggle, the K radial menu with its wedges,
 * buttons and block picker, and the config screen. Every test shares one game, so the after-each
 * hook closes any open screen, resets the slots and clears the inventory.
 */
package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.client.ClientStateCache;
import com.example.mineall.client.gui.GuiMineAllRadial;
import com.example.mineall.config.RadialSlotEntry;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import standin.Launcher;

/** Jobs: keys V and K, the radial menu and its actions, and the config screen. */
class ClientTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Launcher.start("--dir", dir.toString());
    }

    @AfterEach
    void close() throws Exception {
        // Escape is sent only when a screen is open, then the slots go back to the defaults for
        // the next test.
        if (Launcher.mc.field_71462_r != null) run("key ESCAPE");
        run("/mineall reset");
        Play.clearInventoryAndGround();
    }

    @Test
    void keyVTogglesOnTheServerAndTheMenuCentreFollows() throws Exception {
        // V prints OFF in the action bar, and the menu's centre then shows the same state.
        assertEquals(Arrays.asList("action bar: (gray) MineAll: OFF"), run("key V"));
        assertTrue(run("key K", "draw").contains("  | MineAll: OFF"));
        // With the menu open, V prints nothing and leaves the state off; only after Escape does V
        // turn it back on.
        assertEquals(Collections.emptyList(), run("key V"));
        assertFalse(ClientStateCache.isEnabled());
        run("key ESCAPE", "key V");
        assertTrue(ClientStateCache.isEnabled());
    }

    @Test
    void keyKOpensTheMenuAndKEscapeAndCloseShutIt() throws Exception {
        assertEquals(Arrays.asList("screen: GuiMineAllRadial"), run("key K"));
        // With nothing hovered, the frame lists the two category wedges as ON, the six block
        // wedges as Empty, the centre state, the hints and the four buttons.
        assertEquals(Arrays.asList("  | MineAll", "  | ON", "  | ON", "  | Empty", "  | Empty", "  | Empty", "  | Empty",
                "  | Empty", "  | Empty", "  | MineAll: ON", "  | Left: on/off  Right: clear", "  | Pick a block below or Add held",
                "  | Inventory", "  | Reset", "  | Add held", "  | Close"), run("draw"));
        List<String> hovered = run("draw 320 84");
        // Hovering 320,84 hits wedge 0, whose name and a three-line tooltip are appended after the
        // usual frame.
        assertEquals(Arrays.asList("  | All ores", "  | ON", "  | Inventory", "  | Reset", "  | Add held", "  | Close",
                "  | All ores", "  | \u00a7aON", "  | \u00a77Left: on/off"), hovered.subList(9, hovered.size()));
        assertEquals(Arrays.asList("screen: none"), run("key K"));
        // K, Escape and the Close button at 406,267 each shut the menu; for the last two, the
        // second printed line is the one that says so.
        assertEquals(Arrays.asList("screen: none"), run("key K", "key ESCAPE").subList(1, 2));
        assertEquals(Arrays.asList("screen: none"), run("key K", "click 406 267").subList(1, 2));
    }

    @Test
    void wedgeClicksToggleAndClearAndTheButtonsResetAndAddHeld() throws Exception {
        // A left click on wedge 0 turns the ores category off. A right click, with the trailing 1,
        // does not clear a category slot.
        run("give glass", "give iron_pickaxe", "key K", "click 320 84");
        assertEquals(RadialSlotEntry.ores(false), ClientStateCache.getSlot(0));
        run("click 320 84 1");
        assertEquals(RadialSlotEntry.ores(false), ClientStateCache.getSlot(0));
        // Add held at 300,267 puts the held glass into the first free slot, 2, with a warning;
        // wedge 2 at 389,153 then toggles it off on a left click and clears it on a right click.
        assertEquals(Arrays.asList("chat: (green) Added minecraft:glass", "chat: (yellow) Glass is mined only while you hold a tool"),
                run("click 300 267"));
        run("click 389 153");
        assertEquals(RadialSlotEntry.block("glass", 0, false), ClientStateCache.getSlot(2));
        run("click 389 153 1");
        assertEquals(RadialSlotEntry.empty(), ClientStateCache.getSlot(2));
        // With slot 1, the pickaxe, selected, Add held refuses. Reset at 240,267 turns slot 0 back
        // on.
        assertEquals(Arrays.asList("chat: (red) You are not holding a block."), run("select 1", "click 300 267"));
        assertEquals(Arrays.asList("chat: (green) MineAll slots reset to the defaults."), run("click 240 267"));
        assertEquals(RadialSlotEntry.ores(true), ClientStateCache.getSlot(0));
    }

    @Test
    void thePickerOffersNineDistinctBlocksAndRefusesASeventhBlockSlot() throws Exception {
        // lit_redstone_ore is skipped, and stone is given twice to check that duplicates appear
        // once.
        for (String id : new String[] {"iron_pickaxe", "stone", "bedrock", "dirt", "stone", "lit_redstone_ore", "gold_ore",
                "iron_ore", "wool", "coal_ore", "lapis_ore", "emerald_ore", "quartz_ore"}) {
            if (!id.equals("lit_redstone_ore")) run("give " + id);
        }
        run("key K");
        // The nine picker cells are 18 pixels apart from x 248 on row 299. Bedrock and the pickaxe
        // are left out, and stone appears once.
        List<String> names = Arrays.asList("Stone", "Dirt", "Gold Ore", "Iron Ore", "White Wool", "Coal Ore",
                "Lapis Lazuli Ore", "Emerald Ore", "Nether Quartz Ore");
        for (int i = 0; i < 9; i++) {
            List<String> frame = run("draw " + (248 + 18 * i) + " 299");
            assertEquals("  | " + names.get(i), frame.get(frame.size() - 1));
        }
        // The first six picks fill block slots 2 to 7 with Stone through White Wool and Coal Ore,
        // so the ninth cell at 248 + 18 × 8 = 392 is refused and slot 7 holds coal ore.
        for (int i = 0; i < 6; i++) {
            assertEquals(1, run("click " + (248 + 18 * i) + " 299").size());
        }
        assertEquals(Arrays.asList("chat: (red) All six block slots are full."), run("click 392 299"));
        assertEquals("minecraft:coal_ore", ClientStateCache.getSlot(7).getBlockId());
    }

    @Test
    void pickerRulesAndTheWedgeHitTest() throws Exception {
        // Per these assertions, the first stack maps to redstone_ore, and the other block and the
        // pickaxe give null.
        assertEquals("minecraft:redstone_ore", GuiMineAllRadial.extractValidBlockId(new ItemStack(Blocks.field_150450_ax)));
        assertNull(GuiMineAllRadial.extractValidBlockId(new ItemStack(Blocks.field_150357_h)));
        assertNull(GuiMineAllRadial.extractValidBlockId(new ItemStack(Items.IRON_PICKAXE)));
        run("key K");
        GuiMineAllRadial gui = (GuiMineAllRadial) Launcher.mc.field_71462_r;
        // The cases place the ring between 43 and 104 pixels from the centre 320,153, with wedges
        // numbered clockwise from the top. 346,88 and 347,89 fall either side of the 0/1 border,
        // about 22.5 degrees from vertical.
        int[][] cases = {{320, 153, -1}, {320, 111, -1}, {320, 110, 0}, {320, 49, 0}, {320, 48, -1},
                {389, 153, 2}, {320, 222, 4}, {251, 153, 6}, {346, 88, 0}, {347, 89, 1}};
        for (int[] c : cases) {
            assertEquals(c[2], gui.getSlotIndexAt(c[0], c[1]), c[0] + "," + c[1]);
        }
    }

    @Test
    void theConfigScreenSavesReloadsAndUploads() throws Exception {
        List<String> shown = run("config", "draw");
        assertTrue(shown.containsAll(Arrays.asList("screen: GuiConfig", "  | MineAll Settings", "  | maxBlocks: 128")), shown.toString());
        // Done saves the screen's values to mineall.cfg and sends the three slots to the server,
        // where list and a ten-block break capped at 5 show them in effect.
        run("config maxBlocks 5", "config radialSlots ORES|true,LOGS|false,BLOCK|minecraft:stone|0|true", "done");
        String cfg = new String(Files.readAllBytes(dir.resolve("config/mineall.cfg")), StandardCharsets.UTF_8);
        assertTrue(cfg.contains("I:maxBlocks=5"), cfg);
        assertEquals(Arrays.asList("chat: MineAll targets (3), ore dictionary: ON", "chat:  - category:ores (ON)",
                "chat:  - category:logs (OFF)", "chat:  - minecraft:stone"), run("/mineall list"));
        assertEquals("broken: 5", run("fill 0 60 0 9 60 0 stone", "give iron_pickaxe", "break 0 60 0").get(1));
        // maxBlocks is put back to 128 because the config is shared with the other tests in this
        // class.
        run("config", "config maxBlocks 128", "done");
    }
}
