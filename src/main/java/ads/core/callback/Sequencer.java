/*
 * Contract for choosing which ad index to try under a key. begin supplies the first index, next
 * reports either the following index or the end, and record and reset pass an index and slot back,
 * all on the main thread.
 */
package ads.core.callback;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Sequencer {
    @MainThread
    void begin(@NonNull String key, int totalOfAds, @NonNull IndexCallback onNext);

    @MainThread
    void next(@NonNull String key, int current, int totalOfAds, int totalOfAdsLimits, @NonNull IndexCallback onNext, @NonNull IndexCallback onEnd);

    @MainThread
    void record(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits);

    @MainThread
    void reset(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits);
}
