package com.example.mineall;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import standin.Launcher;

/** Plays launcher lines and returns everything they printed. */
final class Play {
    private Play() {
    }

    static List<String> run(String... lines) throws Exception {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(Launcher.exec(line));
        }
        return out;
    }

    /** Empties the player's inventory in place, so the client's player keeps seeing it, and the ground. */
    static void clearInventoryAndGround() {
        InventoryPlayer inventory = Launcher.player().field_71071_by;
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            inventory.setInventorySlotContents(i, ItemStack.field_190927_a);
        }
        inventory.field_70461_c = 0;
        Launcher.server.world.entities.clear();
    }
}
