package app.mediation.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * Holds either a success value or a Failure wrapper in one field; a value that is itself a Failure
 * would read as a failure.
 */
public final class Result<T> implements Serializable {
    @Nullable
    public final Object value;

    public Result(@Nullable Object value) {
        this.value = value;
    }

    /**
     * Creates a successful {@code Result} with the given value.
     *
     * @param <T>   The {@code Result} value type.
     * @param value The value.
     * @return A {@link Result} instance encapsulating the given value.
     */
    public static <T> Result<T> success(@NonNull T value) {
        // A null value still counts as success, since only Failure instances mark failure.
        return new Result<T>(value);
    }

    /**
     * Creates a failed {@code Result} with the given throwable.
     *
     * @param <T>   The {@code Result} value type.
     * @param throwable The throwable.
     * @return A {@link Result} instance encapsulating the given throwable.
     */
    public static <T> Result<T> failure(@NonNull Throwable throwable) {
        return new Result<T>(wrapFailure(throwable));
    }

    /**
     * Wraps a throwable inside a Failure instance.
     * @param e The throwable to wrap.
     * @return A Failure instance encapsulating the given throwable.
     */
    @NonNull
    public static Object wrapFailure(Throwable e) {
        return new Failure(e);
    }

    /**
     * @return The {@link Throwable} or {@link Optional#absent()} if this {@code Result} is successful.
     */
    public final Optional<Throwable> getThrowable() {
        if (value instanceof Failure) {
            return Optional.of(((Failure) value).getThrowable());
        }
        return Optional.absent();
    }

    /**
     * @return True if this is a successful {@code Result}, false otherwise.
     */
    public final boolean isSuccess() {
        // Success is simply the absence of a Failure wrapper, so null is successful.
        return !(value instanceof Failure);
    }

    // Passes the value to the consumer when this result is successful.
    @NonNull
    public final Result<T> ifSuccess(@NonNull ResultConsumer<T> consumer) {
        if (isSuccess()) {
            // Unchecked cast; the value type is not verified, so a mismatch surfaces in the
            // consumer.
            consumer.accept((T) value);
        }
        return this;
    }

    // Passes the throwable to the consumer when this result is a failure.
    @NonNull
    public final Result<T> ifFailure(@NonNull ResultConsumer<Throwable> consumer) {
        final Optional<Throwable> throwable = getThrowable();
        if (throwable.isPresent()) {
            consumer.accept(throwable.get());
        }
        return this;
    }

    /**
     * Marks a failed Result; the throwable must also be serializable for the Result to serialize.
     */
    public static class Failure implements Serializable {
        @NonNull
        public final Throwable throwable;

        public Failure(@NonNull Throwable throwable) {
            this.throwable = throwable;
        }

        @NonNull
        public Throwable getThrowable() {
            return throwable;
        }
    }
}
