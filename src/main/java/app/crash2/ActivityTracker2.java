package app.crash2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import app.crash.core.CrashBase;
import app.crash.core.CrashReport;
import app.camera.core.StringDecoder;

/**
 * Remembers the simple names of destroyed activities by window token and attaches
 * the one whose token appears in a matching crash message (if known)
 * to the crash log as a custom attribute.
 */
public class ActivityTracker2 extends CrashBase implements Application.ActivityLifecycleCallbacks {

    public Map<String, String> activityNames = createLruMap(50);

    public ActivityTracker2(Application app) {
        app.registerActivityLifecycleCallbacks(this);
    }

    public static <K, V> Map<K, V> createLruMap(final int maxSize) {
        int initialCapacity = maxSize * 10 / 7;
        return new LinkedHashMap<K, V>(initialCapacity, 0.7f, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                // Last used eldest is removed if size() > maxSize
                return size() > maxSize;
            }
        };
    }

    @Override
    public void onCrash(CrashReport report, Thread thread, Throwable error) {
        Class<? extends Throwable> errorClass = error.getClass();
        String typeMarker = StringDecoder.decode("");
        if (errorClass.getSimpleName().contains(typeMarker)) {
            String message = error.getMessage();
            String startMarker = StringDecoder.decode("");
            int markerIndex = message.indexOf(startMarker);
            int start = markerIndex + startMarker.length();
            int end = message.indexOf(StringDecoder.decode(""));
            if (markerIndex >= 0 && end >= 0 && end >= start) {
                String token = message.substring(start, end);
                String name = activityNames.get(token);

                String logPrefix = StringDecoder.decode("");
                Log.e(StringDecoder.decode(""), logPrefix + name);
                report.getCustomData().put(StringDecoder.decode(""), name);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // NO-OP
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // NO-OP
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // NO-OP
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // NO-OP
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // NO-OP
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // NO-OP
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            IBinder token = activity.getWindow().getAttributes().token;
            String tokenString = token.toString();
            String simpleName = activity.getClass().getSimpleName();
            activityNames.put(tokenString, simpleName);
        } catch (Throwable e){
            // NO-OP
        }
    }

}
