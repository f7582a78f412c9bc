/*
 * Writes a hand-edited mineall.cfg before starting the game, then checks what the running config
 * uses and what it saves back. It starts its own game in a per-test directory, so it does not
 * share a config with other tests.
 */
package com.example.mineall;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

/** Job: a second start reads mineall.cfg back, clamps maxBlocks and repairs the slot list. */
class ConfigReadBackTest {
    @TempDir
    Path dir;

    @Test
    void handEditedFileIsClampedAndRepairedAtStart() throws Exception {
        Path cfg = dir.resolve("config/mineall.cfg");
        Files.createDirectories(cfg.getParent());
        // The list holds a block where slot 0 goes, the categories out of order, a line that
        // cannot be parsed and a glass block at index 4.
        Files.write(cfg, ("general {\n    I:maxBlocks=900\n    S:radialSlots <\n        BLOCK|stone\n"
                + "        LOGS|false\n        ORES|true\n        garbage\n        BLOCK|glass|0|false\n     >\n}\n")
                .getBytes(StandardCharsets.UTF_8));

        Launcher.start("--dir", dir.toString());

        // 900 is brought down to 512 in use.
        assertTrue(Launcher.exec("/mineall status").get(0).contains("maxBlocks: 512"));
        String saved = new String(Files.readAllBytes(cfg), StandardCharsets.UTF_8);
        // The categories take slots 0 and 1 and push out stone. Index 2, which held ORES, and the
        // unparsable line become EMPTY, glass keeps index 4 and the list is padded to eight.
        assertTrue(saved.contains("S:radialSlots <\n        ORES|true\n        LOGS|false\n        EMPTY\n        EMPTY\n"
                + "        BLOCK|minecraft:glass|0|false\n        EMPTY\n        EMPTY\n        EMPTY\n     >"), saved);
        // The saved maxBlocks stays as written even though the value in use is clamped.
        assertTrue(saved.contains("I:maxBlocks=900"), saved);
    }
}
