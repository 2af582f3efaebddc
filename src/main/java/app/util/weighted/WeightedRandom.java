/*
 * Picks items at random, each with probability given by its weight. The constructor joins the
 * given lists of item-weight pairs, exposes items and weights as views over the joined list, and
 * builds a sorted map from running weight totals to items. next draws a uniform number below the
 * total and takes the first entry at or above it.
 */
package app.util.weighted;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

import app.cache.util.CollectionUtils;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class WeightedRandom<T> {

    @NonNull
    public final List<Pair<T, Double>> pairs;
    @NonNull
    public final List<T> items;
    @NonNull
    public final List<Double> weights;
    @NonNull
    public Double totalWeight = 0.0;
    @NonNull
    public final NavigableMap<Double, T> cumulativeWeights = new TreeMap<>();

    @SafeVarargs
    public WeightedRandom(@NonNull List<Pair<T, Double>>... pairs) {
        this.pairs = concatenate(pairs);
        this.items = Lists.transform(this.pairs, input -> input.first);
        this.weights = Lists.transform(this.pairs, input -> input.second);
        buildCumulativeWeights();
    }

    @SafeVarargs
    public static <T> List<Pair<T, Double>> concatenate(@NonNull List<Pair<T, Double>>... pairs) {
        List<Pair<T, Double>> output = Lists.newArrayList();
        for (List<Pair<T, Double>> list : pairs) {
            output.addAll(list);
        }
        return output;
    }

    /**
     * The check allows a drift of one ulp of 1.0 per weight, about 6.7e-16 for three weights, and
     * it rejects an empty list because that sum is 0. Each key is the running total up to and
     * including that item, so weights 0.2, 0.5, 0.3 give keys 0.2, 0.7 and 1.0, up to rounding.
     */
    public final void buildCumulativeWeights() {
        // The weights must add up to 1.0, within rounding error, before the table is built.
        Preconditions.checkState(Math.abs(CollectionUtils.sum(this.weights) - 1.0) <= this.weights.size() * Math.ulp(1.0), StringDecoder.decode("NQJcdR4UBxk6C0EdXDwKCR5KdR8EG0w8HwRKXCQYAAZKdVxPWhh0"));
        CollectionUtils.forEachIndexed(this.weights, indexed -> {
            this.totalWeight += indexed.getValue();
            this.cumulativeWeights.put(this.totalWeight, this.items.get(indexed.getIndex()));
        });
    }

    @NonNull
    public T next(@NonNull T fallbackValue) {
        Random rng = new Random();
        // The draw lies in [0, totalWeight), and ceilingEntry takes the smallest key at or above
        // it; with keys 0.2, 0.7, 1.0 a draw of 0.65 picks the second item. fallbackValue is
        // returned only when no key qualifies.
        final double next = rng.nextDouble() * this.totalWeight;
        final Map.Entry<Double, T> entry = this.cumulativeWeights.ceilingEntry(next);
        return entry != null ? entry.getValue() : fallbackValue;
    }
}
