// Stand-in for Minecraft's block state implementation: a block and its property values.
package net.minecraft.block.state;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockState implements IBlockState {
    private final Block block;
    private final Map<IProperty<?>, Comparable<?>> properties;

    public BlockState(Block block, Map<IProperty<?>, Comparable<?>> properties) {
        this.block = block;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
    }

    public BlockState withProperty(IProperty<?> property, Comparable<?> value) {
        Map<IProperty<?>, Comparable<?>> next = new LinkedHashMap<>(properties);
        // Any property is accepted here; Minecraft throws for a property the block does not
        // declare and hands out shared, precomputed states.
        next.put(property, value);
        return new BlockState(block, next);
    }

    @Override
    public Block func_177230_c() {
        return block;
    }

    @Override
    public Material func_185904_a() {
        return block.getMaterial();
    }

    @Override
    public float func_185887_b(World world, BlockPos pos) {
        return block.getHardness();
    }

    @Override
    public Map<IProperty<?>, Comparable<?>> func_177228_b() {
        return properties;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
        // A property the state lacks gives null here, while Minecraft throws
        // IllegalArgumentException.
        return (T) properties.get(property);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockState && ((BlockState) o).block == block && ((BlockState) o).properties.equals(properties);
    }

    @Override
    public int hashCode() {
        return block.hashCode() * 31 + properties.hashCode();
    }
}
