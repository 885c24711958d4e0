/*
 * Drives the mod through the host stub in a night overworld and checks each removed patch: its
 * size, depth, air, distance from the player, its return after the restore delay around a block
 * placed in it, and its return when that delay ends with no player there.
 */
package com.vellezo.redacted;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Map;

import example.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MissingPatchTest {
    /** A chance of 0.5, doubled at night, fires every interval; each patch comes back. */
    @Test
    void patchVanishesAtNightAwayFromThePlayerAndComesBackAroundWhatFillsIt(@TempDir Path dir) throws Exception {
        var server = TestHost.start(dir, "missingChunkChance = 0.5");
        var level = Host.join(server, Level.f_46428_);
        level.night = true;
        var flat = level.blocks();
        for (int i = 0; i < 8; i++) {
            Host.tick(server, 200);
            assertNotEquals(flat, level.blocks(), "interval " + i);
        }
        // Only the eighth patch, made at tick 1600, is missing now; each earlier one came back 100
        // ticks after it went.
        var gone = Host.changes(flat, level);
        var xs = gone.keySet().stream().mapToInt(BlockPos::x).summaryStatistics();
        var zs = gone.keySet().stream().mapToInt(BlockPos::z).summaryStatistics();
        int width = xs.getMax() - xs.getMin() + 1;
        assertTrue(width >= 9 && width <= 13, "width " + width);
        // three a column from the surface at y 63 down, over a square
        assertEquals(width * width * 3, gone.size());
        assertTrue(gone.entrySet().stream().allMatch(e -> e.getKey().y() >= 61 && e.getValue().m_60795_()));
        double distance = Math.hypot(xs.getAverage() - 0.5, zs.getAverage() - 0.5);
        // The averages give the patch centre, and hypot measures it horizontally from the player
        // at 0.5, 0.5.
        assertTrue(distance > 13.5 && distance < 40.5, "distance " + distance);

        BlockPos filled = gone.keySet().iterator().next();
        var other = new Block().m_49966_();
        level.m_7731_(filled, other, 3);
        // The restore delay is 100 from TestHost, so at tick 1699 the patch is still gone.
        Host.tick(server, 99);
        assertEquals(gone.size(), Host.changes(flat, level).size());
        Host.tick(server, 1);
        assertEquals(Map.of(filled, other), Host.changes(flat, level));

        // due while no one is in the overworld
        var players = server.m_6846_().m_11314_();
        // Tick 1800 ends another interval, so a second patch goes while the player is still there.
        Host.tick(server, 100);
        var away = players.remove(0);
        Host.tick(server, 100);
        players.add(away);
        Host.tick(server, 1);
        assertEquals(Map.of(filled, other), Host.changes(flat, level));
    }
}
