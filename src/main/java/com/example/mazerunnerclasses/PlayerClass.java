/*
 * The classes a player can hold; each one's string id is its lowercase name, e.g. runner.
 */
package com.example.mazerunnerclasses;

import java.util.Locale;

import net.minecraft.class_3542;

public enum PlayerClass implements class_3542 {
    NONE, RUNNER, BUILDER, WARRIOR;

    @Override
    public String method_15434() {
        return name().toLowerCase(Locale.ROOT);
    }
}
