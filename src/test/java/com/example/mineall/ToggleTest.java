package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.config.MineAllConfig;
import com.example.mineall.handler.MineAllHandler;

import standin.Launcher;

/** Job: /mineall toggle flips the player's state, which outlives relog and respawn. */
class ToggleTest {
    @TempDir
    Path dir;

    @Test
    void toggledOffNothingChainsAndTheStateSurvivesRespawnAndRelog() throws Exception {
        Launcher.start("--dir", dir.toString());
        assertEquals(Arrays.asList("action bar: (gray) MineAll: OFF"), run("/mineall toggle"));
        assertEquals("broken: 1", run("give iron_pickaxe", "fill 0 60 0 2 60 0 iron_ore", "break 0 60 0").get(1));
        // Respawn hands the state on through the Clone handler; the relog then reads it back from the saved data.
        assertTrue(run("respawn", "relog", "/mineall status").get(0).startsWith("chat: MineAll: OFF"));
        assertEquals(Arrays.asList("action bar: (green) MineAll: ON"), run("/mineall toggle"));

        MineAllConfig.defaultEnabled = false;
        assertFalse(MineAllHandler.isPlayerEnabled(Launcher.server.func_184103_al().login("Alex", UUID.randomUUID(), false)));
    }
}
