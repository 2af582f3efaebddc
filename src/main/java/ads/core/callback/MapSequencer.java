/*
 * Rotates through ad indices per key and resumes after the index last recorded for that key, using
 * a static map that all instances share. begin picks the start index and stores in lastIndex the
 * index just before it, wrapping around, so next can walk forward and wrap past the end until it
 * reaches that stop index and calls onEnd.
 */
package ads.core.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MapSequencer
        implements Sequencer {
    public static final Map<String, Integer> indices;

    static {
        // decoded value is not used
        StringDecoder.decode("NgtNMB8HC1U5QzMFTTQZCAVX");
        indices = new HashMap();
    }

    /**
     * Stop index set by begin and compared against current in next.
     */
    public Integer lastIndex;

    @Override
    public void begin(@NonNull String key, int totalOfAds, @NonNull IndexCallback onNext) {
        // continue after the last recorded index for this key, otherwise start over at 0
        Integer lastIndex = MapSequencer.indices.get(key);
        lastIndex = lastIndex == null ? null : lastIndex + 1;
        int currentIdx;
        // With 4 ads, a recorded 1 gives start 2 and stop 1, while a recorded 3 gives 4, which is
        // out of range, so the start is 0 and the stop is 3.
        if (lastIndex == null || lastIndex >= totalOfAds) {
            currentIdx = 0;
            this.lastIndex = totalOfAds - 1;
        } else {
            currentIdx = lastIndex;
            this.lastIndex = lastIndex - 1;
        }
        onNext.onIndex(currentIdx);
    }

    @Override
    public void next(@NonNull String key, int current, int totalOfAds, int totalOfAdsLimits, @NonNull IndexCallback onNext, @NonNull IndexCallback onEnd) {
        if (lastIndex == current) {
            onEnd.onIndex(current);
        } else {
            current = current == totalOfAds - 1 ? 0 : current + 1;
            onNext.onIndex(current);
        }
    }

    @Override
    public void record(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits) {
        MapSequencer.indices.put(key, index);
    }

    @Override
    public void reset(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits) {
    }
}
