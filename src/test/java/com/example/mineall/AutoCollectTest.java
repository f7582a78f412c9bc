/*
 * Drives the integrated game through Play.run lines to check where the drops of a chain break end
 * up: in the inventory, beside the player when the inventory is full, or at the broken blocks when
 * auto-collect is off. All three tests share one game started once in a class-wide temporary
 * directory. The after-each hook therefore turns the setting back on and empties the inventory and
 * the ground so that no test sees another's leftovers.
 */
package com.example.mineall;

import static com.example.mineall.Play.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.mineall.config.MineAllConfig;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import standin.Launcher;

/** Job: the drops of a chain, the broken block's too, go into the inventory, the rest and the XP to the player. */
class AutoCollectTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        // The game is started once for the whole class, so every test below shares the same world,
        // player and config.
        Launcher.start("--dir", dir.toString());
    }

    @AfterEach
    void clear() {
        MineAllConfig.autoCollectDrops = true;
        // This runs after every test; without it, a failing test could leave auto-collect off or
        // leave items behind for the next test.
        Play.clearInventoryAndGround();
    }

    @Test
    void whatAFullInventoryCannotTakeLiesStillAtThePlayerWithTheXp() throws Exception {
        // 2240 dirt is 35 stacks of 64, which together with the pickaxe leaves no room for the
        // drops of the three diamond ores.
        run("give dirt 2240", "give diamond_pickaxe", "select 35", "fill 0 60 0 2 60 0 diamond_ore", "break 0 60 0");
        List<Entity> ground = Launcher.server.world.entities;
        // Six entities end up on the ground, and every one has the same six values as the first.
        assertEquals(6, ground.size());
        for (Entity e : ground) {
            assertEquals("0.5 64.25 0.5 0.0 0.0 0.0", e.field_70165_t + " " + e.field_70163_u + " " + e.field_70161_v
                    + " " + e.field_70159_w + " " + e.field_70181_x + " " + e.field_70179_y);
        }
        // Only three of the six are item entities; the other three are taken as the XP.
        assertEquals(3, ground.stream().filter(e -> e instanceof EntityItem).count());
    }

    @Test
    void withTheSettingOffTheDropsStayWhereTheBlocksWere() throws Exception {
        // The after-each hook turns this back on.
        MineAllConfig.autoCollectDrops = false;
        run("give iron_pickaxe", "fill 0 60 0 1 60 0 iron_ore", "break 0 60 0");
        List<String> inv = run("inv");
        // Each drop sits at the centre of the block it came from, for example x 1 becomes 1.5 and
        // y 60 becomes 60.5.
        assertTrue(inv.contains("on the ground: 1 minecraft:iron_ore at 1.5 60.5 0.5"), inv.toString());
        assertTrue(inv.contains("on the ground: 1 minecraft:iron_ore at 0.5 60.5 0.5"), inv.toString());
    }

    @Test
    void theBrokenBlocksMarkerCollectsForTwoTicksAndThenExpires() throws Exception {
        // After two ticks, a stone spawned at the broken block is still collected into slot 2,
        // after the pickaxe in slot 0 and the ore in slot 1. One more tick and the next stone
        // stays on the ground.
        run("give iron_pickaxe", "fill 0 60 0 1 60 0 iron_ore", "break 0 60 0", "tick 2");
        Launcher.server.world.spawnEntity(new EntityItem(Launcher.server.world, 0.5, 60.5, 0.5, new ItemStack(Blocks.STONE)));
        assertTrue(run("inv").contains("slot 2: 1 minecraft:stone"));
        run("tick");
        Launcher.server.world.spawnEntity(new EntityItem(Launcher.server.world, 0.5, 60.5, 0.5, new ItemStack(Blocks.STONE)));
        assertTrue(run("inv").contains("on the ground: 1 minecraft:stone at 0.5 60.5 0.5"));
    }
}
