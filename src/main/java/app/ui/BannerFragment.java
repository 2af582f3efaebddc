/*
 * Gathers static helpers that each forward to another class. History steps, events, the current
 * activity and the application go through the shared AdWrapper instance. Posting, delays and
 * background execution go through StringUtils, and string checks go through AdLoader. getContext
 * returns the current activity only when ActivityContextSwitch is enabled and an activity exists,
 * and otherwise returns BitmapLoader's context. initAll sets up the AdWrapper instance before
 * handing the StartupTasks runnable to the executor.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class BannerFragment {
    public BannerFragment() {
    }

    public static void pushHistory(BitmapLoader.HistoryStep step) {
        AdWrapper.instance.addStep(step);
    }

    public static void handleActivity(Activity activity) {
        StringDecoder.decode(activity);
    }

    public static void postRunnable(Runnable runnable) {
        StringUtils.runOnUi(runnable);
    }

    public static MaskLayer getLogger() {
        return MaskLayer.create("Utils");
    }

    public static boolean isBlank(String s) {
        return AdLoader.isEmpty(s);
    }

    // Uses the current activity when enabled and available, otherwise the fallback context
    public static Context getContext() {
        if (ActivityContextSwitch.isEnabled()) {
            Activity activity = getCurrentActivity();
            return activity == null ? BitmapLoader.getContext() : activity;
        } else {
            return BitmapLoader.getContext();
        }
    }

    public static void recordEvent(Activity activity, BitmapLoader.Event event) {
        AdWrapper.instance.addEvent(activity, event);
    }

    public static Activity getCurrentActivity() {
        return AdWrapper.instance.getActivity();
    }

    public static Application getApplication() {
        return AdWrapper.instance.getApp();
    }

    public static boolean isActivityAlive(Activity activity) {
        return AdConfigProxy.isAlive(activity);
    }

    public static void closeActivity(Activity activity) {
        AdSettings.close(activity);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        StringUtils.postDelayed(runnable, delay);
    }

    public static String getName() {
        return ExecutorHolder.getName();
    }

    /**
     * Submits each task to the executor as its own job, in argument order; called with no
     * arguments it submits nothing.
     */
    public static void executeAll(Runnable... tasks) {
        for (Runnable task : tasks) {
            StringUtils.getExecutor().execute(task);
        }
    }

    public static boolean isSame(CharSequence cs1, CharSequence cs2) {
        return AdLoader.isSame(cs1, cs2);
    }

    public static void initAll() {
        // init runs on the calling thread and finishes before the startup runnable reaches the
        // executor, so that runnable never runs ahead of it.
        AdWrapper.instance.init();
        executeAll(StartupTasks.getRunnable());
    }
}
