/*
 * Walks ad indices in plain order with no memory between rounds: begin starts at 0, next moves
 * forward by one until the final index, and record and reset do nothing.
 */
package ads.core.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.camera.core.StringDecoder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LinearSequencer
        implements Sequencer {
    static {
        // decoded value is not used
        StringDecoder.decode("NgtNMB8HC1U5QzIPSCAIDx5QNAE=");
    }

    @Override
    public void next(@NonNull String key, int current, int totalOfAds, int totalOfAdsLimits, @NonNull IndexCallback onNext, @NonNull IndexCallback onEnd) {
        int remainIdx = totalOfAds - 1;
        // With 3 ads the last index is 2, so current 1 gives onNext(2) and current 2 gives
        // onEnd(2); a current above 2 calls neither callback.
        if (current == remainIdx) {
            onEnd.onIndex(current);
        } else if (current < remainIdx) {
            onNext.onIndex(current + 1);
        }
    }

    @Override
    public void begin(@NonNull String key, int totalOfAds, @NonNull IndexCallback onNext) {
        onNext.onIndex(0);
    }

    @Override
    public void reset(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits) {
    }

    @Override
    public void record(@NonNull String key, int index, int slotId, int totalOfAds, int totalOfAdsLimits) {
    }
}
