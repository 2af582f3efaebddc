/*
 * Builds analytics event bundles, each tagged with a short action code in action_s, and sends them
 * to AppInfoFacade.trackEvent under a tag decoded once at class load. Most log methods go through
 * dispatch, which may drop an event based on a cloud-configured switch and a rollout bucket check.
 * trackIfReady instead depends on the CloudManager listener being runnable and uses a different
 * event id. The switch value is read from CloudManager once and cached in a static field shared by
 * all callers.
 */
package app.cache6;

import android.os.Bundle;

import app.cloud.broadcast.ThrottledTask;
import app.cloud.broadcast.CloudManager;
import app.cloud.broadcast.Request2;
import app.common.util.AppInfoFacade;
import app.device.util.NibbleSwapper;
import app.device.util.RolloutBucket;

public final class StatsLogger {
    public static final StatsLogger INSTANCE;
    public StatsLogger() {
        super();
    }

    /**
     * The value -1 means not yet loaded; isEnabled replaces it with the cloud value, and only 1
     * counts as enabled.
     */
    public static int cachedEnabled;
    static {
        INSTANCE = new StatsLogger();
        TAG = NibbleSwapper.unpack(new byte[]{52, -58, -10, 87, 70});
        cachedEnabled = -1;

    }

    public static void dispatch(Bundle bundle, boolean needsPredicate) {
        boolean allowed;
        // The || short-circuits, so RolloutBucket is consulted only while the switch is on;
        // callers pass false for events that must never be filtered, as logAppCheck and logUpdate
        // do.
        if (needsPredicate) {
            // when enabled, only devices in the rollout bucket report
            allowed = !StatsLogger.isEnabled() || RolloutBucket.isInBucket(AppInfoFacade.getContext(), 1);
        }
        else {
            allowed = true;
        }
        if (allowed) {
            AppInfoFacade.trackEvent(StatsLogger.getTag(), 84045941, bundle);
        }
    }


    /**
     * The cloud value is fetched with 1 as the fallback and then reused for the whole process. If
     * the cloud returns -1, it is fetched again on every call, since that equals the unloaded
     * marker.
     */
    public static boolean isEnabled() {
        if (cachedEnabled == -1) {
            StatsLogger.cachedEnabled = CloudManager.getInt("laxh5jG", 1);
        }
        return cachedEnabled == 1;
    }

    /**
     * StatsParser passes the name=count list as s, the number of distinct module names as count,
     * and the total item count as c; name_s is omitted when s is null.
     */
    public static void logAppRecord(Request2 request2, String s, int count, int c) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AR");
        final String source = sourceOf(request2);
        bundle.putString("source_s", source);
        if (s != null) {
            bundle.putString("name_s", s);
        }
        bundle.putInt("count_l", count);
        bundle.putInt("number_l", c);
        dispatch(bundle, true);
    }

    public static String getTag() {
        return StatsLogger.TAG;
    }

    /**
     * Maps the request's config.enabled flag to "1" or "0"; request2 and its config must be
     * non-null, or this throws NullPointerException.
     */
    public static String sourceOf(Request2 request2) {
        return request2.config.enabled ? "1" : "0";
    }

    public static void logName(String s, String s1, long l, int c) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FN");
        bundle.putString("name_s", s);
        bundle.putInt("number_l", c);
        bundle.putString("id_s", s1);
        bundle.putLong("duration_l", l);
        dispatch(bundle, true);
    }

    public static final String TAG;


    /**
     * Dispatched unfiltered; number_l holds 1 when the app is in the foreground and 0 otherwise,
     * and c1 is stored as publish_time_l.
     */
    public static void logAppCheck(Request2 request2, int count, int c1) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "ACR");
        final String source = sourceOf(request2);
        bundle.putString("source_s", source);
        bundle.putInt("count_l", count);
        int number = AppInfoFacade.isForeground() ? 1 : 0;
        bundle.putInt("number_l", number);
        bundle.putInt("publish_time_l", c1);
        dispatch(bundle, false);
    }

    public static void logBucket(int count, String s, String s1) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "NB");
        bundle.putString("source_s", s);
        bundle.putString("name_s", s1);
        bundle.putInt("count_l", count);
        dispatch(bundle, true);
    }

    public static void logFetch(Request2 request2, int i) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FQ");
        final String source = sourceOf(request2);
        bundle.putString("source_s", source);
        bundle.putInt("count_l", i);
        dispatch(bundle, true);
    }

    public static void logFetchResult(Request2 request2, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FR");
        bundle.putString("source_s", sourceOf(request2));
        bundle.putInt("count_l", count);
        dispatch(bundle, true);
    }

    public static void logBatchFailure(Request2 request2, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "BFR");
        bundle.putString("source_s", sourceOf(request2));
        bundle.putInt("count_l", count);
        dispatch(bundle, true);
    }

    /**
     * Bypasses dispatch and its rollout gate: the event is sent only while CloudManager has a
     * listener that reports runnable, and is otherwise silently dropped.
     */
    public static void trackIfReady(Bundle bundle) {
        ThrottledTask listener = CloudManager.getListener();
        if (listener != null && listener.isRunnable()) {
            AppInfoFacade.trackEvent(TAG, 67247477, bundle);
        }
    }

    /**
     * receive_time_cost_l is n minus the module's publish time, or 0 when the publish time is 0;
     * for n 5000 and publishTime 3000 it is 2000.
     */
    public static void logUpdate(final Request2 request2, final long n, final ModuleRecord cacher, final CacheEntry2 cacheEntry2) {
        final Bundle values = new Bundle();
        values.putString("action_s", "AU");
        values.putString("source_s", sourceOf(request2));
        values.putString("name_s", cacher.name);
        values.putString("key_s", cacheEntry2.key);
        values.putString("value_s", cacheEntry2.value);
        values.putLong("publish_time_l", cacher.publishTime);
        long n3 = cacher.publishTime;
        values.putLong("receive_time_cost_l", n3 != 0L ? n - n3 : 0L);
        dispatch(values, false);
    }
}
