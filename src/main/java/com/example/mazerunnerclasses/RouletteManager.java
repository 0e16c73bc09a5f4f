/*
 * Runs a timed class-selection animation for each player. startRoulette registers a session keyed
 * by the player's UUID, and the end-of-tick handler that init registers advances every session
 * once per server tick. A session flashes random class titles with a sound, slowing near the end,
 * then rolls the final class from ModConfig chances. It may also give a random spawn weight,
 * stores the result through IPlayerClassComponent and shows it. init must be called once, and
 * ModConfig.load must have run before any session finishes.
 */
package com.example.mazerunnerclasses;

import com.example.mazerunnerclasses.util.IPlayerClassComponent;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

public class RouletteManager {

    /**
     * The iterator's remove deletes entries during the tick loop. Starting again for the same
     * player replaces the session, restarting it at tick 0.
     */
    private static final Map<UUID, RouletteSession> sessions = new ConcurrentHashMap<>();

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (sessions.isEmpty()) return;

            Iterator<Map.Entry<UUID, RouletteSession>> it = sessions.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UUID, RouletteSession> entry = it.next();
                RouletteSession session = entry.getValue();

                // The player is looked up by UUID each tick. If none is found, the session is
                // dropped with no class assigned.
                class_3222 player = server.method_3760().method_14602(session.playerId);
                if (player == null) {
                    it.remove();
                    continue;
                }

                session.tick(player);

                // finish pushes ticks past duration, so a session is removed on the same tick it
                // ends.
                if (session.isFinished()) {
                    it.remove();
                }
            }
        });
    }

    public static void startRoulette(class_3222 player) {
        sessions.put(player.method_5667(), new RouletteSession(player.method_5667()));
    }

    private static class RouletteSession {
        final UUID playerId;
        private int ticks;
        /**
         * Length of the roulette in ticks. The class is picked on tick 100.
         */
        private int duration = 100;
        private int interval = 2;
        private PlayerClass currentDisplay = PlayerClass.NONE;

        public RouletteSession(UUID playerId) {
            this.playerId = playerId;
        }

        public void tick(class_3222 player) {
            ticks++;

            // slow the roulette down towards the end
            if (ticks > duration - 20) interval = 10;
            else if (ticks > duration - 40) interval = 5;

            // With duration 100, the display changes on even ticks up to 60, then on 65, 70, 75
            // and 80, then on 90. Tick 100 is skipped here because finish handles it.
            if (ticks % interval == 0 && ticks < duration) {
                currentDisplay = getRandomClass();
                showTitle(player, currentDisplay, false);
                playSound(player, class_3417.field_15204, 1.0f, 1.0f);
            }

            if (ticks >= duration) {
                finish(player);
            }
        }

        private void finish(class_3222 player) {

            // With the default chances, r below 0.33 gives builder, below 0.66 gives warrior, and
            // anything else runner. If the two chances add up to 1 or more, runner can't be
            // chosen.
            double r = Math.random();
            PlayerClass finalClass;
            if (r < ModConfig.INSTANCE.builderChance) finalClass = PlayerClass.BUILDER;
            else if (r < (ModConfig.INSTANCE.builderChance + ModConfig.INSTANCE.warriorChance)) finalClass = PlayerClass.WARRIOR;
            else finalClass = PlayerClass.RUNNER;

            // If the player doesn't implement the component, no class or weight is stored, but the
            // final title still shows.
            if (player instanceof IPlayerClassComponent component) {
                if (ModConfig.INSTANCE.enableWeightSystem) {
                    // The weight is minSpawnWeight plus range scaled by a value from the player's
                    // random source. A negative minimum can yield values below 0, and those clamp
                    // to 0.
                    float range = ModConfig.INSTANCE.maxSpawnWeight - ModConfig.INSTANCE.minSpawnWeight;
                    float randomWeight = ModConfig.INSTANCE.minSpawnWeight + (player.method_59922().method_43057() * range);

                    if (randomWeight < 0.0f) randomWeight = 0.0f;
                    if (randomWeight > ModConfig.INSTANCE.maxWeight) randomWeight = ModConfig.INSTANCE.maxWeight;

                    component.mazerunnerclasses$setWeight(randomWeight);
                }

                component.mazerunnerclasses$setPlayerClass(finalClass);
            }

            showTitle(player, finalClass, true);

            playSound(player, class_3417.field_14709, 1.0f, 1.0f);

            // This makes isFinished true right away, so the tick loop removes the session.
            ticks = duration + 1;
        }

        public boolean isFinished() {
            return ticks > duration;
        }

        private PlayerClass getRandomClass() {
            PlayerClass[] classes = new PlayerClass[]{PlayerClass.RUNNER, PlayerClass.BUILDER, PlayerClass.WARRIOR};
            // Each of the three classes is equally likely here. This is display only and ignores
            // the configured chances.
            return classes[(int)(Math.random() * classes.length)];
        }

        private void showTitle(class_3222 player, PlayerClass pc, boolean finalShow) {
            // NONE or any other value falls to the default colour.
            class_124 color = switch (pc) {
                case RUNNER -> class_124.field_1060;
                case BUILDER -> class_124.field_1054;
                case WARRIOR -> class_124.field_1061;
                default -> class_124.field_1068;
            };

            class_2561 title = class_2561.method_43470(pc.method_15434().toUpperCase()).method_27695(color, class_124.field_1067);
            // During spinning an empty subtitle is sent; only the final show names the class.
            class_2561 subtitle = finalShow
                    ? class_2561.method_43470("You are now a " + pc.method_15434()).method_27692(class_124.field_1080)
                    : class_2561.method_43473();

            // This packet is sent before the title and subtitle on every call.
            player.field_13987.method_14364(new class_5905(0, 10, 5));
            player.field_13987.method_14364(new class_5904(title));
            player.field_13987.method_14364(new class_5903(subtitle));
        }

        private void playSound(class_3222 player, class_3414 sound, float volume, float pitch) {
            // The sound is resolved to its registry entry through two lookups. If either yields
            // nothing, no packet is sent.
            class_7923.field_41172.method_29113(sound).flatMap(class_7923.field_41172::method_40264)
                            .ifPresent(entry -> playSound(player, entry, volume, pitch));
        }

        private void playSound(class_3222 player, class_6880<class_3414> soundEntry, float volume, float pitch) {
            // Sent only to this player's connection at their own position, with a seed from the
            // player's random source.
            player.field_13987.method_14364(new class_2767(soundEntry,
                    class_3419.field_15250,
                    player.method_23317(), player.method_23318(), player.method_23321(),
                    volume, pitch, player.method_59922().method_43055()));
        }
    }
}
