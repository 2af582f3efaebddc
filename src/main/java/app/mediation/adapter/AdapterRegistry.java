/*
 * Holds sets of adapter classes, registered one at a time, and hands each back as a freshly
 * created instance wrapped in a success or failure Result. DEFAULT_ID and REWARD_AD are the same
 * object as DEFAULT, so registering on any of them registers on all three, while bannerAdapter is
 * separate.
 */
package app.mediation.adapter;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import org.lorvaria.mediation.core.base.BaseCustomNetWork;

import app.cache.util.CollectionUtils;

public final class AdapterRegistry {

    /**
     * Stays null until the first register call; null and empty both make getAdapters return
     * absent.
     */
    @Nullable
    public Set<Class<? extends BaseCustomNetWork<?, ?>>> adapterClasses;

    /** The screen's content view, whose height sizes draw ads when the display gives none. */
    public static View CONTENT_VIEW;

    /** The registry of requests that name no adapters of their own. */
    public static final AdapterRegistry DEFAULT = create();
    public static final AdapterRegistry DEFAULT_ID = DEFAULT;
    /** The registry of banner requests. */
    public static final AdapterRegistry bannerAdapter = create();
    /** The registry of reward requests, which name no adapters of their own. */
    public static final AdapterRegistry REWARD_AD = DEFAULT;

    @NonNull
    public static AdapterRegistry create() {
        return new AdapterRegistry();
    }

    @NonNull
    public final Optional<Collection<Result<BaseCustomNetWork<?, ?>>>> getAdapters() {
        // Reading the field once keeps the emptiness check and the transform on the same set.
        final Set<Class<? extends BaseCustomNetWork<?, ?>>> adapterClasses = this.adapterClasses;
        if (CollectionUtils.isNullOrEmpty(adapterClasses)) {
            return Optional.absent();
        }
        // The transformed collection is a lazy view, so each iteration calls newInstance again and
        // also sees classes registered later.
        return Optional.of(Collections2.transform(adapterClasses,
                (Function<Class<? extends BaseCustomNetWork<?, ?>>, Result<BaseCustomNetWork<?, ?>>>) aClass -> {
                    try {
                        return Result.success(aClass.newInstance());
                    } catch (Throwable t) {
                        // Catching Throwable turns any constructor failure into a failure Result
                        // instead of stopping iteration over the other adapters.
                        return Result.failure(t);
                    }
                }));
    }

    @MainThread
    public final void register(@NonNull final Class<? extends BaseCustomNetWork<?, ?>> adapterClass) {
        Objects.requireNonNull(adapterClass);
        if (this.adapterClasses == null) {
            // A hash set drops duplicates, so registering one class twice still yields one
            // adapter.
            this.adapterClasses = Sets.newHashSet();
        }
        this.adapterClasses.add(adapterClass);
    }
}
