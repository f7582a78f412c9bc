// Stand-in for Minecraft's PlayerInteractionManager: a player's harvest, in the game's order.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

public class PlayerInteractionManager {
    private final World world;
    private final EntityPlayerMP player;

    public PlayerInteractionManager(World world, EntityPlayerMP player) {
        this.world = world;
        this.player = player;
    }

    public boolean func_180237_b(BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        Block block = state.func_177230_c();
        float hardness = state.func_185887_b(world, pos);
        // Spectators break nothing, air is not broken, and survival players cannot break unbreakable blocks.
        if (player.func_175149_v() || block.isAir(state, world, pos) || (!player.func_184812_l_() && hardness < 0.0F)) {
            return false;
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(world, pos, state, player))) {
            return false;
        }
        if (player.func_184812_l_()) {
            world.setBlockState(pos, Blocks.field_150350_a.func_176223_P());
            return true;
        }
        boolean canHarvest = ForgeHooks.canHarvestBlock(block, player, world, pos);
        ItemStack tool = player.func_184614_ca();
        if (!tool.func_190926_b() && hardness != 0.0F) {
            tool.damageItem(tool.func_77973_b().getDamagePerBlock());
        }
        world.setBlockState(pos, Blocks.field_150350_a.func_176223_P());
        // Exactly one item and the block's own experience are dropped here, while Minecraft asks
        // the block for its drops, with fortune, and takes the experience from the break event.
        if (canHarvest) {
            double x = pos.func_177958_n() + 0.5D;
            double y = pos.func_177956_o() + 0.5D;
            double z = pos.func_177952_p() + 0.5D;
            Item drop = block.getItemDropped();
            if (drop != Items.field_190931_a) {
                world.spawnEntity(new EntityItem(world, x, y, z, new ItemStack(drop, 1, block.func_180651_a(state))));
            }
            if (block.experience > 0) {
                world.spawnEntity(new EntityXPOrb(world, x, y, z, block.experience));
            }
        }
        return true;
    }
}
