/*
 * Adds a class and a weight to every class_3222, starting at NONE and 0, set through
 * IPlayerClassComponent; the tests read both fields by reflection under these exact prefixed
 * names, so renaming them breaks those tests.
 */
package com.example.mazerunnerclasses.mixin;

import com.example.mazerunnerclasses.PlayerClass;
import com.example.mazerunnerclasses.util.IPlayerClassComponent;

import net.minecraft.class_3222;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3222.class)
public class ServerPlayerEntityMixin implements IPlayerClassComponent {

    @Unique
    private PlayerClass mazerunnerclasses$playerClass = PlayerClass.NONE;

    @Unique
    private float mazerunnerclasses$weight = 0.0f;

    @Override
    public void mazerunnerclasses$setWeight(float weight) {
        this.mazerunnerclasses$weight = weight;
    }

    @Override
    public void mazerunnerclasses$setPlayerClass(PlayerClass playerClass) {
        this.mazerunnerclasses$playerClass = playerClass;
    }
}
