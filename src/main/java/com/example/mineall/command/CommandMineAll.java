/*
 * Server command /mineall with the subcommands toggle, status, list, add, remove, reset and
 * reload. The first argument is matched case-insensitively and the work is delegated to
 * MineAllHandler for per-player state or to MineAllConfig for global settings. After a successful
 * add or remove, and after every reset, that player's state is synced to them; reload instead
 * resyncs all online players. Block ids come from an argument, the held block item or the block in
 * sight. Tab completion offers subcommands, every registered block for add, and removable ids for
 * remove.
 */
package com.example.mineall.command;

import com.example.mineall.config.MineAllConfig;
import com.example.mineall.handler.MineAllHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.ForgeHooks;

public class CommandMineAll extends CommandBase {

    /**
     * Candidates for completing the first argument.
     */
    private static final List<String> SUBCOMMANDS = Arrays.asList(
            "toggle", "status", "add", "remove", "list", "reset", "reload");

    @Override
    public String func_71517_b() {
        return "mineall";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "mineall.command.usage";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return true;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Without arguments the usage key is printed, just as for an unknown subcommand.
        if (args.length == 0) {
            sender.func_145747_a(new TextComponentTranslation("mineall.command.usage"));
            return;
        }

        // Locale.ROOT keeps matching stable under locales such as Turkish, where lowercasing 'I'
        // gives a different letter.
        String sub = args[0].toLowerCase(Locale.ROOT);

        if ("toggle".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            // requirePlayer has already reported the error to a non-player sender, so a null
            // result just ends the branch.
            if (player != null) MineAllHandler.togglePlayerState(player);

        } else if ("status".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (player != null) {
                boolean enabled = MineAllHandler.isPlayerEnabled(player);
                // The arguments fill the translation's placeholders in order: the player's own
                // flag, then four global config values.
                sender.func_145747_a(new TextComponentTranslation("mineall.command.status_info",
                        enabled ? "ON" : "OFF",
                        MineAllConfig.maxBlocks,
                        MineAllConfig.stopAtMinDurability ? "ON" : "OFF",
                        MineAllConfig.minDurability,
                        MineAllConfig.autoCollectDrops ? "ON" : "OFF"));
            }

        } else if ("list".equals(sub)) {
            // A player sees their own list; the console and other non-player senders see the
            // global config list.
            List<String> list = sender instanceof EntityPlayerMP
                    ? MineAllHandler.getPlayerTargetBlockList((EntityPlayerMP) sender)
                    : MineAllConfig.getTargetBlockList();
            sender.func_145747_a(new TextComponentTranslation("mineall.command.list_header",
                    list.size(), MineAllConfig.useOreDictionary ? "ON" : "OFF"));
            if (list.isEmpty()) {
                sender.func_145747_a(new TextComponentTranslation("mineall.command.list_empty"));
            } else {
                for (String id : list) {
                    sender.func_145747_a(new TextComponentString(" - " + id));
                }
            }

        } else if ("add".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (player == null) return;
            // A missing second argument passes null, which makes resolveBlockId fall back to the
            // held item or the targeted block.
            String blockId = resolveBlockId(player, args.length >= 2 ? args[1] : null);
            if (blockId.isEmpty()) {
                sendError(sender, "mineall.command.no_block_specified");
                return;
            }
            if (MineAllHandler.addPlayerTargetBlock(player, blockId)) {
                sendColored(sender, TextFormatting.GREEN, "mineall.command.added", blockId);
                // Glass receives an extra notice, and only after a successful add.
                if (MineAllConfig.isGlassBlockId(blockId)) {
                    sendColored(sender, TextFormatting.YELLOW, "mineall.notice.glass_tool_only");
                }
                // Syncs only on success; a failed add sends just the error message.
                MineAllHandler.syncPlayerState(player, false);
            } else {
                sendColored(sender, TextFormatting.RED, "mineall.command.add_failed", blockId);
            }

        } else if ("remove".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (player == null) return;
            String blockId = resolveBlockId(player, args.length >= 2 ? args[1] : null);
            if (blockId.isEmpty()) {
                sendError(sender, "mineall.command.no_block_specified");
                return;
            }
            if (MineAllHandler.removePlayerTargetBlock(player, blockId)) {
                sendColored(sender, TextFormatting.YELLOW, "mineall.command.removed", blockId);
                MineAllHandler.syncPlayerState(player, false);
            } else {
                sendColored(sender, TextFormatting.RED, "mineall.command.remove_failed", blockId);
            }

        } else if ("reset".equals(sub)) {
            EntityPlayerMP player = requirePlayer(sender);
            if (player == null) return;
            // Reset has no failure branch, so the sync and the success message always follow.
            MineAllHandler.resetPlayerRadialSlots(player);
            MineAllHandler.syncPlayerState(player, false);
            sendColored(sender, TextFormatting.GREEN, "mineall.command.reset");

        } else if ("reload".equals(sub)) {
            // Reload is the only subcommand gated by a permission check.
            if (!hasManagePermission(server, sender)) {
                sendError(sender, "mineall.command.no_permission");
                return;
            }
            // The config reloads first, so the sync that follows pushes state built from the new
            // values.
            MineAllConfig.reloadConfig();
            syncAllPlayers(server);
            sendColored(sender, TextFormatting.GREEN, "mineall.command.reloaded");

        } else {
            sender.func_145747_a(new TextComponentTranslation("mineall.command.usage"));
        }
    }

