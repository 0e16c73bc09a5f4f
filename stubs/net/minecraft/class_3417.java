// Stands in for Minecraft's SoundEvents, registered.
package net.minecraft;

public class class_3417 {
    /**
     * Registers on class load, keyed by the sound event itself, unlike Minecraft's registry, which
     * keys entries by identifier.
     */
    public static final class_6880<class_3414> field_15204 = class_7923.field_41172.register(new class_3414("block.note_block.hat"));
    public static final class_3414 field_14709 = class_7923.field_41172.register(new class_3414("entity.player.levelup")).value();
}
