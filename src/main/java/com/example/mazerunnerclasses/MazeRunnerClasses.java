/*
 * Mod entrypoint: loads the config, initialises the roulette, then registers a join listener that
 * starts a roulette for each joining player.
 */
package com.example.mazerunnerclasses;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

public class MazeRunnerClasses implements ModInitializer {

    @Override
    public void onInitialize() {
        ModConfig.load();
        RouletteManager.init();
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> RouletteManager.startRoulette(handler.field_14140));
    }
}
