// Stand-in, not Forge: see README.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

/** Made by the host for one mod and the folder that holds the config files. */
public class FMLJavaModLoadingContext {
    private final String modId;
    private final Path configFolder;

    public FMLJavaModLoadingContext(String modId, Path configFolder) {
        this.modId = modId;
        this.configFolder = configFolder;
    }

    /** Loads {@code <folder>/<modid>-<type>.toml} into the spec at once. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        spec.load(configFolder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
