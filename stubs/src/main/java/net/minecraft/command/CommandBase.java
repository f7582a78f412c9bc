// Stand-in for Minecraft's CommandBase.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase implements ICommand {
    public int func_82362_a() {
        return 4;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(func_82362_a(), func_71517_b());
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        return Collections.emptyList();
    }

    /** The candidates that start with the last word, or whose name after its domain does. */
    public static List<String> func_175762_a(String[] args, Collection<?> candidates) {
        String last = args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (Object candidate : candidates) {
            String text = String.valueOf(candidate);
            String lower = text.toLowerCase(Locale.ROOT);
            // Unlike the game, which tries resource paths only when no whole name matched, every
            // candidate here is tested both ways at once.
            if (lower.startsWith(last) || lower.substring(lower.indexOf(':') + 1).startsWith(last)) {
                matches.add(text);
            }
        }
        return matches;
    }
}
