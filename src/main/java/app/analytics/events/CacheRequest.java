/*
 * Carries the keys of one strategy lookup together with flags that the readers set while serving
 * it. Callers add keys, and the readers toggle the refresh and purge state on this same object as
 * it passes between them.
 */
package app.analytics.events;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.analytics.events.strategy.common.KeyJoiner;

public class CacheRequest {
    public List<String> keys = new ArrayList<>();
    public boolean cacheable = false;

    public String joinedKeys;
    public String lastKey;
    public boolean needsRefresh;
    public String name;
    public boolean purgeMode;

    /**
     * The constructor's key becomes both the first entry in keys and lastKey.
     */
    public CacheRequest(@NonNull String key, boolean cacheable) {
        addKey(key);
        this.cacheable = cacheable;
    }

    public List<String> getKeys() {
        return keys;
    }


    @NonNull
    public String getJoinedKeys() {
        // The joined string is computed once and then reused, and addKey does not clear it, so
        // keys added after the first call are not reflected.
        if (joinedKeys == null) {
            joinedKeys = KeyJoiner.join(keys);
        }
        return joinedKeys;
    }

    /** The server that answers strategy requests. */
    public String getServerUrl() {
        return StringDecoder.getStrategyUrl();
    }

    public String getName() {
        return name;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastKey() {
        return lastKey;
    }

    /**
     * Being final, this cannot be overridden, which matters because the constructor calls it.
     * lastKey always tracks the most recently added key.
     */
    public final void addKey(@NonNull String key) {
        keys.add(key);
        lastKey = key;
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }
}
