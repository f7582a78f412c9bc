/*
 * Runs each /mineall subcommand as the integrated game's player and compares the chat lines it
 * prints. The add test builds up the slot list step by step until the six block slots are full.
 * The remove test depends on reset giving back the default list first. The last test checks the
 * usage text, reload and tab completion.
 */
package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.handler.MineAllHandler;

import standin.Launcher;

/** Jobs: every /mineall subcommand as the player in the integrated game. */
class CommandTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Launcher.start("--dir", dir.toString());
    }

    @Test
    void statusShowsStateAndSettings() throws Exception {
        assertEquals(Arrays.asList("chat: MineAll: ON | maxBlocks: 128 | durability stop: ON (min 1) | auto-collect: ON"),
                run("/mineall status"));
    }

    @Test
    void addTakesAnIdTheHeldBlockOrTheLookedAtBlockAndRefusesTheRest() throws Exception {
        // Starts from the defaults: two category slots and six empty block slots.
        run("/mineall reset");
        // With no argument, no block in hand and no block in sight, add refuses.
        assertEquals(Arrays.asList("chat: (red) No block given: name one, hold a block or look at one."), run("/mineall add"));
        assertEquals(Arrays.asList("chat: (green) Added minecraft:stone"), run("/mineall add stone"));
        assertEquals(Arrays.asList("chat: (green) Added minecraft:gold_ore"), run("/mineall add minecraft:gold_ore"));
        // With no argument, add takes the held block.
        assertEquals(Arrays.asList("chat: (green) Added minecraft:wool"), run("give wool", "/mineall add"));
        // Selecting slot 1, the pickaxe, leaves no block in hand, so the add below falls back to
        // the looked-at dirt.
        run("give iron_pickaxe", "select 1", "fill 0 66 3 0 66 3 dirt", "look 0 66 3");
        assertEquals(Arrays.asList("chat: (green) Added minecraft:dirt"), run("/mineall add"));
        assertEquals(Arrays.asList("chat: (green) Added minecraft:glass", "chat: (yellow) Glass is mined only while you hold a tool"),
                run("/mineall add glass"));
        // Unknown ids, air, bedrock and water are all refused with the minecraft: prefix.
        for (String refused : new String[] {"nonsense", "air", "bedrock", "water"}) {
            assertEquals(Arrays.asList("chat: (red) Could not add minecraft:" + refused), run("/mineall add " + refused));
        }
        MineAllHandler.togglePlayerRadialSlot(Launcher.player(), 1);
        // The handler call above turned the logs slot off; adding logs turns it back on, as the
        // list shows.
        assertEquals(Arrays.asList("chat: (green) Added minecraft:logs"), run("/mineall add logs"));
        // Lapis is the sixth block after stone, gold ore, wool, dirt and glass, so the list counts
        // 2 categories + 6 blocks = 8 targets and coal_ore has no slot left.
        run("/mineall add lapis_ore");
        assertEquals(Arrays.asList("chat: MineAll targets (8), ore dictionary: ON", "chat:  - category:ores (ON)",
                "chat:  - category:logs (ON)", "chat:  - minecraft:stone", "chat:  - minecraft:gold_ore",
                "chat:  - minecraft:wool", "chat:  - minecraft:dirt", "chat:  - minecraft:glass", "chat:  - minecraft:lapis_ore"), run("/mineall list"));
        assertEquals(Arrays.asList("chat: (red) Could not add minecraft:coal_ore"), run("/mineall add coal_ore"));
    }

    @Test
    void removeTakesBlocksNotCategoriesAndResetRestoresTheDefaults() throws Exception {
        run("/mineall reset", "/mineall add stone");
        // remove accepts only blocks, so a category name fails, and so does a second removal of
        // stone.
        assertEquals(Arrays.asList("chat: (red) Could not remove minecraft:ores"), run("/mineall remove ores"));
        assertEquals(Arrays.asList("chat: (yellow) Removed minecraft:stone"), run("/mineall remove stone"));
        assertEquals(Arrays.asList("chat: (red) Could not remove minecraft:stone"), run("/mineall remove stone"));
        run("/mineall add dirt");
        assertEquals(Arrays.asList("chat: (green) MineAll slots reset to the defaults."), run("/mineall reset"));
        // After reset, list prints the header and the two categories, 3 lines in all.
        assertEquals(3, run("/mineall list").size());
    }

    @Test
    void usageReloadAndTabCompletion() throws Exception {
        String usage = "chat: Usage: /mineall <toggle|status|add [block]|remove [block]|list|reset|reload>";
        assertEquals(Arrays.asList(usage), run("/mineall"));
        assertEquals(Arrays.asList(usage), run("/mineall dig"));
        assertEquals(Arrays.asList("chat: (green) MineAll config reloaded."), run("/mineall reload"));
        // A blank argument completes to the seven subcommand names.
        assertEquals(Arrays.asList("completions: toggle status add remove list reset reload"), run("tab /mineall "));
        assertEquals(Arrays.asList("completions: minecraft:gold_ore"), run("tab /mineall add go"));
        // remove completes to the blocks that are in the list right now.
        assertEquals(Arrays.asList("completions: minecraft:dirt"), run("/mineall reset", "/mineall add dirt", "tab /mineall remove ").subList(2, 3));
    }
}
