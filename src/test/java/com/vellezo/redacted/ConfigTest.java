/*
 * Checks that starting the mod with no settings file leaves redacted-common.toml holding each
 * option at its default, one per line.
 */
package com.vellezo.redacted;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @Test
    void missingFileIsWrittenWithEveryDefault(@TempDir Path dir) throws Exception {
        // With null, TestHost writes no file, so loading has to create it and fill every option
        // from its default.
        TestHost.start(dir, null);
        String file = Files.readString(dir.resolve("redacted-common.toml"));
        for (String line : List.of("tickInterval = 2400", "missingChunkChance = 0.3", "floatingDoorChance = 0.25",
                "staircaseChance = 0.25", "roomExpansionChance = 0.2", "missingChunkRestoreTicks = 800", "fovThreshold = 0.5"))
            assertTrue(file.contains(line + "\n"), line);
    }
}
