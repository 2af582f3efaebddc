/*
 * Immutable value holding a name and an Integer index, which BaseLookup uses to pick and run a
 * lookup.
 */
package ads.logging.internal;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class Identifier {

    @NonNull
    public final String name;

    @NonNull
    public final Integer index;

    public Identifier(@NonNull String name, @NonNull Integer index) {
        this.name = name;
        this.index = index;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Integer getIndex() {
        return index;
    }

    @Override
    @NonNull
    public String toString() {
        // Produces Guava's ClassName{label=value, label=value} text with two decoded labels. No
        // equals or hashCode is defined, so two Identifiers with the same fields compare by
        // identity only and do not match as map keys.
        final MoreObjects.ToStringHelper builder = MoreObjects.toStringHelper(this);
        builder.add(StringDecoder.decode("AA5pOh4IHlA6AygO"), name);
        builder.add(StringDecoder.decode("BClpGA=="), index);
        return builder.toString();
    }
}
