/*
 * Checks vein mining through Play.run text commands: each test places blocks, gives a tool, breaks
 * one block and reads the count, the inventory or the action bar. The game starts once, so all
 * tests share one world and player. The @AfterEach step clears the area and resets mode, sneaking,
 * inventory and MineAllConfig, which the tests change directly and never set back themselves.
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

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.util.FakePlayer;
import standin.Launcher;

/** Job: breaking one block of a vein breaks the connected blocks of the same kind, within the settings' limits. */
class VeinMiningTest {
    @TempDir
    static Path dir;

    @BeforeAll
    static void start() throws Exception {
        Launcher.start("--dir", dir.toString());
    }

    @AfterEach
    void clear() throws Exception {
        MineAllConfig.syncFromConfig();
        // Covers every block the tests place: x 0 to 9, y 60 to 70, z 0 to 2.
        run("fill -20 40 -20 20 90 20 air", "/mineall reset", "mode survival", "sneak off");
        Play.clearInventoryAndGround();
    }

    @Test
    void aCubeOfIronOreGoesWholeIntoTheInventory() throws Exception {
        run("fill 0 60 0 2 62 2 iron_ore", "give iron_pickaxe");
        // A 3x3x3 cube is 27 blocks, and breaking its centre reaches each of them.
        assertEquals("broken: 27", run("break 1 61 1").get(0));
        assertTrue(run("inv").contains("slot 1: 27 minecraft:iron_ore"));
    }

    @Test
    void maxBlocksCountsTheStartBlockAndMaxRadiusBoundsTheSearch() throws Exception {
        run("fill 0 60 0 9 60 0 coal_ore", "give diamond_pickaxe");
        MineAllConfig.maxBlocks = 4;
        assertEquals("broken: 4", run("break 0 60 0").get(0));
        MineAllConfig.maxBlocks = 128;
        MineAllConfig.maxRadius = 2;
        // x=0 to x=3 went in the first break, so a radius of 2 from x=4 reaches x=5 and x=6, which
        // makes three blocks with the start.
        assertEquals("broken: 3", run("break 4 60 0").get(0));
    }

    @Test
    void diagonalSearchReachesCornersAndFaceSearchDoesNot() throws Exception {
        run("fill 0 60 0 0 60 0 gold_ore", "fill 1 61 1 1 61 1 gold_ore", "fill 5 60 0 5 60 0 gold_ore",
                "fill 6 61 1 6 61 1 gold_ore", "give iron_pickaxe");
        // (1,61,1) meets (0,60,0) only at a corner.
        assertEquals("broken: 2", run("break 0 60 0").get(0));
        MineAllConfig.diagonalSearch = false;
        assertEquals("broken: 1", run("break 5 60 0").get(0));
    }

    @Test
    void aToolTooWeakOrOfTheWrongClassBreaksOneBlock() throws Exception {
        run("fill 0 60 0 2 60 0 iron_ore", "give wooden_pickaxe");
        // Even the start block leaves no ore, because a wooden pickaxe cannot harvest iron.
        assertEquals("broken: 1", run("break 0 60 0").get(0));
        assertTrue(run("inv").stream().noneMatch(l -> l.contains("iron_ore")));
        run("/mineall add dirt", "fill 0 70 0 3 70 0 dirt");
        assertEquals("broken: 1", run("break 0 70 0").get(0));
        MineAllConfig.requireProperTool = false;
        // Without the check, x=1 to x=3 break; x=0 went in the break just before.
        assertEquals("broken: 3", run("break 1 70 0").get(0));
    }

    @Test
    void aNearlyWornToolStopsTheChainWithARedMessage() throws Exception {
        run("fill 0 60 0 9 60 0 iron_ore", "give iron_pickaxe:245");
        List<String> out = run("break 0 60 0");
        assertEquals("broken: 4", out.get(0));
        assertTrue(out.contains("action bar: (red) MineAll stopped: your tool is almost broken"), out.toString());
        out = run("break 4 60 0");
        // From x=4 the tool is already too worn, so nothing chains and the message repeats.
        assertEquals("broken: 1", out.get(0));
        assertTrue(out.contains("action bar: (red) MineAll stopped: your tool is almost broken"), out.toString());
    }

    @Test
    void theChainStopsWhenTheToolIsUsedUp() throws Exception {
        MineAllConfig.stopAtMinDurability = false;
        run("fill 0 60 0 9 60 0 iron_ore", "give iron_pickaxe:247");
        // The chain runs before the start block breaks: it wears the pickaxe out after four blocks.
        assertEquals("broken: 5", run("break 0 60 0").get(0));
        // The joined inventory is this one line, so the pickaxe is gone and one of the five broken
        // blocks added nothing.
        assertEquals("slot 1: 4 minecraft:iron_ore", String.join(",", run("inv")));
    }

    @Test
    void sneakingCreativeSpectatorAndFakePlayersDoNotChain() throws Exception {
        run("fill 0 60 0 9 60 0 coal_ore", "give diamond_pickaxe", "sneak on");
        MineAllConfig.sneakDisables = true;
        assertEquals("broken: 1", run("break 9 60 0").get(0));
        run("sneak off", "mode creative");
        assertEquals("broken: 1", run("break 8 60 0").get(0));
        run("mode spectator");
        assertEquals("broken: 0", run("break 7 60 0").get(0));
        run("mode survival");
        EntityPlayerMP player = Launcher.player();
        FakePlayer fake = new FakePlayer(player.func_71121_q(), "[Quarry]");
        // The fake player holds the same diamond pickaxe, so the only difference is that it is a
        // FakePlayer.
        fake.field_71071_by = player.field_71071_by;
        fake.field_71134_c.func_180237_b(new BlockPos(7, 60, 0));
        // The fill is run only to print the count: ten ores less x=9, x=8 and the fake player's
        // x=7 leave 7, so the fake player's break did not chain.
        assertEquals("blocks in the world: 7", run("fill 0 0 0 0 0 0 air").get(0));
    }

    @Test
    void onlyTheSameKindChainsButAxisAndLitRedstoneDoNotSplitIt() throws Exception {
        run("fill 0 60 0 3 60 0 log", "fill 0 61 0 3 61 0 log:1", "fill 4 60 0 4 60 0 log:4", "give iron_axe");
        // Four plain logs plus log:4, the same wood on another axis, make five; the log:1 row
        // above is another wood and stays.
        assertEquals("broken: 5", run("break 0 60 0").get(0));
        run("fill 0 70 0 1 70 0 redstone_ore", "fill 2 70 0 3 70 0 lit_redstone_ore", "give diamond_pickaxe", "select 2");
        // Two unlit and two lit redstone ores break together as four.
        assertEquals("broken: 4", run("break 0 70 0").get(0));
    }

    @Test
    void glassInTheSlotsChainsWithAnyTool() throws Exception {
        List<String> out = run("/mineall add glass");
        assertTrue(out.contains("chat: (yellow) Glass is mined only while you hold a tool"), out.toString());
        run("fill 0 60 0 3 60 0 glass", "give shears");
        assertEquals("broken: 4", run("break 0 60 0").get(0));
    }
}
