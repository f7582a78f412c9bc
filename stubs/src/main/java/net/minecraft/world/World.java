// Stand-in for Minecraft's World: blocks by position (air elsewhere), all loaded, and the entities spawned.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public class World implements IBlockAccess {
    public final boolean field_72995_K;
    public final WorldProvider field_73011_w = new WorldProvider(0);
    public final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();

    public World(boolean remote) {
        this.field_72995_K = remote;
    }

    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        return state != null ? state : Blocks.field_150350_a.func_176223_P();
    }

    public void setBlockState(BlockPos pos, IBlockState state) {
        // The state is stored with no neighbour updates or notifications, unlike Minecraft's
        // setBlockState.
        if (state.func_177230_c() == Blocks.field_150350_a) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    public int countBlocks() {
        return blocks.size();
    }

    /**
     * Every position counts as loaded here, while Minecraft's World reports only positions in
     * loaded chunks.
     */
    public boolean func_175667_e(BlockPos pos) {
        return true;
    }

    public int func_72800_K() {
        return 256;
    }

    /** Posts EntityJoinWorldEvent and keeps the entity unless it was canceled. */
    public boolean spawnEntity(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this))) return false;
        entities.add(entity);
        return true;
    }
}
