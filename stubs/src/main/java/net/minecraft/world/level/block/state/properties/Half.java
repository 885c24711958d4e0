// Stand-in, not the game: see README.
package net.minecraft.world.level.block.state.properties;

public enum Half { BOTTOM }
