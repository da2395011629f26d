// Stand-in for Forge 47 (host): config values with their defaults, read with get and changed with set.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
        public BooleanValue define(String path, boolean def) { return new BooleanValue(def); }

        /**
         * min and max are dropped; Forge keeps them and corrects loaded values outside that range.
         */
        public IntValue defineInRange(String path, int def, int min, int max) { return new IntValue(def); }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private final T def;
        private T value;

        ConfigValue(T def) { this.def = def; this.value = def; }

        public T get() { return value; }
        public void set(T v) { value = v; }
        public T getDefault() { return def; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean def) { super(def); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int def) { super(def); }
    }
}
