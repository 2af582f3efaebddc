package app.ads.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;

import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class AdEventTracker extends Observable {
    public static boolean enabled;
    public static final AdEventTracker INSTANCE = new AdEventTracker();

    // Bit 4 of the mask means the throwable argument was left out.
    public static void warnDefault(AdEventTracker adEventTracker, String str, String str2, Throwable th, int i, Object obj) {
        if ((i & 4) != 0) {
            th = null;
        }
        adEventTracker.warn(str, str2, th);
    }

    public final String formatMessage(String str) {
        return StringDecoder.decode("") + AppInfoFacade.getProcessName()
                + StringDecoder.decode("") + Thread.currentThread()
                + StringDecoder.decode("") + str;
    }

    public final String formatTag(String str) {
        return Intrinsics.stringPlus(StringDecoder.decode(""), str);
    }

    public final void info(@NonNull String str, @NonNull String str2) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        Intrinsics.checkNotNull(str2, StringDecoder.decode(""));
        if (enabled) {
            Log.i(formatTag(str), formatMessage(str2));
        }
    }

    public final void warn(@NonNull String str, @NonNull String str2, @Nullable Throwable th) {
        Intrinsics.checkNotNull(str, StringDecoder.decode(""));
        Intrinsics.checkNotNull(str2, StringDecoder.decode(""));
        if (enabled) {
            Log.w(formatTag(str), formatMessage(str2), th);
        }
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }
    public static AdEventTracker getInstance() {
        return INSTANCE;
    }

    /** Tells the observers (native ads) that the activity of this class name was resumed. */
    public final void addActivity(String activityName) {
        setChanged();
        notifyObservers(new LifecycleEvent(activityName, LifecycleEvent.State.RESUMED));
    }

    /** Tells the observers that the activity of this class name was destroyed. */
    public final void removeActivity(String activityName) {
        setChanged();
        notifyObservers(new LifecycleEvent(activityName, LifecycleEvent.State.DESTROYED));
    }

    public static final class LifecycleEvent {
        public enum State { RESUMED, DESTROYED }

        public final String activityName;
        public final State state;

        public LifecycleEvent(String activityName, State state) {
            this.activityName = activityName;
            this.state = state;
        }

        public String getActivityName() {
            return activityName;
        }

        public State getState() {
            return state;
        }
    }
}
