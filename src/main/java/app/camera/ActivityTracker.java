/*
 * Keeps process-wide static state about activities, fed by the Android lifecycle callbacks once
 * register or init has installed the single tracker instance. Create and destroy move a
 * live-activity count and a set of class names; resume records the current activity name and a
 * weak reference to it, while stop records the stopped name. isInForeground combines the count
 * with the current and stopped names, and onActivityStopped uses that answer to clear Glide's
 * memory cache when the app goes to the background.
 */
package app.camera;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.common.util.AppInfoFacade;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;

    /**
     * Weak, so the tracker does not keep a finished activity in memory; getResumedActivity returns
     * null once it has been collected.
     */
    public static WeakReference<Activity> resumedActivityRef;
    /**
     * Counts activities created but not yet destroyed, not visible ones, so a backgrounded app can
     * still have a positive count.
     */
    public static int activeCount = 0;
    /**
     * Holds one entry per class name, so two live instances of the same activity class share a
     * single entry.
     */
    public static final HashSet<String> activeActivityNames = new HashSet<>();
    public static String currentActivityName;
    /**
     * Cleared on every resume and by refresh, so it is non-null only while no activity has resumed
     * since the last stop.
     */
    public static String stoppedActivityName;

    public static void register(@NonNull Application app){
        if(instance == null){
            instance = new ActivityTracker();
        }
        app.registerActivityLifecycleCallbacks(instance);
    }

    /** Registers the tracker once, for a screen that starts before the Application registered it. */
    public static void init(){
        if(instance == null){
            register(AppInfoFacade.getApplication());
        }
    }

    /** The screen that calls this is in front again, so no stopped activity counts. */
    public static void refresh(){
        stoppedActivityName = null;
    }

    public static Activity getResumedActivity(){
        return resumedActivityRef != null ? resumedActivityRef.get() : null;
    }

    public static void setForeground(boolean isForeGround){
    }

    // The app counts as backgrounded once the most recently resumed activity has been stopped.
    public static boolean isInForeground(){
        if(activeCount <= 0){
            return false;
        }
        // Example: current "A" and stopped "A" gives false; if "B" then resumes, the stopped name
        // is cleared and the result is true again.
        if(stoppedActivityName != null && TextUtils.equals(stoppedActivityName, currentActivityName)){
            return false;
        }
        return activeCount > 0;
    }

    public static String getCurrentActivityName(){
        return currentActivityName;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if(activity != null){
            currentActivityName = activity.getClass().getName();
        }
        activeActivityNames.add(activity.getClass().getName());
        activeCount++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The current name follows the most recent resume, overriding the name set at creation.
        currentActivityName = activity.getClass().getName();
        stoppedActivityName = null;
        resumedActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if(activity != null){
            stoppedActivityName = activity.getClass().getName();
        }
        // Runs after stoppedActivityName is set, so stopping the latest resumed activity counts as
        // background and frees Glide's memory cache.
        if(!isInForeground()){
            Glide.get(AppInfoFacade.getContext()).clearMemory();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activeCount--;
        activeActivityNames.remove(activity.getClass().getName());
    }
}
