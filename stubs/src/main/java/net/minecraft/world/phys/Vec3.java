// Stand-in, not the game: see README.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record Vec3(double x, double y, double z) {
    public Vec3 m_82546_(Vec3 other) {
        return new Vec3(x - other.x, y - other.y, z - other.z);
    }

    /** Unit length; the zero vector stays zero. */
    public Vec3 m_82541_() {
        double length = Math.sqrt(m_82526_(this));
        return length == 0 ? this : new Vec3(x / length, y / length, z / length);
    }

    public double m_82526_(Vec3 other) {
        return x * other.x + y * other.y + z * other.z;
    }

    /** The centre of a block. */
    public static Vec3 m_82512_(BlockPos pos) {
        return new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5);
    }
}
