// Stand-in for NeoForge's ModConfigSpec: a builder of commented sections and typed values, backed by a TOML
// file (night-config); load() reads the file, corrects missing or invalid entries to their defaults and writes
// the file back (with comments) when it was missing or corrected.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    /** Loads the values from the TOML file, writing it (defaults and comments) when missing or corrected. */
    public void load(Path file) {
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            boolean existed = Files.exists(file);
            boolean changed = !existed;
            try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                    .sync().preserveInsertionOrder().build()) {
                if (existed) {
                    config.load();
                }
                // Only the entries the spec defines are checked, so keys in the file beyond the
                // spec stay in it, whereas NeoForge's correction removes them.
                for (ConfigValue<?> value : values) {
                    Object raw = config.get(value.path);
                    Object read = raw == null ? null : value.convert(raw);
                    if (read == null) {
                        read = value.defaultValue;
                        config.set(value.path, read);
                        changed = true;
                    }
                    value.setLoaded(read);
                    if (value.comment != null && !value.comment.equals(config.getComment(value.path))) {
                        config.setComment(value.path, value.comment);
                        changed = true;
                    }
                }
                for (Map.Entry<List<String>, String> section : sectionComments.entrySet()) {
                    if (!section.getValue().equals(config.getComment(section.getKey()))) {
                        config.setComment(section.getKey(), section.getValue());
                        changed = true;
                    }
                }
                if (changed) {
                    config.save();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String formatComment(String text) {
        StringBuilder out = new StringBuilder();
        for (String line : text.split("\n", -1)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            out.append(' ').append(line);
        }
        return out.toString();
    }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String pendingComment;

        public Builder comment(String comment) {
            pendingComment = pendingComment == null ? comment : pendingComment + "\n" + comment;
            return this;
        }

        public Builder push(String path) {
            currentPath.addAll(Arrays.asList(path.split("\\.")));
            if (pendingComment != null) {
                sectionComments.put(List.copyOf(currentPath), formatComment(pendingComment));
                pendingComment = null;
            }
            return this;
        }

        public Builder pop() {
            if (currentPath.isEmpty()) {
                throw new IllegalArgumentException("Attempted to pop more elements than pushed");
            }
            currentPath.remove(currentPath.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(fullPath(path), defaultValue, takeComment(null)));
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(fullPath(path), defaultValue, min, max,
                    takeComment("Range: " + min + " ~ " + max)));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(fullPath(path), defaultValue, min, max,
                    takeComment("Range: " + min + " ~ " + max)));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values), sectionComments);
        }

        private List<String> fullPath(String path) {
            List<String> full = new ArrayList<>(currentPath);
            full.addAll(Arrays.asList(path.split("\\.")));
            return List.copyOf(full);
        }

        private String takeComment(String extra) {
            String text = pendingComment;
            pendingComment = null;
            if (extra != null) {
                text = text == null ? extra : text + "\n" + extra;
            }
            return text == null ? null : formatComment(text);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public abstract static class ConfigValue<T> implements Supplier<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        private T value;
        private boolean isLoaded;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        /** The loaded value; throws IllegalStateException before the config file is loaded. */
        @Override
        public T get() {
            if (!isLoaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }

        public T getDefault() {
            return defaultValue;
        }

        /** Sets the in-memory value (the file is not rewritten). */
        public void set(T value) {
            this.value = value;
            this.isLoaded = true;
        }

        @SuppressWarnings("unchecked")
        void setLoaded(Object read) {
            this.value = (T) read;
            this.isLoaded = true;
        }

        /** The file's raw entry as T, or null when it is of the wrong kind or out of range. */
        abstract T convert(Object raw);
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment);
        }

        @Override
        Boolean convert(Object raw) {
            return raw instanceof Boolean ? (Boolean) raw : null;
        }
    }

    /** A number value: the file's entry must be a number that number() accepts, within [min, max]. */
    abstract static class RangeValue<T extends Number> extends ConfigValue<T> {
        private final double min;
        private final double max;

        RangeValue(List<String> path, T defaultValue, double min, double max, String comment) {
            super(path, defaultValue, comment);
            this.min = min;
            this.max = max;
        }

        /** The number as T, or null when it is not of T's kind. */
        abstract T number(Number number);

        @Override
        T convert(Object raw) {
            T v = raw instanceof Number ? number((Number) raw) : null;
            // An out-of-range number falls back to the default here, whereas NeoForge's range
            // check corrects it to the nearer bound: with 0 ~ 10 and default 5, a file value of 15
            // becomes 10 in NeoForge but 5 here.
            return v == null || v.doubleValue() < min || v.doubleValue() > max ? null : v;
        }
    }

    public static class IntValue extends RangeValue<Integer> {
        IntValue(List<String> path, int defaultValue, int min, int max, String comment) {
            super(path, defaultValue, min, max, comment);
        }

        /** Whole numbers only (an int's range holds every value within [min, max]). */
        @Override
        Integer number(Number number) {
            long v = number.longValue();
            return number.doubleValue() != v || v != (int) v ? null : (int) v;
        }
    }

    public static class LongValue extends RangeValue<Long> {
        LongValue(List<String> path, long defaultValue, long min, long max, String comment) {
            super(path, defaultValue, min, max, comment);
        }

        @Override
        Long number(Number number) {
            return number.longValue();
        }
    }

    public static class DoubleValue extends RangeValue<Double> {
        DoubleValue(List<String> path, double defaultValue, double min, double max, String comment) {
            super(path, defaultValue, min, max, comment);
        }

        @Override
        Double number(Number number) {
            return number.doubleValue();
        }
    }
}
