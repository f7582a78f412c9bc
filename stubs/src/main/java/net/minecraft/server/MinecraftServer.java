// Stand-in for Minecraft's server: one world, its players, command dispatch, ticks, and the console as a sender.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.command.CommandException;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    private final boolean dedicated;
    public final WorldServer world;
    private final PlayerList playerList;
    private final Map<String, ICommand> commands = new TreeMap<>();
    /** What the console was sent, in order. */
    public final List<String> console = new ArrayList<>();

    public MinecraftServer(boolean dedicated) {
        this.dedicated = dedicated;
        this.world = new WorldServer(this);
        this.playerList = new PlayerList(this);
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public boolean func_71264_H() {
        return !dedicated;
    }

    @Override
    public void func_145747_a(ITextComponent message) {
        // Each message is kept as text in the console list, with its colour name in front when one
        // is set, where Minecraft's server writes it to its log instead.
        console.add(message.describe());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }

    public void registerCommand(ICommand command) {
        // Only the command's own name is registered, so an alias finds nothing here, while
        // Minecraft's command handler also registers each alias.
        commands.put(command.func_71517_b(), command);
    }

    public void executeCommand(ICommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ");
        ICommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sendRed(sender, new TextComponentString("Unknown command. Try /help for a list of commands"));
        } else if (!command.func_184882_a(this, sender)) {
            sendRed(sender, new TextComponentString("You do not have permission to use this command"));
        } else {
            try {
                command.func_184881_a(this, sender, Arrays.copyOfRange(words, 1, words.length));
            } catch (CommandException e) {
                sendRed(sender, new TextComponentTranslation(e.getMessage(), e.getErrorObjects()));
            }
        }
    }

    public List<String> tabComplete(ICommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").split(" ", -1);
        if (words.length == 1) {
            List<String> names = new ArrayList<>();
            for (String name : commands.keySet()) {
                if (name.startsWith(words[0].toLowerCase(Locale.ROOT))) names.add(name);
            }
            return names;
        }
        ICommand command = commands.get(words[0].toLowerCase(Locale.ROOT));
        return command == null ? new ArrayList<>()
                : command.func_184883_a(this, sender, Arrays.copyOfRange(words, 1, words.length), null);
    }

    public void tick() {
        // Only the start and end tick events are posted, with no world or player update between
        // them as a Minecraft server tick has.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    private static void sendRed(ICommandSender sender, ITextComponent message) {
        message.func_150256_b().func_150238_a(TextFormatting.RED);
        sender.func_145747_a(message);
    }
}
