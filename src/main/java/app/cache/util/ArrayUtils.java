package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.lang.reflect.Array;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ArrayUtils {

    @NonNull
    public static <D, S> D[] copyToArray(@NonNull Class<D> componentType,
            @NonNull S[] sources) {
        Objects.requireNonNull(componentType);
        Objects.requireNonNull(sources);
        Object[] arr = (Object[]) Array.newInstance(componentType, sources.length);
        for (int i = 0; i < sources.length; i++) {
            arr[i] = sources[i];
        }
        return (D[]) arr;
    }

    public static <T> boolean isEmpty(@Nullable T[] arr) {
        return arr == null || arr.length == 0;
    }
}
