// Stand-in, not the game: see README.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/** A block with its property values. */
public record BlockState(Block block, Map<Property<?>, Object> values) {
    /** A new state with that value set. */
    public <T> BlockState m_61124_(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, Map.copyOf(changed));
    }

    public boolean m_60795_() {
        return block == Blocks.f_50016_;
    }

    public Block m_60734_() {
        return block;
    }

    /** Any block but air is solid. */
    public boolean m_280296_() {
        return !m_60795_();
    }
}
