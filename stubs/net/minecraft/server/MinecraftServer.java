// Stands in for the Minecraft server: it starts the mods, lets players join and runs ticks.
package net.minecraft.server;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();

    /**
     * Each new server runs every main initializer again, unlike Fabric, which runs them once at
     * game start.
     */
    public MinecraftServer() { FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize); }

    public class_3324 method_3760() { return playerManager; }

    public class_3222 join(String name) {
        class_3222 player = new class_3222();
        playerManager.put(player.method_5667(), player);
        ServerPlayConnectionEvents.JOIN.forEach(listener -> listener.onPlayReady(player.field_13987, null, this));
        return player;
    }

    public void tick() { ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.onEndTick(this)); }

    public static void main(String... names) {
        MinecraftServer server = new MinecraftServer();
        class_3222[] players = new class_3222[names.length];
        for (int i = 0; i < names.length; i++) players[i] = server.join(names[i]);
        for (int i = 0; i < 200; i++) server.tick();
        for (int i = 0; i < names.length; i++) {
            for (Object packet : players[i].field_13987.sent) System.out.println(names[i] + ": " + packet);
        }
    }
}
