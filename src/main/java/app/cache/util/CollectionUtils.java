package app.cache.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Consumer;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import app.camera.core.StringDecoder;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CollectionUtils {

    public static <T> void forEachIndexed(@NonNull Collection<T> collection,
            @NonNull Consumer<Indexed<T>> consumer) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(consumer);
        int i = 0;
        for (T elem : collection) {
            consumer.accept(new Indexed<>(i, elem));
            i += 1;
        }
    }

    public static boolean isNullOrEmpty(@Nullable Collection<?> sources) {
        return sources == null || sources.isEmpty();
    }

    @NonNull
    public static <T, R extends Comparable<R>> Optional<R> maxBy(
            @NonNull Iterable<T> collection,
            @NonNull Function<T, R> selector) {
        Iterator<T> it = collection.iterator();
        if (!it.hasNext()) {
            return Optional.absent();
        }
        R max = selector.apply(it.next());
        while (it.hasNext()) {
            R next = selector.apply(it.next());
            if (max.compareTo(next) < 0) {
                max = next;
            }
        }
        return Optional.fromNullable(max);
    }

    public static double sum(@NonNull Iterable<Double> values) {
        double sum = 0.0;
        for (Double elem : values) {
            sum += Preconditions.checkNotNull(elem);
        }
        return sum;
    }

    @NonNull
    public static <E> List<E> filter(@NonNull List<E> collection,
            @NonNull Predicate<? super E> predicate) {
        Objects.requireNonNull(collection);
        Objects.requireNonNull(predicate);
        List<E> list = Lists.newArrayList();
        for (E elem : collection) {
            if (predicate.apply(elem)) {
                list.add(elem);
            }
        }
        return list;
    }

    @NonNull
    public static <T> List<T> concat(@Nullable List<T> ls1, @Nullable List<T> ls2) {
        List<T> list = Lists.newArrayList();
        if (!isNullOrEmpty(ls1)) {
            list.addAll(ls1);
        }
        if (!isNullOrEmpty(ls2)) {
            list.addAll(ls2);
        }
        return list;
    }

    @NonNull
    public static <T> T single(@NonNull Collection<? extends T> collection, @NonNull Predicate<T> predicate) {
        Preconditions.checkNotNull(collection);
        Preconditions.checkNotNull(predicate);
        T matchItem = null;
        boolean matched = false;

        for (T item : collection) {
            if (predicate.apply(item)) {
                if (matched) {
                    throw new IllegalArgumentException(
                            StringDecoder.decode(""));
                }

                matchItem = item;
                matched = true;
            }
        }

        if (!matched) {
            throw new NoSuchElementException(
                    StringDecoder.decode(""));
        }

        return matchItem;
    }

    /** Class that associates an object with its index in a collection. */
    public static final class Indexed<T> {
        public final int index;
        public final T value;

        public Indexed(int index, T value) {
            this.index = index;
            this.value = value;
        }

        public final T getValue() {
            return value;
        }

        public final int getIndex() {
            return index;
        }
    }
}
