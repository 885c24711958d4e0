package com.vellezo.redacted;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Loads the mod as the host does, one a test class (a JVM each: see the pom). */
class TestHost {
    /** Writes the settings over interval 200, restore 100, fovThreshold 1.0, no chances (null: no file). */
    static MinecraftServer start(Path dir, String settings) throws Exception {
        if (settings != null) {
            String file = "tickInterval = 200\nmissingChunkRestoreTicks = 100\nfovThreshold = 1.0\nmissingChunkChance = 0.0\n"
                + "floatingDoorChance = 0.0\nstaircaseChance = 0.0\nroomExpansionChance = 0.0\n";
            for (String line : settings.split("\n")) file = file.replaceAll(line.split(" ")[0] + " = .*", line);
            Files.writeString(dir.resolve("redacted-common.toml"), file);
        }
        new Redacted(new FMLJavaModLoadingContext(Redacted.MODID, dir));
        return new MinecraftServer();
    }
}
