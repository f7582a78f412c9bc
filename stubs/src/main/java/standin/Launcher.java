// Stand-in launcher for the game: loads the mod into the stand-in host, then plays one input line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import mezz.jei.JeiStandIn;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

public class Launcher {
    private static final String MOD_CLASS = "com.example.mineall.MineAll";
    private static final String JEI_PLUGIN = "com.example.mineall.compat.jei.MineAllJeiPlugin";
    private static final String PLAYER = "Player";

    public static MinecraftServer server;
    public static Minecraft mc;
    private static boolean dedicated;
    private static int consoleSeen;
    private static int chatSeen;
    private static GuiScreen shownScreen;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        start(args).forEach(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                exec(line).forEach(System.out::println);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
    }

    /** Arguments: --server (a dedicated server, no client), --jei (the JEI stand-in), --dir DIR (game dir, run/ by default). */
    public static List<String> start(String... args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        File gameDir = new File("run");
        boolean jei = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--server")) dedicated = true;
            if (args[i].equals("--jei")) jei = true;
            if (args[i].equals("--dir")) gameDir = new File(args[++i]);
        }
        Bootstrap.register();
        if (jei) JeiStandIn.start();
        if (!dedicated) mc = new Minecraft();
        Loader.loadMod(Class.forName(MOD_CLASS), dedicated ? Side.SERVER : Side.CLIENT, gameDir);
        if (jei && !dedicated) JeiStandIn.runPlugins(JEI_PLUGIN);
        server = new MinecraftServer(dedicated);
        Loader.serverStarting(server);
        // The UUID comes from the bare name, not from "OfflinePlayer:" plus the name as in the
        // game's offline mode, so it differs from a real offline player's UUID.
        server.func_184103_al().login(PLAYER, UUID.nameUUIDFromBytes(PLAYER.getBytes(StandardCharsets.UTF_8)), !dedicated);
        List<String> out = new ArrayList<>();
        out.add("joined: " + PLAYER + (dedicated ? " (dedicated server, no client)" : ""));
        out.addAll(collect());
        return out;
    }

    public static EntityPlayerMP player() {
        return server.func_184103_al().func_181057_v().get(0);
    }

    public static List<String> exec(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        List<String> out = new ArrayList<>();
        EntityPlayerMP player = player();
        PlayerList players = server.func_184103_al();
        switch (w[0]) {
            case "tab":
                out.add("completions: " + String.join(" ", server.tabComplete(dedicated ? server : player, line.substring(line.indexOf("tab") + 4))));
                break;
            case "fill":
                int x1 = num(w[1]), y1 = num(w[2]), z1 = num(w[3]), x2 = num(w[4]), y2 = num(w[5]), z2 = num(w[6]);
                Block block = Block.func_149684_b(id(w[7]));
                for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
                    for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                        for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++)
                            server.world.setBlockState(new BlockPos(x, y, z), block.getStateFromMeta(meta(w[7])));
                out.add("blocks in the world: " + server.world.countBlocks());
                break;
            case "give":
                ItemStack given = stack(w[1], w.length > 2 ? num(w[2]) : 1);
                player.field_71071_by.func_70441_a(given);
                break;
            case "select":
                player.field_71071_by.field_70461_c = num(w[1]);
                break;
            case "look":
                double dx = num(w[1]) + 0.5D - player.field_70165_t;
                double dy = num(w[2]) + 0.5D - (player.field_70163_u + 1.62D);
                double dz = num(w[3]) + 0.5D - player.field_70161_v;
                player.rotationYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                player.rotationPitch = (float) Math.toDegrees(-Math.atan2(dy, Math.hypot(dx, dz)));
                break;
            case "break":
                int before = server.world.countBlocks();
                player.field_71134_c.func_180237_b(new BlockPos(num(w[1]), num(w[2]), num(w[3])));
                out.add("broken: " + (before - server.world.countBlocks()));
                break;
            case "sneak":
                player.sneaking = w[1].equals("on");
                break;
            case "mode":
                player.creative = w[1].equals("creative");
                player.spectator = w[1].equals("spectator");
                break;
            case "tick":
                for (int i = 0; i < (w.length > 1 ? num(w[1]) : 1); i++) {
                    server.tick();
                    if (mc != null) mc.tick();
                }
                break;
            case "inv":
                for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
                    ItemStack s = player.field_71071_by.func_70301_a(i);
                    if (!s.func_190926_b()) out.add("slot " + i + (i == player.field_71071_by.field_70461_c ? "*" : "") + ": " + s);
                }
                for (Entity e : server.world.entities) {
                    String what = e instanceof EntityItem ? String.valueOf(((EntityItem) e).func_92059_d()) : "xp orb " + ((EntityXPOrb) e).xpValue;
                    out.add("on the ground: " + what + " at " + e.field_70165_t + " " + e.field_70163_u + " " + e.field_70161_v);
                }
                break;
            case "relog":
                players.logout(player);
                players.login(player.name, player.func_110124_au(), !dedicated);
                break;
            case "respawn":
                players.respawn(player);
                break;
            case "dimension":
                players.changeDimension(player, num(w[1]));
                break;
            case "key":
                mc.pressKey(Keyboard.getKeyIndex(w[1].toUpperCase()), w[1].length() == 1 ? Character.toLowerCase(w[1].charAt(0)) : 0);
                break;
            case "click":
                int button = w.length > 3 ? num(w[3]) : 0;
                mc.mouseEvent(button, true, num(w[1]), num(w[2]));
                mc.mouseEvent(button, false, num(w[1]), num(w[2]));
                break;
            case "drag":
                mc.mouseEvent(0, true, num(w[1]), num(w[2]));
                mc.drawFrame(num(w[3]), num(w[4]));
                mc.mouseEvent(0, false, num(w[3]), num(w[4]));
                break;
            case "draw":
                for (String s : mc.drawFrame(w.length > 2 ? num(w[1]) : 0, w.length > 2 ? num(w[2]) : 0)) out.add("  | " + s);
                if (Loader.isModLoaded("jei") && mc.field_71462_r instanceof GuiContainer) {
                    JeiStandIn.getGuiExtraAreas((GuiContainer) mc.field_71462_r).forEach(r ->
                            out.add("jei keeps clear: x " + r.x + " y " + r.y + " width " + r.width + " height " + r.height));
                }
                break;
            case "jei":
                JeiStandIn.ingredientUnderMouse = w[1].equals("none") ? null : stack(w[1], 1);
                break;
            case "config":
                if (w.length == 1) {
                    // The mod list's Config button.
                    IModGuiFactory factory = (IModGuiFactory) Class.forName(Class.forName(MOD_CLASS).getAnnotation(Mod.class).guiFactory())
                            .getDeclaredConstructor().newInstance();
                    factory.initialize(mc);
                    if (factory.hasConfigGui()) mc.displayGuiScreen(factory.createConfigGui(mc.field_71462_r));
                } else {
                    ((GuiConfig) mc.field_71462_r).setValue(w[1], line.trim().substring(line.trim().indexOf(w[2], 7 + w[1].length())));
                }
                break;
            case "done":
                ((GuiConfig) mc.field_71462_r).done();
                break;
            default:
                if (!line.startsWith("/")) {
                    out.add("unknown line: " + line);
                } else {
                    server.executeCommand(dedicated ? server : player, line.trim());
                }
        }
        out.addAll(collect());
        return out;
    }

    /** What the console and the player were sent since the last call, and a screen that opened or closed. */
    private static List<String> collect() {
        List<String> out = new ArrayList<>();
        for (; consoleSeen < server.console.size(); consoleSeen++) out.add("console: " + server.console.get(consoleSeen));
        List<String> chat = player().received;
        for (; chatSeen < chat.size(); chatSeen++) out.add(chat.get(chatSeen));
        GuiScreen screen = mc != null ? mc.field_71462_r : null;
        if (screen != shownScreen) {
            out.add("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
            shownScreen = screen;
        }
        return out;
    }

    private static int num(String s) {
        return Integer.parseInt(s);
    }

    /** "id[:meta]": the part after the last colon is the meta when it is a number. */
    private static String id(String spec) {
        int colon = spec.lastIndexOf(':');
        return colon > 0 && spec.substring(colon + 1).matches("\\d+") ? spec.substring(0, colon) : spec;
    }

    private static int meta(String spec) {
        String id = id(spec);
        return id.length() < spec.length() ? num(spec.substring(id.length() + 1)) : 0;
    }

    private static ItemStack stack(String spec, int count) {
        Item item = Item.getByName(id(spec));
        if (item == null) throw new IllegalArgumentException("Unknown item " + spec);
        return new ItemStack(item, count, meta(spec));
    }
}
