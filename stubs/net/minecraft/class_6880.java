// Stands in for Minecraft's RegistryEntry: a registered value.
package net.minecraft;

public record class_6880<T>(T value) {}
