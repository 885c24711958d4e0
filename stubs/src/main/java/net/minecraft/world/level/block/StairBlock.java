// Stand-in, not the game: see README.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Lacks the game's shape and waterlogging.
 */
public class StairBlock extends Block {
    public static final Property<Direction> f_56841_ = new Property<>();
    public static final Property<Half> f_56842_ = new Property<>();
}
