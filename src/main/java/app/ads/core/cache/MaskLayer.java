package app.ads.core.cache;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

/** Hands over the network's own ad object that a crawler reads, when the adapter still holds one. */
public interface MaskLayer<T> {
    @NonNull
    Optional<T> provide();
}
