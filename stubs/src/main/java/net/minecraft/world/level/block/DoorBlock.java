// Stand-in, not the game: see README.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Bare keys, without the game's allowed values.
 */
public class DoorBlock extends Block {
    public static final Property<Direction> f_52726_ = new Property<>();
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>();
    public static final Property<Boolean> f_52727_ = new Property<>();
}
