/*
 * Describes a loaded ad entry: its ranking, its count, its timing, whether it has loaded or
 * expired, and its adapter registry. getPlacementId may return null.
 */
package ads.model;

import app.mediation.adapter.AdapterRegistry;
import androidx.annotation.Nullable;

public interface AdItem {

    boolean isSupportDeepLink();

    int getPriority();

    int getAdCount();

    AdapterRegistry getAdapterRegistry();

    long getLoadTime();

    long getExpireTime();

    boolean isExpired();

    boolean isLoaded();

    @Nullable
    String getPlacementId();
}
