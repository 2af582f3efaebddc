/*
 * Limits how often splash ads appear by storing the elapsed-realtime timestamp of the last
 * impression. recordImpression writes that timestamp, and shouldShowSplashAd compares it with a
 * configured interval. Both reach storage through getPrefs, which lazily creates one
 * SharedPreferences instance using double-checked locking on a volatile field.
 */
package app.splash.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import cloud.control.base.core.impl.config.AdConfig;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SplashAdFrequency {
    public static final SplashAdFrequency INSTANCE = new SplashAdFrequency();
    public static volatile SharedPreferences prefs;

    public final Long getLastImpressionTime(Context context) {
        SharedPreferences p = getPrefs(context);
        Long valueOf = Long.valueOf(p.getLong("LastImpressionTimeMillis", -1L));
        // -1 is the stored default, meaning no impression recorded, and is mapped to null. Any
        // other value is returned as is.
        return (valueOf.longValue() > -1 ? 1 : (valueOf.longValue() == -1 ? 0 : -1)) == 0 ? null : valueOf;
    }

    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    // The application context is used, so the cached instance does not keep the
                    // caller's context.
                    prefs = context.getApplicationContext().getSharedPreferences("SplashAdFrequency", Context.MODE_PRIVATE);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        SharedPreferences sharedPreferences = prefs;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    public final long currentElapsedTime() {
        // elapsedRealtime restarts at boot, so a timestamp saved before a reboot can be larger
        // than the current value.
        return SystemClock.elapsedRealtime();
    }

    // No splash ad while the configured interval since the last impression has not passed.
    public final boolean shouldShowSplashAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Long last = getLastImpressionTime(context);
        if (last == null) {
            return true;
        }
        Long it = AdConfig.INSTANCE.getLong("interval.millis.splash");
        // The default of 15000 applies when the config has no entry. The value is compared as
        // milliseconds.
        long secondsInterval = it == null ? 15000L : it.longValue();
        long elapsed = currentElapsedTime();
        long delta2 = elapsed - last.longValue();
        // With last = 10000, now = 20000 and interval = 15000, delta is 10000, so no ad is shown.
        // A negative delta after a reboot allows the ad.
        if (delta2 >= 0 && delta2 <= secondsInterval) {
            return false;
        }
        return true;
    }

    public final void recordImpression(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences.Editor editor = getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putLong("LastImpressionTimeMillis", INSTANCE.currentElapsedTime());
        editor.apply();
    }
}
