// Stands in for Minecraft's PlayerManager: the players online, by uuid.
package net.minecraft;

import java.util.HashMap;
import java.util.UUID;

public class class_3324 extends HashMap<UUID, class_3222> {
    public class_3222 method_14602(UUID id) { return get(id); }
}
