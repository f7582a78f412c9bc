// Stand-in for FML's ClientRegistry: adds key bindings to the game's list.
package net.minecraftforge.fml.client.registry;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    public static void registerKeyBinding(KeyBinding binding) {
        KeyBinding.register(binding);
    }
}
