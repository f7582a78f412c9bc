/*
 * Starts the game with JEI present, capturing stdout during start, and checks how the radial menu
 * works with JEI's ingredient list. It covers the region the menu asks JEI to keep clear, and
 * clicks and drags from that list into wedges. Before each test the slots are reset and the menu
 * is reopened if no screen is open.
 */
package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.client.ClientStateCache;
import com.example.mineall.config.RadialSlotEntry;

import standin.Launcher;

/** Jobs: with JEI the radial panel is kept clear, and blocks are clicked or dragged from JEI's list into slots. */
class JeiTest {
    @TempDir
    static Path dir;
    static String log;

    @BeforeAll
    static void start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // stdout is swapped only during start, and restored in finally even if start fails, so the
        // handler's registration log can be checked later.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            Launcher.start("--jei", "--dir", dir.toString());
        } finally {
            System.setOut(console);
        }
        log = new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @BeforeEach
    void open() throws Exception {
        run("/mineall reset");
        // K opens the menu only when no screen is open; otherwise a second K would close it.
        if (Launcher.mc.field_71462_r == null) run("key K");
    }

    @Test
    void theHandlerIsRegisteredAndThePanelIsKeptClear() throws Exception {
        assertTrue(log.contains("JEI 連携イベントハンドラを登録しました。"), log);
        List<String> frame = run("draw");
        assertTrue(frame.contains("  | Drag or click a block in JEI"), frame.toString());
        // The last line of a frame is the area JEI is told to keep clear, 240 by 264 from 200,48.
        assertEquals("jei keeps clear: x 200 y 48 width 240 height 264", frame.get(frame.size() - 1));
    }

    @Test
    void aClickAssignsTheFirstFreeSlotAndNeverReachesTheMenu() throws Exception {
        // With a JEI block picked, the click on wedge 0 does not toggle ores; the block goes to
        // the first free slot, 2.
        assertEquals(Arrays.asList("chat: (green) Added minecraft:gold_ore"), run("jei minecraft:gold_ore", "click 320 84"));
        assertEquals(RadialSlotEntry.ores(true), ClientStateCache.getSlot(0));
        assertEquals(RadialSlotEntry.block("gold_ore", 0, true), ClientStateCache.getSlot(2));
    }

    @Test
    void aDragAssignsTheSlotItEndsOn() throws Exception {
        // A drag that ends on wedge 4, at 320,222, puts the block there instead of in the first
        // free slot.
        assertEquals(Arrays.asList("chat: (green) Added minecraft:coal_ore"), run("jei minecraft:coal_ore", "drag 600 100 320 222"));
        assertEquals(RadialSlotEntry.block("coal_ore", 0, true), ClientStateCache.getSlot(4));
        // Drags that end on a category wedge, end outside the ring, or carry a non-block item
        // print nothing.
        assertEquals(Collections.emptyList(), run("jei minecraft:iron_ore", "drag 600 100 320 84", "drag 600 100 600 300"));
        assertEquals(Collections.emptyList(), run("jei minecraft:iron_pickaxe", "drag 600 100 389 153"));
        run("jei minecraft:iron_ore");
        // The left button goes down at JEI's list, a frame is drawn over wedge 2, and the right
        // button is pressed before the left is released.
        Launcher.mc.mouseEvent(0, true, 600, 100);
        Launcher.mc.drawFrame(389, 153);
        Launcher.mc.mouseEvent(1, true, 389, 153);
        Launcher.mc.mouseEvent(0, false, 389, 153);
        // That sequence prints nothing and leaves slot 2 empty.
        assertEquals(Collections.emptyList(), run("jei none", "tick"));
        assertEquals(RadialSlotEntry.empty(), ClientStateCache.getSlot(2));
    }
}
