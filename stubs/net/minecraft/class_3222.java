// Stands in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;

public class class_3222 {
    public final class_3244 field_13987 = new class_3244(this);
    /**
     * Each stub player draws a random UUID at construction, unlike Minecraft, where it comes from
     * the player's game profile.
     */
    private final UUID id = UUID.randomUUID();
    private final class_5819 random = new class_5819();

    public UUID method_5667() { return id; }
    public class_5819 method_59922() { return random; }
    public double method_23317() { return 0.0; }
    public double method_23318() { return 64.0; }
    public double method_23321() { return 0.0; }
}
