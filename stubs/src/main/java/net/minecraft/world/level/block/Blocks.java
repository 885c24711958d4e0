// Stand-in, not the game: see README. Only the blocks the mod names.
package net.minecraft.world.level.block;

public class Blocks {
    /**
     * Air is a plain Block here, not the game's AirBlock.
     */
    public static final Block f_50016_ = new Block(), f_50752_ = new Block();
    public static final Block f_50154_ = new DoorBlock(), f_50484_ = new DoorBlock(), f_50485_ = new DoorBlock(),
        f_50486_ = new DoorBlock(), f_50487_ = new DoorBlock(), f_50488_ = new DoorBlock(), f_220853_ = new DoorBlock(),
        f_271169_ = new DoorBlock();
    public static final Block f_50086_ = new StairBlock(), f_50635_ = new StairBlock(), f_50157_ = new StairBlock(),
        f_50193_ = new StairBlock(), f_50194_ = new StairBlock(), f_50269_ = new StairBlock();
}
