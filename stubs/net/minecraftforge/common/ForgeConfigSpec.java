// Stand-in for Forge 47 (the host): a config spec. A value is its default until it is set or read
// from a TOML file by its dotted path; a value out of its range keeps the default.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
    }

    public void load(Path file) {
        try (Reader reader = Files.newBufferedReader(file)) {
            Config config = new TomlParser().parse(reader);
            for (ConfigValue<?> value : values) {
                Object raw = config.get(value.path);
                if (raw != null) value.load(raw);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        /**
         * The comment is dropped, where Forge's builder keeps it for the next value and writes it
         * above that value in the file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(dotted(key), defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(dotted(key), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(dotted(key), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private String dotted(String key) {
            return String.join(".", path) + (path.isEmpty() ? "" : ".") + key;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T extends Comparable<? super T>> {
        private final String path;
        private final T min;
        private final T max;
        private T value;

        ConfigValue(String path, T defaultValue, T min, T max) {
            this.path = path;
            this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        /** The file's value as this type, or null when it is of another kind. */
        abstract T convert(Object raw);

        void load(Object raw) {
            T read = convert(raw);
            // A file value that is of another kind or out of range is skipped and the current
            // value stays, even one given by set. Forge instead corrects such a value to the
            // default. For example, with a range of 0 to 10 and set(3) called earlier, a file
            // value of 15 leaves 3.
            if (read != null && (min == null || read.compareTo(min) >= 0 && read.compareTo(max) <= 0)) value = read;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, null, null);
        }

        @Override
        Boolean convert(Object raw) {
            return raw instanceof Boolean flag ? flag : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, min, max);
        }

        @Override
        Integer convert(Object raw) {
            return raw instanceof Number number ? number.intValue() : null;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, min, max);
        }

        @Override
        Double convert(Object raw) {
            return raw instanceof Number number ? number.doubleValue() : null;
        }
    }
}
