/*
 * Single-method callback through which a Sequencer hands back an ad index.
 */
package ads.core.callback;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface IndexCallback {
    void onIndex(int idx);
}
