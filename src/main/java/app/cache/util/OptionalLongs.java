package app.cache.util;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.primitives.Longs;

/** A decimal long read from text, absent when the text is null or no long. */
public final class OptionalLongs {

    private OptionalLongs() {
    }

    public static Optional<Long> parse(@Nullable String text) {
        return text == null ? Optional.<Long>absent() : Optional.fromNullable(Longs.tryParse(text.trim()));
    }

    public static Optional<Long> parseLong(@Nullable String text) {
        return parse(text);
    }
}
