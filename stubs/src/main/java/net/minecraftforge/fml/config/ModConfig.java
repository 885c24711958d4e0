// Stand-in, not Forge: see README.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
