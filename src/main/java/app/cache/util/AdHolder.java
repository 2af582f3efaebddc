/*
 * Single-method interface whose get returns a Guava Optional that may be absent.
 */
package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface AdHolder<T> {

    @NonNull
    Optional<T> get();
}
