// Stand-in for NeoForge's ModConfigSpec: typed values with comments, read from and written to a TOML file with Night Config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    // writes the file with the defaults when missing; a missing or invalid value takes its default
    public void load(Path file) throws Exception {
        if (!Files.exists(file)) {
            CommentedConfig defaults = TomlFormat.newConfig(LinkedHashMap::new);
            for (ConfigValue<?> value : values) {
                defaults.set(value.path, value.defaultValue);
                defaults.setComment(value.path, " " + value.comment);
            }
            Files.createDirectories(file.getParent());
            new TomlWriter().write(defaults, file, WritingMode.REPLACE);
        }
        CommentedConfig read;
        try {
            read = new TomlParser().parse(file, FileNotFoundAction.THROW_ERROR);
        } catch (ParsingException e) {
            read = TomlFormat.newConfig();
        }
        // Invalid or missing entries fall back to defaults in memory only; NeoForge also corrects
        // them and saves the file.
        for (ConfigValue<?> value : values) value.set(read.get(value.path));
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<T> define(String path, T defaultValue) {
            return add(new ConfigValue<>(path, defaultValue, comment, o -> defaultValue.getClass().isInstance(o) ? (T) o : null));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, comment, min, max));
        }

        @SuppressWarnings("unchecked")
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue, Supplier<T> newElement, Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path, defaultValue, comment,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator) ? (List<? extends T>) list : null));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        private void set(Object read) {
            T valid = read == null ? null : reader.apply(read);
            value = valid != null ? valid : defaultValue;
        }

        @Override
        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, o -> o instanceof Boolean b ? b : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment, o -> o instanceof Integer || o instanceof Long
                    ? ((Number) o).longValue() >= min && ((Number) o).longValue() <= max ? ((Number) o).intValue() : null : null);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }
    }
}
