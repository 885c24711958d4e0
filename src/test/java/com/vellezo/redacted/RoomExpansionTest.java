package com.vellezo.redacted;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Map;

import example.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RoomExpansionTest {
    /** Walls around the player with pockets along z at each even y and x a multiple of 3: one probe in 7 finds one. */
    private static ServerLevel pockets(MinecraftServer server, Block wall) {
        ServerLevel level = Host.join(server, Level.f_46428_);
        for (int x = -12; x <= 12; x++)
            for (int z = -12; z <= 12; z++)
                for (int y = 60; y <= 68; y++) {
                    Block block = Math.floorMod(x, 3) == 0 && y % 2 == 0 ? Blocks.f_50016_ : wall;
                    level.m_7731_(new BlockPos(x, y, z), block.m_49966_(), 3);
                }
        return level;
    }

    @Test
    void wallIsCarvedTwoDeepWithTheBlocksAboveButNeverObsidian(@TempDir Path dir) throws Exception {
        var server = TestHost.start(dir, "roomExpansionChance = 1.0");
        var obsidian = pockets(server, Blocks.f_50752_);
        var stone = pockets(server, Host.STONE);
        var obsidianBefore = obsidian.blocks();
        Map<BlockPos, BlockState> carved = Map.of();
        for (int i = 0; i < 10 && carved.isEmpty(); i++) {
            var before = stone.blocks();
            Host.tick(server, 200);
            carved = Host.changes(before, stone);
        }
        // Two deep and the two above, all east or west of a pocket: only those walls are solid.
        assertEquals(4, carved.size());
        assertTrue(carved.entrySet().stream().allMatch(e -> e.getValue().m_60795_() && Math.floorMod(e.getKey().x(), 3) != 0));
        assertEquals(obsidianBefore, obsidian.blocks());
    }
}
