/*
 * Holds a list of items and turns it into item-weight pairs that share one total weight equally.
 */
package app.util.weighted;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.collect.Lists;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedItems<T> {

    @NonNull
    public final List<T> items;

    public WeightedItems(@NonNull List<T> items) {
        this.items = items;
    }

    @SafeVarargs
    @NonNull
    public static <T> WeightedItems<T> of(@NonNull T... items) {
        return new WeightedItems<>(Lists.newArrayList(items));
    }

    public List<Pair<T, Double>> withWeight(Double total) {
        // Returns a lazy Guava view, so each share is computed on access: three items with total
        // 0.6 each get 0.2.
        return Lists.transform(this.items, item -> new Pair<>(item, total / this.items.size()));
    }
}
