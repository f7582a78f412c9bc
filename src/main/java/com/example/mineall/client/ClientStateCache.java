/*
 * Client-side mirror of the player's MineAll state: an enabled flag and a fixed-size list of
 * radial slots. update replaces both from incoming data and pads or truncates the list to
 * RADIAL_SLOT_COUNT. Every accessor synchronizes on the class, so readers never see a half-applied
 * update.
 */
package com.example.mineall.client;

import com.example.mineall.config.MineAllConfig;
import com.example.mineall.config.RadialSlotEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

@SideOnly(Side.CLIENT)
public class ClientStateCache {

    private static boolean enabled = true;
    /**
     * Until the first update arrives, slot 0 holds ores, slot 1 holds logs, and the remaining
     * slots are empty.
     */
    private static List<RadialSlotEntry> slots = createInitialSlots();

    private static List<RadialSlotEntry> createInitialSlots() {
        List<RadialSlotEntry> list = new ArrayList<>(MineAllConfig.RADIAL_SLOT_COUNT);
        list.add(RadialSlotEntry.ores(true));
        list.add(RadialSlotEntry.logs(true));
        for (int i = 2; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            list.add(RadialSlotEntry.empty());
        }
        return list;
    }

    public static synchronized void update(boolean newEnabled, List<RadialSlotEntry> newSlots) {
        enabled = newEnabled;
        // Builds a new list rather than editing the old one, so snapshots already returned by
        // getSlots are unaffected. For example, with a count of 8 and 3 incoming entries, entries
        // 0–2 are copied and 3–7 become empty; a null list gives all empty.
        List<RadialSlotEntry> copy = new ArrayList<>(MineAllConfig.RADIAL_SLOT_COUNT);
        for (int i = 0; i < MineAllConfig.RADIAL_SLOT_COUNT; i++) {
            if (newSlots != null && i < newSlots.size()) {
                copy.add(newSlots.get(i));
            } else {
                copy.add(RadialSlotEntry.empty());
            }
        }
        slots = copy;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized List<RadialSlotEntry> getSlots() {
        // Returns a read-only snapshot, so callers cannot alter the cache and later updates do not
        // show through it.
        return Collections.unmodifiableList(new ArrayList<>(slots));
    }

    public static synchronized RadialSlotEntry getSlot(int index) {
        // An out-of-range index yields an empty entry instead of throwing.
        if (index < 0 || index >= slots.size()) {
            return RadialSlotEntry.empty();
        }
        return slots.get(index);
    }
}
