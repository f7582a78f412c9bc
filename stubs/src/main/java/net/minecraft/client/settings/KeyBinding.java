// Stand-in for Minecraft's KeyBinding: a registered binding counts the presses of its key.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> registered = new ArrayList<>();

    private final String description;
    private final int keyCode;
    private final String category;
    private int pressTime;

    /**
     * Unlike Minecraft's, the constructor registers nothing, so only bindings passed to register
     * get key presses.
     */
    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
    }

    public static void register(KeyBinding binding) {
        registered.add(binding);
    }

    public static void onPress(int keyCode) {
        for (KeyBinding binding : registered) {
            if (binding.keyCode == keyCode) binding.pressTime++;
        }
    }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }

    public int func_151463_i() {
        return keyCode;
    }
}
