// Stand-in, not Forge: see README. night-config reads and writes the file.
package net.minecraftforge.common;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger(ForgeConfigSpec.class);
    private final List<ConfigValue<?>> values = new ArrayList<>();

    /**
     * Reads each value from the TOML file: a missing key takes its default, a value out of range the
     * nearest bound. Then writes the file anew with each option, its comment and its value.
     */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                value.load(config.get(value.path));
                config.set(value.path, value.value);
                config.setComment(value.path, value.comment);
            }
            config.save();
        }
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        /** The comment goes above the next option in the file. */
        public Builder comment(String comment) {
            this.comment = this.comment == null ? comment : this.comment + "\n" + comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(this, path, defaultValue, min, max);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(this, path, defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            return spec;
        }
    }

    public static class ConfigValue<T extends Number & Comparable<T>> {
        private final String path, comment;
        private final T min, max;
        private final Function<Number, T> convert;
        private T value;

        ConfigValue(Builder builder, String path, T defaultValue, T min, T max, Function<Number, T> convert) {
            this.path = path;
            this.comment = builder.comment;
            this.min = min;
            this.max = max;
            this.convert = convert;
            this.value = defaultValue;
            builder.comment = null;
            builder.spec.values.add(this);
        }

        /** The loaded value; the default until then, and where the file has none. */
        public T get() {
            return value;
        }

        private void load(Object read) {
            T number = read instanceof Number n ? convert.apply(n) : value;
            value = number.compareTo(min) < 0 ? min : number.compareTo(max) > 0 ? max : number;
            if (!value.equals(number)) LOGGER.warn("{} = {} is outside [{}, {}]: corrected to {}", path, number, min, max, value);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder builder, String path, int defaultValue, int min, int max) {
            super(builder, path, defaultValue, min, max, Number::intValue);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder builder, String path, double defaultValue, double min, double max) {
            super(builder, path, defaultValue, min, max, Number::doubleValue);
        }
    }
}
