/*
 * Checks ModConfig.load against a config file that is missing, empty, malformed, version 1 or
 * version 2. Each load must rewrite the file as version 2 with builderChance 0.33. A version 1
 * warriorMaxHealth of 20.0 becomes 30.0, while 25.0, or any version 2 value, is kept.
 */
package com.example.mazerunnerclasses;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModConfigTest {

    // Loads contents, or no file when null; returns the warrior's health.
    private double load(String contents) throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("mazerunnerclasses.json");
        // Deleting first gives each case its own start, so null really means no file.
        Files.deleteIfExists(file);
        if (contents != null) Files.writeString(file, contents);
        ModConfig.load();
        String written = Files.readString(file);
        assertTrue(written.contains("\"configVersion\": 2") && written.contains("\"builderChance\": 0.33"), written);
        return ModConfig.INSTANCE.warriorMaxHealth;
    }

    @Test
    void loadFillsDefaultsAndMigratesOnlyTheOldWarriorHealth() throws Exception {
        assertEquals(30.0, load(null));
        assertEquals(30.0, load(""));
        assertEquals(30.0, load("{"));
        assertEquals(30.0, load("{\"configVersion\": 1, \"warriorMaxHealth\": 20.0}"));
        assertEquals(25.0, load("{\"configVersion\": 1, \"warriorMaxHealth\": 25.0}"));
        assertEquals(20.0, load("{\"configVersion\": 2, \"warriorMaxHealth\": 20.0}"));
    }
}
