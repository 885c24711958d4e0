/*
 * Alters the world around players on the server tick. On each END phase it advances a private
 * counter and restores any terrain patches that are due. Every tickInterval ticks it makes four
 * independent chance rolls per player whose level key equals Level.f_46428_. The patch effect
 * records each removed state with a due tick in pendingRestores, which processRestores drains
 * later; the door, stair and carving effects add no restore entry. The counter, the Random and the
 * pending list all belong to the single instance that Redacted registers, and isInFOV limits where
 * three of the effects may appear.
 */
package com.vellezo.redacted;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class RedactedEvents {

    /**
     * Counts END-phase server ticks since this instance was created; both the roll schedule and
     * restore due ticks are measured against it, not against world time.
     */
    private int tickCounter = 0;
    private final Random random = new Random();

    /**
     * blocks maps each cleared position to its earlier state. restoreAtTick is a tickCounter
     * value: an entry created at tick 5000 with the default 800 gets 5800.
     */
    private record PendingRestore(Map<BlockPos, BlockState> blocks, long restoreAtTick) {}
    private final List<PendingRestore> pendingRestores = new ArrayList<>();

    // N / S / E / W — no vertical
    private static final Direction[] HORIZONTALS = {
        Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST
    };

    // -------------------------------------------------------------------------
    // SERVER TICK
    // -------------------------------------------------------------------------

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // ServerTickEvent fires in both START and END phases; keeping only END makes the counter
        // advance once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        tickCounter++;

        // Restores run on every tick, before the interval check, so a patch returns on the first
        // tick its due tick is reached.
        processRestores(event);

        // With interval 2400, rolls happen at counter values 2400, 4800 and so on, and every
        // eligible player is rolled on the same tick.
        if (tickCounter % RedactedConfig.tickInterval.get() != 0) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ServerLevel level = (ServerLevel) player.m_9236_();
            // Players whose level key differs from Level.f_46428_ get no rolls at all.
            if (!level.m_46472_().equals(Level.f_46428_)) continue;

            random.nextDouble(); // discards one value

            double mc = RedactedConfig.missingChunkChance.get();
            double fd = RedactedConfig.floatingDoorChance.get();
            double sc = RedactedConfig.staircaseChance.get();
            double re = RedactedConfig.roomExpansionChance.get();
            double mult = nightMult(level);

            // The rolls are independent, so several effects can fire for one player in the same
            // interval. For example, chance 0.30 with multiplier 2.0 gives min(1.0, 0.6), which is
            // 0.6.
            if (random.nextDouble() < Math.min(1.0, mc * mult)) doMissingChunk(level, player);
            if (random.nextDouble() < Math.min(1.0, fd * mult)) doFloatingDoor(level, player);
            if (random.nextDouble() < Math.min(1.0, sc * mult)) doStaircaseNowhere(level, player);
            if (random.nextDouble() < Math.min(1.0, re * mult)) doRoomExpansion(level, player);
        }
    }

    // Night bonus
    private static double nightMult(ServerLevel level) {
        // The caller multiplies every chance by this value and then caps the result at 1.0.
        return level.m_46462_() ? 2.0 : 1.0;
    }

    // -------------------------------------------------------------------------
    // MISSING CHUNK
    // Removes terrain in a 9–13 block wide patch outside the player's view.
    // Blocks are restored after missingChunkRestoreTicks server ticks.
    // -------------------------------------------------------------------------

    private void doMissingChunk(ServerLevel level, ServerPlayer player) {
        // Distance is 15 to 39 blocks, since nextInt(25) gives 0 to 24, in a uniformly random
        // direction. The (int) cast truncates toward zero.
        int dist = 15 + random.nextInt(25);
        double angle = random.nextDouble() * Math.PI * 2;
        int cx = (int)(player.m_20185_() + Math.cos(angle) * dist);
        int cz = (int)(player.m_20189_() + Math.sin(angle) * dist);

        // Visibility is tested only for the patch center at the player's own Y. If that point is
        // seen, the whole effect is skipped with no retry this interval.
        if (isInFOV(player, new Vec3(cx, player.m_20186_(), cz))) return;

        int patchR = 4 + random.nextInt(3); // 4–6 block radius  →  9–13 block diameter
        Map<BlockPos, BlockState> removed = new LinkedHashMap<>();

        for (int x = -patchR; x <= patchR; x++) {
            for (int z = -patchR; z <= patchR; z++) {
                // Height is taken per column, so the patch follows the terrain; the inner loop
                // visits surfY, surfY - 1 and surfY - 2.
                int surfY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx + x, cz + z);
                // Surface block and the two below it
                for (int dy = 0; dy < 3; dy++) {
                    BlockPos pos = new BlockPos(cx + x, surfY - dy, cz + z);
                    // Positions failing m_46749_ are skipped and not recorded, so they are never
                    // restored.
                    if (!level.m_46749_(pos)) continue;
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_()) {
                        // Each (x, y, z) is visited once, so keys never collide. The LinkedHashMap
                        // keeps insertion order, so restores replay column by column.
                        removed.put(pos.m_7949_(), state);
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 19);
                    }
                }
            }
        }

        // A patch that removed nothing adds no restore entry.
        if (!removed.isEmpty()) {
            // For example, a patch cleared at counter 4800 with a restore delay of 800 is due at
            // 5800.
            pendingRestores.add(new PendingRestore(removed, tickCounter + RedactedConfig.missingChunkRestoreTicks.get()));
            Redacted.LOGGER.debug("Redacted: missing chunk at ({},{}) — {} blocks removed", cx, cz, removed.size());
        }
    }

    private void processRestores(TickEvent.ServerTickEvent event) {
        Iterator<PendingRestore> it = pendingRestores.iterator();
        while (it.hasNext()) {
            PendingRestore pr = it.next();
            // Entries not yet due stay in the list; due ones are handled in insertion order.
            if (tickCounter < pr.restoreAtTick()) continue;
            // get the first overworld player's level for restoring
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
                ServerLevel level = (ServerLevel) player.m_9236_();
                if (!level.m_46472_().equals(Level.f_46428_)) continue;
                pr.blocks().forEach((pos, state) -> {
                    // A block is put back only where the position passes m_46749_ and now
                    // satisfies m_60795_, so anything placed there in the meantime is left as it
                    // is.
                    if (level.m_46749_(pos) && level.m_8055_(pos).m_60795_()) {
                        level.m_7731_(pos, state, 19);
                    }
                });
                // Removing through the iterator keeps the walk over pendingRestores valid, and
                // break ensures each entry is applied to only one level.
                it.remove();
                break;
            }
        }
    }

    // -------------------------------------------------------------------------
    // FLOATING DOOR
    // -------------------------------------------------------------------------

    private void doFloatingDoor(ServerLevel level, ServerPlayer player) {
        // Distance is 8 to 23 blocks. Unlike the other placement effects, this one does not call
        // isInFOV.
        int dist = 8 + random.nextInt(16);
        double angle = random.nextDouble() * Math.PI * 2;
        int x = (int)(player.m_20185_() + Math.cos(angle) * dist);
        int z = (int)(player.m_20189_() + Math.sin(angle) * dist);

        int surf = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // 3 to 6 blocks above the surface height; for example, surface 64 plus 3 + 2 puts the
        // lower half at 69.
        int floatY = surf + 3 + random.nextInt(4);

        BlockPos bottom = new BlockPos(x, floatY, z);
        BlockPos top    = bottom.m_7494_();

        if (!level.m_46749_(bottom) || !level.m_46749_(top)) return;
        // Both cells must satisfy m_60795_ or nothing is placed, with no second attempt this
        // interval.
        if (!level.m_8055_(bottom).m_60795_() || !level.m_8055_(top).m_60795_()) return;

        Direction facing = HORIZONTALS[random.nextInt(HORIZONTALS.length)];
        Block[] doorTypes = {
            Blocks.f_50154_, Blocks.f_50484_, Blocks.f_50485_, Blocks.f_50486_,
            Blocks.f_50487_, Blocks.f_50488_, Blocks.f_220853_, Blocks.f_271169_
        };
        // Chosen uniformly from the eight blocks listed, and then configured through DoorBlock's
        // properties.
        Block doorBlock = doorTypes[random.nextInt(doorTypes.length)];

        // Randomly open or closed, same for both halves
        boolean open = random.nextBoolean();
        // The lower and upper states differ only in the DoubleBlockHalf value, so together the two
        // blocks read as one door.
        BlockState lower = doorBlock.m_49966_()
            .m_61124_(DoorBlock.f_52726_, facing)
            .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
            .m_61124_(DoorBlock.f_52727_, open);
        BlockState upper = doorBlock.m_49966_()
            .m_61124_(DoorBlock.f_52726_, facing)
            .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)
            .m_61124_(DoorBlock.f_52727_, open);

        // Nothing is placed beneath the lower half, which leaves the door hanging over the gap of
        // at least three blocks chosen above.
        level.m_7731_(bottom, lower, 3);
        level.m_7731_(top,    upper, 3);
        Redacted.LOGGER.debug("Redacted: floating door at {}", bottom);
    }

    // -------------------------------------------------------------------------
    // STAIRCASE LEADING NOWHERE
    // -------------------------------------------------------------------------

    private void doStaircaseNowhere(ServerLevel level, ServerPlayer player) {
        // Distance is 12 to 31 blocks. As with the patch effect, only the target column at the
        // player's Y is checked with isInFOV.
        int dist = 12 + random.nextInt(20);
        double angle = random.nextDouble() * Math.PI * 2;
        int x = (int)(player.m_20185_() + Math.cos(angle) * dist);
        int z = (int)(player.m_20189_() + Math.sin(angle) * dist);

        if (isInFOV(player, new Vec3(x, player.m_20186_(), z))) return;

        // Step i sits at (x + dx*i, y + i, z + dz*i), climbing one block for every block it moves
        // along dir.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // 6 to 12 steps; for example, 8 steps starting at y 70 end at y 77.
        int steps = 6 + random.nextInt(7);
        Direction dir = HORIZONTALS[random.nextInt(HORIZONTALS.length)];

        Block[] stairTypes = {
            Blocks.f_50086_, Blocks.f_50635_, Blocks.f_50157_,
            Blocks.f_50193_, Blocks.f_50194_, Blocks.f_50269_
        };
        Block stairBlock = stairTypes[random.nextInt(stairTypes.length)];

        for (int i = 0; i < steps; i++) {
            int sx = x + dir.m_122429_() * i;
            int sz = z + dir.m_122431_() * i;
            int sy = y + i;
            BlockPos pos = new BlockPos(sx, sy, sz);
            // Stops at the first position that fails m_46749_, so the stair can end up shorter
            // than steps.
            if (!level.m_46749_(pos)) break;

            // Clear headroom so the staircase is walkable
            if (!level.m_8055_(pos.m_7494_()).m_60795_())
                level.m_7731_(pos.m_7494_(), Blocks.f_50016_.m_49966_(), 3);

            // Each step overwrites whatever was at pos, and all steps share one block type and
            // facing. Nothing is recorded for restoring.
            level.m_7731_(pos, stairBlock.m_49966_()
                .m_61124_(StairBlock.f_56841_, dir)
                .m_61124_(StairBlock.f_56842_, Half.BOTTOM), 3);
        }
        Redacted.LOGGER.debug("Redacted: staircase at ({},{},{}) heading {}", x, y, z, dir);
    }

    // -------------------------------------------------------------------------
    // ROOM EXPANSION
    // Finds an enclosed air pocket near the player and carves 2 blocks deep
    // (plus the blocks above) into a solid wall the player isn't looking at.
    // Never carves obsidian.
    // -------------------------------------------------------------------------

    private void doRoomExpansion(ServerLevel level, ServerPlayer player) {
        // Samples up to 30 random positions around the player's block position and returns after
        // the first wall that qualifies.
        BlockPos center = player.m_20183_();

        for (int attempt = 0; attempt < 30; attempt++) {
            // nextInt(21) - 10 spans -10 to 10 on each horizontal axis, and nextInt(7) - 3 spans
            // -3 to 3 vertically.
            int rx = random.nextInt(21) - 10;
            int ry = random.nextInt( 7) - 3;
            int rz = random.nextInt(21) - 10;
            BlockPos pos = center.m_7918_(rx, ry, rz);

            if (!level.m_46749_(pos)) continue;
            if (!level.m_8055_(pos).m_60795_()) continue; // must be air

            // Count solid neighbours — need at least 3 for an enclosed pocket
            int solidNeighbors = 0;
            // Direction.values() covers all six faces, so the floor and ceiling count toward the
            // three.
            for (Direction dir : Direction.values())
                if (level.m_8055_(pos.m_121945_(dir)).m_280296_()) solidNeighbors++;
            if (solidNeighbors < 3) continue;

            // Try each horizontal direction — carve a wall the player can't see
            List<Direction> candidates = new ArrayList<>(Arrays.asList(HORIZONTALS));
            // Shuffling with the shared Random varies which wall is tried first.
            Collections.shuffle(candidates, random);

            for (Direction dir : candidates) {
                BlockPos wall = pos.m_121945_(dir);
                if (!level.m_8055_(wall).m_280296_()) continue; // must be solid
                // Visibility is tested at the wall block itself, not at the air pocket.
                if (isInFOV(player, Vec3.m_82512_(wall))) continue; // player can't see the wall

                // Carve 2 blocks deep
                for (int ext = 0; ext < 2; ext++) {
                    BlockPos carve = pos.m_5484_(dir, ext + 1); // m_5484_ = shift by n blocks in direction
                    // A position failing m_46749_ ends that row. Cells that are already empty, or
                    // hold the excluded block, are skipped while the loop goes on.
                    if (!level.m_46749_(carve)) break;
                    BlockState st = level.m_8055_(carve);
                    if (st.m_60795_()) continue; // already air
                    if (st.m_60734_().equals(Blocks.f_50752_)) continue; // never carve obsidian
                    level.m_7731_(carve, Blocks.f_50016_.m_49966_(), 3);
                }
                // Also carve the blocks above them
                for (int ext = 0; ext < 2; ext++) {
                    // The second pass clears the cell above each of the two first cells, giving an
                    // opening two deep and two high. The method returns even if every cell was
                    // skipped.
                    BlockPos carveUp = pos.m_5484_(dir, ext + 1).m_7494_();
                    if (!level.m_46749_(carveUp)) break;
                    BlockState st = level.m_8055_(carveUp);
                    if (st.m_60795_()) continue;
                    if (st.m_60734_().equals(Blocks.f_50752_)) continue;
                    level.m_7731_(carveUp, Blocks.f_50016_.m_49966_(), 3);
                }
                Redacted.LOGGER.debug("Redacted: room expansion at {}", pos);
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // UTILITY
    // -------------------------------------------------------------------------

    private boolean isInFOV(ServerPlayer player, Vec3 worldPos) {
        // Compares m_20154_ with the normalized direction from m_146892_ to the target, so only
        // direction matters, not distance or anything in between. With threshold 0.5, a product of
        // 0.7 counts as seen and exactly 0.5 does not.
        double threshold = RedactedConfig.fovThreshold.get();
        Vec3 look  = player.m_20154_();
        Vec3 toPos = worldPos.m_82546_(player.m_146892_()).m_82541_();
        return look.m_82526_(toPos) > threshold;
    }
}
