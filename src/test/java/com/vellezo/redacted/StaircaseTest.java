/*
 * Runs ten rounds, each on a fresh overworld with the player looking along x and every chance at
 * 1.0, and checks that any staircase climbs one up per step the way it faces from a start out of
 * sight, and that the restored patch lies out of sight too.
 */
package com.vellezo.redacted;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import example.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.properties.Half;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StaircaseTest {
    /** fovThreshold 0.0: the player at x 0.5, looking along x, sees all ahead, so nothing starts at x 1 or more. */
    @Test
    void stairsRiseTheWayTheyFaceAndNoneNorAPatchStartsInSight(@TempDir Path dir) throws Exception {
        var server = TestHost.start(dir, "fovThreshold = 0.0\nmissingChunkChance = 1.0\nstaircaseChance = 1.0");
        // Moves the clock to tick 100, so each round's first 100 ticks end on an interval at 200,
        // 400 and so on, and its next 100 reach the restore.
        Host.tick(server, 100);
        int staircases = 0, patches = 0;
        for (int i = 0; i < 10; i++) {
            // Drops the previous round's player, so the new level's player is the only one.
            server.m_6846_().m_11314_().clear();
            var level = Host.join(server, Level.f_46428_);
            var flat = level.blocks();
            Host.tick(server, 100);
            List<BlockPos> steps = Host.changes(flat, level).entrySet().stream()
                .filter(change -> change.getValue().m_60734_() instanceof StairBlock).map(Map.Entry::getKey)
                .sorted(Comparator.comparingInt(BlockPos::y)).toList();
            if (!steps.isEmpty()) {
                staircases++;
                var first = level.m_8055_(steps.get(0));
                var facing = (Direction) first.values().get(StairBlock.f_56841_);
                // A first step at x 0 or less starts out of sight of the player at x 0.5.
                assertTrue(steps.size() >= 6 && steps.size() <= 12 && steps.get(0).x() <= 0, "staircase " + steps);
                assertEquals(Half.BOTTOM, first.values().get(StairBlock.f_56842_));
                for (int step = 0; step < steps.size(); step++) {
                    // Step n lies n along the facing and n up from the first.
                    assertEquals(steps.get(0).m_5484_(facing, step).m_7918_(0, step, 0), steps.get(step));
                    assertEquals(first, level.m_8055_(steps.get(step)));
                }
            }
            var made = level.blocks();
            Host.tick(server, 100);
            // What comes back is the patch, at most 6 blocks from its centre.
            var restored = Host.changes(made, level).keySet();
            // So the patch centre had x at most 0, out of sight.
            restored.forEach(pos -> assertTrue(pos.x() <= 6, "patch at " + pos));
            patches += restored.isEmpty() ? 0 : 1;
        }
        // A round may make neither, so only one of each over the ten is required.
        assertTrue(staircases > 0 && patches > 0);
    }
}
