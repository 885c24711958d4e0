// Stand-in, not the game: see README.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer {
    private final ServerLevel level;
    private final Vec3 feet;
    private final Vec3 look;

    public ServerPlayer(ServerLevel level, Vec3 feet, Vec3 look) {
        this.level = level;
        this.feet = feet;
        this.look = look.m_82541_();
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return feet.x();
    }

    public double m_20186_() {
        return feet.y();
    }

    public double m_20189_() {
        return feet.z();
    }

    /** The eyes, 1.62 above the feet. */
    public Vec3 m_146892_() {
        return new Vec3(feet.x(), feet.y() + 1.62, feet.z());
    }

    /**
     * The look stays fixed as given; in the game it follows the player's turning.
     */
    public Vec3 m_20154_() {
        return look;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(feet.x()), (int) Math.floor(feet.y()), (int) Math.floor(feet.z()));
    }
}
