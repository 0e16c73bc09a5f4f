// Stands in for Minecraft's Text: a literal string, its formatting left to the client.
package net.minecraft;

public record class_2561(String string) {
    public static class_2561 method_43470(String string) { return new class_2561(string); }
    public static class_2561 method_43473() { return new class_2561(""); }
    public class_2561 method_27695(class_124... formatting) { return this; }
    public class_2561 method_27692(class_124 formatting) { return this; }
}
