package app.core.config.numbers;

import com.google.common.base.Optional;
import com.google.common.primitives.Ints;

/** Parses the integer keys of the range config (app.core.config.model.base.RangeSettingsParser). */
public final class NumberParsing {
    private NumberParsing() {
    }

    /** The value as a decimal int, or absent when it is null or no int. */
    public static Optional<Integer> parseInteger(String value) {
        return value == null ? Optional.<Integer>absent() : Optional.fromNullable(Ints.tryParse(value));
    }
}
