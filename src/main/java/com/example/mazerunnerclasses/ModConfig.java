/*
 * Holds the tunable values for classes, weight, speed, stamina and the spawn roll as one static
 * instance that Gson reads from and writes to mazerunnerclasses.json in the Fabric config
 * directory. load must run before any code reads INSTANCE, which starts null. It fills INSTANCE
 * from the file or from the field defaults, runs migrateIfNeeded, then rewrites the file. Gson
 * builds the object through its no-arg constructor, so keys missing from the file keep their
 * defaults and get written back out.
 */
package com.example.mazerunnerclasses;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    /**
     * Null until load runs; RouletteManager reads chances and weight limits from it when a
     * roulette finishes.
     */
    public static ModConfig INSTANCE;

    /**
     * A fresh config starts at 1, so migrateIfNeeded stamps it 2 before its first save.
     */
    public int configVersion = 1;

    public boolean enableWeightSystem = true;
    public float weightStaminaImpact = 0.5f;

    public double runnerSpeed = 0.130;
    public double warriorSpeed = 0.100;
    public double builderSpeed = 0.100;

    public float runnerStamina = 100.0f;
    public float warriorStamina = 120.0f;
    public float builderStamina = 100.0f;

    public double runnerDamage = 0.0;
    public double warriorDamage = 3.0;
    public double builderDamage = 0.0;

    public double warriorMaxHealth = 30.0;

    public double runnerScale = 0.0;
    public double builderScale = 0.0;
    public double warriorScale = 0.0;

    public float miningSpeedMultiplier = 1.0f;
    public double weightSpeedPenalty = 0.001;
    public double baseJumpHeight = 0.42;
    public double jumpWeightPenalty = 0.001;

    public float trainingRate = 0.1f;

    public float maxWeight = 100.0f;
    /**
     * finish draws a spawn weight between these two and then clamps it to 0 and maxWeight.
     */
    public float minSpawnWeight = 0.0f;
    public float maxSpawnWeight = 50.0f;

    /**
     * Used as cumulative thresholds in finish, and runner gets what is left: with 0.33 and 0.33,
     * runner's share is 0.34.
     */
    public float builderChance = 0.33f;
    public float warriorChance = 0.33f;

    public float passiveWeightGainRate = 0.0f;

    public float weightLossDifficulty = 1.0f;
    public float weightVisualIntensity = 1.0f;

    public static void load() {
        File file = FabricLoader.getInstance().getConfigDir().resolve("mazerunnerclasses.json").toFile();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                INSTANCE = gson.fromJson(reader, ModConfig.class);
                // Gson returns null for an empty file, which would otherwise leave INSTANCE null.
                if (INSTANCE == null) INSTANCE = new ModConfig();
                migrateIfNeeded();
                save();
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
                // On a read or parse error the defaults replace the file's contents when save runs below.
                INSTANCE = new ModConfig();
                migrateIfNeeded();
                save();
            }
        } else {
            INSTANCE = new ModConfig();
            migrateIfNeeded();
            save();
        }
    }

    /**
     * Callers ignore the result. Only a warriorMaxHealth of exactly 20.0 changes: a version-1 file
     * with 20.0 becomes 30.0 and version 2, while any other health value is kept.
     */
    private static boolean migrateIfNeeded() {
        boolean changed = false;
        if (INSTANCE.configVersion < 2) {
            // v1 -> v2 migrations
            if (INSTANCE.warriorMaxHealth == 20.0) {
                INSTANCE.warriorMaxHealth = 30.0;
                changed = true;
            }
            INSTANCE.configVersion = 2;
            changed = true;
        }
        return changed;
    }

    public static void save() {
        File file = FabricLoader.getInstance().getConfigDir().resolve("mazerunnerclasses.json").toFile();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // FileWriter truncates the file first. Failures are only printed, so the in-memory
        // INSTANCE is still used.
        try (FileWriter writer = new FileWriter(file)) {
            gson.toJson(INSTANCE, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