    private static boolean hasManagePermission(MinecraftServer server, ICommandSender sender) {
        // Passes when the first server-side check holds, and otherwise falls back to the sender
        // check with level 2 and the command name.
        return server.func_71264_H() || sender.func_70003_b(2, "mineall");
    }

    @Nullable
    private static EntityPlayerMP requirePlayer(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) {
            return (EntityPlayerMP) sender;
        }
        sendError(sender, "mineall.command.player_only");
        return null;
    }

    /**
     * A non-blank argument wins and is normalized by the config. Held and looked-at ids are
     * returned as raw registry names without normalizing. An empty string means nothing resolved,
     * and callers report it as no block specified.
     */
    private static String resolveBlockId(EntityPlayerMP player, @Nullable String explicitArg) {
        if (explicitArg != null && !explicitArg.trim().isEmpty()) {
            return MineAllConfig.normalizeBlockId(explicitArg);
        }

        // Fall back to the held block item, then to the block the player is looking at
        ItemStack held = player.func_184614_ca();
        if (!held.func_190926_b() && held.func_77973_b() instanceof ItemBlock) {
            Block block = ((ItemBlock) held.func_77973_b()).func_179223_d();
            ResourceLocation regName = block.getRegistryName();
            if (regName != null) {
                return regName.toString();
            }
        }

        // The ray trace reaches 5.0 blocks from the eyes, and only a block hit counts; entity hits
        // and misses fall through to the empty result.
        RayTraceResult trace = ForgeHooks.rayTraceEyes(player, 5.0);
        if (trace != null && trace.field_72313_a == RayTraceResult.Type.BLOCK) {
            IBlockState state = player.field_70170_p.func_180495_p(trace.func_178782_a());
            ResourceLocation regName = state.func_177230_c().getRegistryName();
            if (regName != null) {
                return regName.toString();
            }
        }

        return "";
    }

    private static void syncAllPlayers(MinecraftServer server) {
        // Each online player gets its own state sync.
        for (EntityPlayerMP online : server.func_184103_al().func_181057_v()) {
            MineAllHandler.syncPlayerState(online, false);
        }
    }

    private static void sendError(ICommandSender sender, String key, Object... args) {
        sendColored(sender, TextFormatting.RED, key, args);
    }

    /**
     * The color is set on the message's style, so the whole translated line takes it.
     */
    private static void sendColored(ICommandSender sender, TextFormatting color, String key, Object... args) {
        TextComponentTranslation msg = new TextComponentTranslation(key, args);
        msg.func_150256_b().func_150238_a(color);
        sender.func_145747_a(msg);
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender,
                                      String[] args, @Nullable BlockPos targetPos) {
        // The first argument completes subcommands, the second completes only for add and remove,
        // and anything else yields no suggestions.
        if (args.length == 1) {
            return func_175762_a(args, SUBCOMMANDS);
        }
        if (args.length == 2) {
            String sub = args[0].toLowerCase(Locale.ROOT);
            if ("add".equals(sub)) {
                List<String> allBlocks = new ArrayList<>();
                // add offers every registered block id, including ones already on the player's
                // list.
                for (ResourceLocation key : Block.field_149771_c.func_148742_b()) {
                    allBlocks.add(key.toString());
                }
                return func_175762_a(args, allBlocks);
            }
            if ("remove".equals(sub)) {
                List<String> candidates;
                // remove draws its candidates from the same per-sender source that list uses: the
                // player's removable ids or the global list.
                if (sender instanceof EntityPlayerMP) {
                    candidates = MineAllHandler.getPlayerRemovableBlockIds((EntityPlayerMP) sender);
                } else {
                    candidates = MineAllConfig.getTargetBlockList();
                }
                return func_175762_a(args, candidates);
            }
        }
        return Collections.emptyList();
    }
}
