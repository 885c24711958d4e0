/*
 * Checks the schedule and the floating door: an out-of-range tickInterval is corrected and saved
 * as 200, only END phases advance the count, and at tick 200 a two-block door appears in the
 * overworld near the player while the nether stays untouched for 2200 ticks.
 */
package com.vellezo.redacted;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import example.Host;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScheduleTest {
    /** tickInterval 5 is corrected to 200; START events don't count; the other level never changes. */
    @Test
    void doorFloatsAtTheCorrectedIntervalInTheOverworldOnly(@TempDir Path dir) throws Exception {
        var server = TestHost.start(dir, "tickInterval = 5\nfloatingDoorChance = 1.0");
        // The config stub writes the corrected value back, so the file itself shows 200.
        assertTrue(Files.readString(dir.resolve("redacted-common.toml")).contains("tickInterval = 200\n"));
        var overworld = Host.join(server, Level.f_46428_);
        var other = Host.join(server, "the_nether");
        var flat = other.blocks();
        // 400 START posts with no END: had they counted, two intervals would pass before the 199
        // ticks below.
        for (int i = 0; i < 400; i++)
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        Host.tick(server, 199);
        // flat holds the nether's blocks, the same stone as a fresh overworld, so equality here
        // means nothing has changed yet.
        assertEquals(flat, overworld.blocks());
        Host.tick(server, 1);
        var door = Host.changes(flat, overworld);
        // The lower of the two changed positions is the door's lower half.
        BlockPos bottom = door.keySet().stream().min(Comparator.comparingInt(BlockPos::y)).orElseThrow();
        var lower = door.get(bottom);
        assertEquals(2, door.size());
        assertTrue(lower.m_60734_() instanceof DoorBlock);
        // facing, half and open set, the upper half the same but for its half
        assertEquals(3, lower.values().size());
        assertEquals(DoubleBlockHalf.LOWER, lower.values().get(DoorBlock.f_52730_));
        assertEquals(lower.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), door.get(bottom.m_7494_()));
        // 3 to 6 above the ground, 8 to 23 away, give or take the int casts
        assertTrue(bottom.y() >= 66 && bottom.y() <= 69, "y " + bottom.y());
        double distance = Math.hypot(bottom.x() - 0.5, bottom.z() - 0.5);
        assertTrue(distance > 6.5 && distance < 24.5, "distance " + distance);
        Host.tick(server, 2000);
        assertEquals(flat, other.blocks());
    }
}
