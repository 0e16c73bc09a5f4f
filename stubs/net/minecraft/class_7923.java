// Stands in for Minecraft's Registries: the sound event registry, each value its own key.
package net.minecraft;

import java.util.HashMap;
import java.util.Optional;

public class class_7923<T> extends HashMap<T, class_6880<T>> {
    public static final class_7923<class_3414> field_41172 = new class_7923<>();

    class_6880<T> register(T value) { return computeIfAbsent(value, class_6880::new); }
    public Optional<T> method_29113(T value) { return Optional.of(value).filter(this::containsKey); }
    public Optional<class_6880<T>> method_40264(T key) { return Optional.ofNullable(get(key)); }
}
