// Stand-in, not the game: see README.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** Holds its blocks for real, in the loaded box from min to max. */
public class ServerLevel extends Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final BlockPos min, max;
    public boolean night;

    public ServerLevel(String key, BlockPos min, BlockPos max) {
        super(key);
        this.min = min;
        this.max = max;
    }

    /** A copy of every block that is not air. */
    public Map<BlockPos, BlockState> blocks() {
        return Map.copyOf(blocks);
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
    }

    /** Whether the position lies in the loaded box. */
    public boolean m_46749_(BlockPos pos) {
        return pos.x() >= min.x() && pos.x() <= max.x() && pos.y() >= min.y() && pos.y() <= max.y()
            && pos.z() >= min.z() && pos.z() <= max.z();
    }

    /** The y of the column's topmost block that is not air; below the box where there is none. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int y = max.y();
        while (y >= min.y() && m_8055_(new BlockPos(x, y, z)).m_60795_()) y--;
        return y;
    }

    public boolean m_46462_() {
        return night;
    }
}
