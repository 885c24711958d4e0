// Stand-in, not the game: see README.
package net.minecraft.world.level;

public class Level {
    public static final String f_46428_ = "overworld";
    private final String key;

    protected Level(String key) {
        this.key = key;
    }

    public String m_46472_() {
        return key;
    }
}
