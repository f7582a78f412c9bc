/*
 * Starts a server-only game and runs /mineall from the console and from the joined player. It
 * checks the proxy in use, the console's list and usage output, and who may reload the config.
 */
package com.example.mineall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.proxy.ClientProxy;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import standin.Launcher;

/** Job: a dedicated server uses the server proxy, and the console gets the config's list and the usage. */
class DedicatedServerTest {
    @TempDir
    Path dir;

    @Test
    void consoleCommandsOnADedicatedServer() throws Exception {
        Launcher.start("--server", "--dir", dir.toString());
        // No client proxy, and no client instance either.
        assertTrue(!(MineAll.proxy instanceof ClientProxy) && Minecraft.func_71410_x() == null);

        // On a fresh config, list shows only the two default categories.
        assertEquals(Arrays.asList("console: MineAll targets (2), ore dictionary: ON",
                "console:  - category:ores (ON)", "console:  - category:logs (ON)"), Launcher.exec("/mineall list"));
        // toggle acts on a player's own state, so the console is refused.
        assertEquals(Arrays.asList("console: (red) Only a player can use this command."), Launcher.exec("/mineall toggle"));
        assertEquals(Arrays.asList("console: Usage: /mineall <toggle|status|add [block]|remove [block]|list|reset|reload>"),
                Launcher.exec("/mineall"));

        // Only the console or an operator of level two may reload.
        EntityPlayerMP player = Launcher.player();
        // The first run has no operator level and is refused; at level 2 the second run succeeds.
        Launcher.server.executeCommand(player, "/mineall reload");
        player.opLevel = 2;
        Launcher.server.executeCommand(player, "/mineall reload");
        // The exec returns the console's reply together with the two chat lines from the direct
        // runs above.
        assertEquals(Arrays.asList("console: (green) MineAll config reloaded.",
                "chat: (red) You do not have permission to reload MineAll.", "chat: (green) MineAll config reloaded."),
                Launcher.exec("/mineall reload"));
    }
}
