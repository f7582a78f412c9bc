/*
 * Starts the integrated game in a fresh directory with stdout captured and checks the first run's
 * effects. It looks for the two lifecycle log lines, the player joining, the generated default
 * config with its eleven integer and boolean entries and default slots, and list showing logs on.
 */
package com.example.mineall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/** Job: the integrated game starts, logs pre-init and init, writes the default config and the player joins. */
class StartupTest {
    @TempDir
    Path dir;

    @Test
    void startWritesTheDefaultConfigAndThePlayerJoins() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // stdout is swapped only during start and always restored, so the log lines can be
        // searched afterwards.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        List<String> out;
        try {
            out = Launcher.start("--dir", dir.toString());
        } finally {
            System.setOut(console);
        }
        String logged = new String(log.toByteArray(), StandardCharsets.UTF_8);
        assertTrue(logged.contains("MineAll (mineall) の事前初期化が完了しました。"), logged);
        assertTrue(logged.contains("MineAll (mineall) の初期化が完了しました。"), logged);
        // start's first returned line is the join.
        assertEquals("joined: Player", out.get(0));

        String cfg = new String(Files.readAllBytes(dir.resolve("config/mineall.cfg")), StandardCharsets.UTF_8);
        // Counting the splits on an indented I: or B: key gives the number of integer and boolean
        // settings; the -1 limit keeps a match at the end of the text from being dropped.
        assertEquals(11, cfg.split("\n    [IB]:", -1).length - 1, cfg);
        assertTrue(cfg.contains("S:radialSlots <\n        ORES|true\n        LOGS|true\n"
                + "        EMPTY\n        EMPTY\n        EMPTY\n        EMPTY\n        EMPTY\n        EMPTY\n     >"), cfg);
        assertTrue(Launcher.exec("/mineall list").contains("chat:  - category:logs (ON)"));
    }
}
