// Stand-in for Minecraft's IBlockState.
package net.minecraft.block.state;

import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Minecraft's IBlockState also offers withProperty and much more; this stub has only these five.
 */
public interface IBlockState {
    Block func_177230_c();

    Material func_185904_a();

    float func_185887_b(World world, BlockPos pos);

    Map<IProperty<?>, Comparable<?>> func_177228_b();

    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);
}
