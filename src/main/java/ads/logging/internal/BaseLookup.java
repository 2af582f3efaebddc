/*
 * Abstract lookup keyed by Identifier. Subclasses decide which identifiers they support and how to
 * resolve them, and find reaches doLookup only for supported ones, returning absent otherwise.
 */
package ads.logging.internal;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class BaseLookup {

    @NonNull
    public abstract Optional doLookup(@NonNull Identifier identifier);

    public abstract boolean supports(@NonNull Identifier identifier);

    // Looks the identifier up only when it is supported.
    @NonNull
    public final Optional find(@NonNull Identifier identifier) {
        if (supports(identifier)) {
            return doLookup(identifier);
        }
        return Optional.absent();
    }
}
