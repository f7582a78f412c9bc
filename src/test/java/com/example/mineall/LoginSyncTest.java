/*
 * Starts the game with a client config whose slots differ from the defaults, then checks which
 * side's slot list wins at each point. At join, the client's list goes to the server. On a
 * dimension change or respawn, the server's list comes to the client's cache and config. On relog,
 * the client's saved list is sent up again.
 */
package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.client.ClientStateCache;
import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;
import com.example.mineall.handler.MineAllHandler;

import standin.Launcher;

/** Job: at join the client uploads its config's slots; later syncs are cached and written to the local config. */
class LoginSyncTest {
    @TempDir
    Path dir;

    private String cfg() throws Exception {
        return new String(Files.readAllBytes(dir.resolve("config/mineall.cfg")), StandardCharsets.UTF_8);
    }

    @Test
    void theClientsSlotsWinAtJoinAndTheServersWinAfterwards() throws Exception {
        Path file = dir.resolve("config/mineall.cfg");
        Files.createDirectories(file.getParent());
        // Logs is off and coal ore is in slot 2, unlike the defaults.
        Files.write(file, ("general {\n    S:radialSlots <\n        ORES|true\n        LOGS|false\n"
                + "        BLOCK|minecraft:coal_ore|0|true\n        EMPTY\n        EMPTY\n        EMPTY\n        EMPTY\n"
                + "        EMPTY\n     >\n}\n").getBytes(StandardCharsets.UTF_8));
        Launcher.start("--dir", dir.toString());
        // The server's list matches the client's file right after joining.
        assertEquals(Arrays.asList("chat: MineAll targets (3), ore dictionary: ON", "chat:  - category:ores (ON)",
                "chat:  - category:logs (OFF)", "chat:  - minecraft:coal_ore"), run("/mineall list"));

        run("key K", "click 389 153", "key ESCAPE");
        // Toggling wedge 2 in the menu is written straight to the local config.
        assertTrue(cfg().contains("BLOCK|minecraft:coal_ore|0|false"), cfg());

        List<RadialSlotEntry> serverSide = MineAllConfig.createDefaultRadialSlots();
        MineAllHandler.setPlayerRadialSlots(Launcher.player(), serverSide, false);
        // After the server changes the player's slots, a dimension change brings them to the cache
        // and the file, logs included.
        run("dimension 1");
        assertEquals(serverSide, ClientStateCache.getSlots());
        assertTrue(cfg().contains("LOGS|true\n        EMPTY\n"), cfg());

        serverSide.set(2, RadialSlotEntry.block("stone", 0, true));
        MineAllHandler.setPlayerRadialSlots(Launcher.player(), serverSide, false);
        // A respawn brings the second change, stone in slot 2, to the client as well.
        run("respawn");
        assertEquals(serverSide, ClientStateCache.getSlots());

        MineAllHandler.setPlayerRadialSlots(Launcher.player(), MineAllConfig.createDefaultRadialSlots(), false);
        run("relog");
        // The server is given the defaults, but the relog uploads the client's file, which still
        // holds serverSide, so that list wins.
        assertEquals(serverSide, MineAllHandler.getPlayerRadialSlots(Launcher.player()));
    }
}
