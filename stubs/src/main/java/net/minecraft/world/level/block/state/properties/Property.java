// Stand-in, not the game: see README. Each one is its own key.
package net.minecraft.world.level.block.state.properties;

public final class Property<T> {
}
