/*
 * Decides whether the user counts as natural or unnatural, marks the first report in private
 * preferences, and hands the result to waiting callbacks. query is the entry point: it queues the
 * callback in a shared list and picks a type from the channel check, the stored type, or the
 * launch-state mapping. The first decided type is reported with the time since measuring began,
 * then every queued callback is called and dropped. When no type can be chosen, a main-thread
 * message runs query again after 500 ms. All state is static and shared through INSTANCE.
 */
package app.attribution;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;

import app.common.util.AppInfoFacade;
import user.tag.TagManager;
import ads.bundle.SelectionRequestBuilder;

import common.module.launch.core.LaunchStateStore;
import app.stats.bridge.EventReportKt;
import app.config4.FeatureConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class UserAttributionManager {
    /**
     * Created on the first getPrefs call using double-checked locking; volatile so other threads
     * see the finished instance.
     */
    public static volatile SharedPreferences prefs;
    /**
     * Elapsed-realtime start of the measured interval; query sets it before any report, and
     * reportAttr throws if it is still null.
     */
    public static Long attrStartTimeMillis;
    public static final UserAttributionManager INSTANCE = new UserAttributionManager();
    /**
     * Main-looper handler whose message 100 runs query again; the delayed retry from query arrives
     * here.
     */
    public static final Handler handler;
    /**
     * Lazily built list of pending callbacks; every access locks on the list itself.
     */
    public static final Lazy listeners;

    /**
     * Runs query with the application context and no callback, so callbacks added earlier stay
     * queued until a type is decided; returning true marks every message as handled, including
     * other codes.
     */
    public static final boolean handler$lambda$0(Message message) {
        if (message.what == 100) {
            UserAttributionManager userAttributionManager = INSTANCE;
            Application application = AppInfoFacade.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "getApplicationContext()");
            userAttributionManager.query(application, (Function1<? super UserAttributionType, Unit>) null);
        }
        return true;
    }

    static {
        Handler mainHandler = new Handler(Looper.getMainLooper(), UserAttributionManager::handler$lambda$0);
        handler = mainHandler;
        listeners = LazyKt.lazy(UserAttributionManager$1.INSTANCE);
    }

    /**
     * code is the int stored under CurUserAttr and compared with getAttrCode results: 0 is
     * unnatural, 1 is natural.
     */
    public enum UserAttributionType {
        UNNATURAL(0),
        NATURAL(1);

        public final int code;

        UserAttributionType(int code) {
            this.code = code;
        }

        public final int getCode() {
            return this.code;
        }

        public static final UserAttributionType[] all() {
            return new UserAttributionType[]{UNNATURAL, NATURAL};
        }
    }

    public final void query(Context context, Function1<? super UserAttributionType, Unit> callback) {
        int code;
        Intrinsics.checkNotNullParameter(context, "context");
        // The null check keeps retries from resetting the start, so a report made after two 500 ms
        // retries measures about 1000 ms.
        if (!isAttrStateSet(context) && attrStartTimeMillis == null) {
            attrStartTimeMillis = Long.valueOf(elapsedRealtime());
        }
        // The callback is queued before any decision so that a branch below, or a later retry,
        // delivers to it.
        synchronized (getListeners()) {
            if (callback != null) {
                INSTANCE.getListeners().add((Function1<UserAttributionType, Unit>) callback);
            }
            Unit unit = Unit.INSTANCE;
        }
        // With the feature on, channel "100000" is reported as unnatural at once
        if (FeatureConfig.isAttributionEnabled() && Intrinsics.areEqual(AppInfoFacade.getChannelCode(), "100000")) {
            // The start time is reset just before reporting, so this path reports a duration near
            // zero.
            if (!isAttrStateSet(context)) {
                attrStartTimeMillis = Long.valueOf(elapsedRealtime());
                setAttrState(context, true);
                reportAttr(UserAttributionType.UNNATURAL);
            }
            synchronized (getListeners()) {
                // Each listener is called under the list lock and then removed, so it fires once
                // per registration.
                Iterator<Function1<UserAttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(UserAttributionType.UNNATURAL);
                    iterator.remove();
                }
                Unit unit2 = Unit.INSTANCE;
            }
            return;
        }
        // A stored type wins; when there is none (the value is absent or not 0 or 1), the
        // launch-state mapping or the TagManager default supplies the code.
        UserAttributionType attrType = getAttrType(context);
        if (attrType == null) {
            code = getAttrCode(context);
        } else {
            code = attrType.getCode();
        }
        if (code == UserAttributionType.UNNATURAL.getCode()) {
            // AttrState limits reporting to the first decided query; later calls only notify
            // listeners.
            if (!isAttrStateSet(context)) {
                setAttrState(context, true);
                reportAttr(UserAttributionType.UNNATURAL);
            }
            synchronized (getListeners()) {
                Iterator<Function1<UserAttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(UserAttributionType.UNNATURAL);
                    iterator.remove();
                }
                Unit unit3 = Unit.INSTANCE;
            }
        } else if (code == UserAttributionType.NATURAL.getCode()) {
            if (!isAttrStateSet(context)) {
                setAttrState(context, true);
                reportAttr(UserAttributionType.NATURAL);
            }
            synchronized (getListeners()) {
                Iterator<Function1<UserAttributionType, Unit>> iterator = INSTANCE.getListeners().iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(UserAttributionType.NATURAL);
                    iterator.remove();
                }
                Unit unit4 = Unit.INSTANCE;
            }
        } else {
            // Attribution not known yet: ask again in 500 ms
            handler.sendEmptyMessageDelayed(100, 500L);
        }
    }

    public final List<Function1<UserAttributionType, Unit>> getListeners() {
        return (List) listeners.getValue();
    }

    /**
     * The application context is used so the same file is opened whatever Context is passed.
     */
    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getApplicationContext().getSharedPreferences("UserAttribution", Context.MODE_PRIVATE);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        SharedPreferences sharedPreferences = prefs;
        Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    /**
     * Example: launch state NATURAL gives 1, while PENDING or NONE falls back to
     * TagManager.getDefaultAttr, which query treats as 0, 1, or a reason to retry.
     */
    public final int getAttrCode(Context context) {
        UserAttributionType mapAttr = mapAttr(context);
        if (mapAttr == null) {
            return TagManager.getDefaultAttr();
        }
        return mapAttr.getCode();
    }

    /**
     * Stays false until setAttrState(true) runs, which query does right before the first report.
     */
    public final boolean isAttrStateSet(Context context) {
        return getPrefs(context).getBoolean("AttrState", false);
    }

    /**
     * Removal matches by equals, so the callback object that was passed to query must be given
     * here.
     */
    public final void removeListener(Function1<? super UserAttributionType, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        synchronized (getListeners()) {
            INSTANCE.getListeners().remove(listener);
        }
    }

    public final boolean isUnnatural(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (getAttrType(context) == UserAttributionType.UNNATURAL) {
            return true;
        }
        return false;
    }

    /**
     * Writes CurUserAttr with apply; query never calls this, so getAttrType sees only what callers
     * store here.
     */
    public final void saveAttrType(Context context, UserAttributionType userAttributionType) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(userAttributionType, "attr");
        SharedPreferences.Editor editor = getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("CurUserAttr", userAttributionType.getCode());
        editor.apply();
    }

    public final UserAttributionType getAttrType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // -1 marks an absent value; it and any code other than 0 or 1 map to null.
        int code = getPrefs(context).getInt("CurUserAttr", -1);
        if (code == UserAttributionType.NATURAL.getCode()) {
            return UserAttributionType.NATURAL;
        }
        if (code == UserAttributionType.UNNATURAL.getCode()) {
            return UserAttributionType.UNNATURAL;
        }
        return null;
    }

    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * apply writes to disk in the background, but reads through the same prefs object see the new
     * value at once.
     */
    public final void setAttrState(Context context, boolean state) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putBoolean("AttrState", state);
        editor.apply();
    }

    /**
     * LaunchStateStore never yields UNNATURAL here; pending and none both mean not decided.
     */
    public final UserAttributionType mapAttr(Context context) {
        LaunchStateStore.StartState startState = LaunchStateStore.INSTANCE.getStartType(context);
        switch (startState) {
            case NATURAL:
                return UserAttributionType.NATURAL;
            case PENDING:
            case NONE:
                return null;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @SuppressLint({"RestrictedApi"})
    public final void reportAttr(UserAttributionType userAttributionType) {
        // The duration is now minus start; for example, start 10,000 ms and now 12,500 ms send
        // width 2500 with description "0" for UNNATURAL.
        long elapsedRealtime = elapsedRealtime();
        Long startTime = attrStartTimeMillis;
        if (startTime != null) {
            long longValue = elapsedRealtime - startTime.longValue();
            SelectionRequestBuilder selectionRequestBuilder = new SelectionRequestBuilder();
            selectionRequestBuilder.setTitle("UserAttribution");
            // The int cast would overflow for intervals beyond about 24.8 days.
            selectionRequestBuilder.setWidth((int) longValue);
            selectionRequestBuilder.setDescription(String.valueOf(userAttributionType.getCode()));
            selectionRequestBuilder.build().execute();
            String stringPref = TagManager.getStringPref("T_MEDIA", "");
            Intrinsics.checkNotNullExpressionValue(stringPref, "strServerType");
            // Only the media type and the code are passed.
            EventReportKt.reportStandardEvent(stringPref, null, String.valueOf(userAttributionType.getCode()), null, null, null, null, null, null, null, null);
            return;
        }
        // In query the start time is always set before this point is reached; a direct call
        // without it throws.
        throw new IllegalStateException("attrStartTimeMillis is null.".toString());
    }
}
