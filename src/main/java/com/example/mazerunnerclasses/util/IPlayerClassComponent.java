/*
 * Setters the mixin adds to players, reached by casting a player to this interface.
 */
package com.example.mazerunnerclasses.util;

import com.example.mazerunnerclasses.PlayerClass;

public interface IPlayerClassComponent {

    void mazerunnerclasses$setWeight(float weight);

    void mazerunnerclasses$setPlayerClass(PlayerClass playerClass);
}
