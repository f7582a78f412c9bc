// Stand-in for Forge's ForgeHooks: the harvest check and the look along a player's eyes.
package net.minecraftforge.common;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;

public class ForgeHooks {
    /** A block whose material needs no tool always drops; otherwise the held tool's class and level decide. */
    public static boolean canHarvestBlock(Block block, EntityPlayer player, IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        if (!state.func_185904_a().isToolRequired()) {
            return true;
        }
        ItemStack stack = player.func_184614_ca();
        String tool = block.getHarvestTool(state);
        if (stack.func_190926_b() || tool == null) {
            return stack.func_150998_b(state);
        }
        int toolLevel = stack.func_77973_b().getHarvestLevel(stack, tool, player, state);
        if (toolLevel < 0) {
            return stack.func_150998_b(state);
        }
        return toolLevel >= block.getHarvestLevel(state);
    }

    /** Steps from the eyes along the look; the first block that is not air is the hit. */
    public static RayTraceResult rayTraceEyes(EntityLivingBase entity, double length) {
        double yaw = Math.toRadians(entity.rotationYaw);
        double pitch = Math.toRadians(entity.rotationPitch);
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        double eyeY = entity.field_70163_u + 1.62D;
        for (double t = 0.0D; t <= length; t += 0.01D) {
            BlockPos pos = new BlockPos((int) Math.floor(entity.field_70165_t + dx * t),
                    (int) Math.floor(eyeY + dy * t), (int) Math.floor(entity.field_70161_v + dz * t));
            IBlockState state = entity.field_70170_p.func_180495_p(pos);
            if (!state.func_177230_c().isAir(state, entity.field_70170_p, pos)) {
                return new RayTraceResult(RayTraceResult.Type.BLOCK, pos);
            }
        }
        return new RayTraceResult(RayTraceResult.Type.MISS, null);
    }
}
