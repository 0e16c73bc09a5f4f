/*
 * Drives RouletteManager through the server stub: a player joins, ticks run, and the mixin's
 * fields are read by reflection to see the dealt class and weight. One static server serves every
 * test, so its mods initialise once.
 */
package com.example.mazerunnerclasses;

import java.lang.reflect.Field;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RouletteManagerTest {

    static final MinecraftServer server = new MinecraftServer();

    /**
     * JUnit makes a new instance per test method, so each test swaps in a fresh config and the
     * chances it sets don't leak into the next test.
     */
    ModConfig config = ModConfig.INSTANCE = new ModConfig();

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    static Object field(class_3222 player, String name) throws Exception {
        // Looks the field up on the player's runtime class, which is where the mixin merges it.
        Field field = player.getClass().getDeclaredField("mazerunnerclasses$" + name);
        field.setAccessible(true);
        return field.get(player);
    }

    static Object spin(String name) throws Exception {
        class_3222 player = server.join("alex");
        tick(100);
        return field(player, name);
    }

    @Test
    void joiningPlayerIsDealtAClassAndWeightAtTick100() throws Exception {
        config.builderChance = 0.0f;
        config.warriorChance = 1.0f;
        class_3222 player = server.join("alex");
        // After 99 ticks nothing is dealt yet; the 100th tick deals the class.
        tick(99);
        assertEquals(PlayerClass.NONE, field(player, "playerClass"));
        tick(1);
        assertEquals(PlayerClass.WARRIOR, field(player, "playerClass"));
        float weight = (float) field(player, "weight");
        assertTrue(weight >= 0.0f && weight <= 50.0f, "weight " + weight);
        assertTrue(player.field_13987.sent.toString().contains("You are now a warrior"));
    }

    @Test
    void thresholdsPickBuilderOrRunner() throws Exception {
        config.builderChance = 1.0f;
        assertEquals(PlayerClass.BUILDER, spin("playerClass"));
        config.builderChance = 0.0f;
        config.warriorChance = 0.0f;
        assertEquals(PlayerClass.RUNNER, spin("playerClass"));
    }

    @Test
    void startingWeightIsClampedOrLeftOut() throws Exception {
        config.minSpawnWeight = 200.0f;
        config.maxSpawnWeight = 300.0f;
        // A spawn range of 200 to 300 yields 100, so the starting weight is capped at 100.
        assertEquals(100.0f, spin("weight"));
        config.enableWeightSystem = false;
        // With the weight system off, the weight stays at its initial 0.
        assertEquals(0.0f, spin("weight"));
    }

    @Test
    void playerWhoLeavesDropsTheSession() throws Exception {
        class_3222 player = server.join("alex");
        tick(50);
        // Removing the player for one tick ends its session; putting it back afterwards does not
        // revive it, so it stays NONE.
        server.method_3760().remove(player.method_5667());
        tick(1);
        server.method_3760().put(player.method_5667(), player);
        tick(100);
        assertEquals(PlayerClass.NONE, field(player, "playerClass"));
    }

    @Test
    void startingAgainRestartsFromTickZero() throws Exception {
        class_3222 player = server.join("alex");
        tick(50);
        RouletteManager.startRoulette(player);
        tick(99);
        assertEquals(PlayerClass.NONE, field(player, "playerClass"));
        tick(1);
        assertNotEquals(PlayerClass.NONE, field(player, "playerClass"));
    }
}
