// Stand-in, not the game: see README.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
    public BlockPos m_7949_() {
        return this;
    }

    public BlockPos m_7494_() {
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_121945_(Direction direction) {
        return m_5484_(direction, 1);
    }

    public BlockPos m_5484_(Direction direction, int n) {
        return m_7918_(direction.dx * n, direction.dy * n, direction.dz * n);
    }
}
