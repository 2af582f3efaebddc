package app.crash2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.crash.core.CrashBase;
import app.crash.core.CrashReport;
import app.camera.core.StringDecoder;

import java.lang.ref.WeakReference;

public class ActivityTracker extends CrashBase implements Application.ActivityLifecycleCallbacks {
    public static WeakReference<Activity> currentActivity;
    public static final String TAG = StringDecoder.decode("");

    public static final Object LOCK = new Object();
    public Application application;
    public static int logCapacity = 50;
    public static String[] logs = new String[logCapacity];
    public static int logIndex = 0;

    public ActivityTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public static void addLog(String nameActivity, String method) {
        String str = nameActivity + StringDecoder.decode("") + method;
        synchronized (LOCK) {
            // ring buffer: overwrite the oldest entry once full
            if (logIndex >= logCapacity) {
                logIndex = 0;
            }
            logs[logIndex] = str;
            logIndex++;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        addLog(activity.getClass().getSimpleName(), StringDecoder.decode(""));
        if (currentActivity != null) {
            Activity lastActivity = currentActivity.get();
            if (activity == lastActivity) {
                currentActivity.clear();
                currentActivity = null;
            }
        }
    }

    @Override
    public void onCrash(CrashReport crashReport, Thread thread, Throwable throwable) {
        dumpLogs(crashReport);
    }

    public final void dumpLogs(CrashReport crashReport) {
        synchronized (LOCK) {
            StringBuilder buffer = new StringBuilder();
            try {
                int count = 0;
                //older entries, from the write position to the end
                for (int i = logIndex; i < logCapacity; i++) {
                    if (logs[i] == null) {
                        continue;
                    }
                    buffer.append(count).append(StringDecoder.decode("")).append(logs[i]).append(StringDecoder.decode(""));
                    count++;
                }
                //newer entries, before the write position
                for (int i = 0; i < logIndex; i++) {
                    if (logs[i] == null) {
                        continue;
                    }
                    buffer.append(count).append(StringDecoder.decode("")).append(logs[i]).append(StringDecoder.decode(""));
                    count++;
                }
            } catch (Throwable e) {
            }
            crashReport.getCustomData().put(TAG, buffer.toString());
        }
    }

    @Override
    public void finishActivity() {
        if (currentActivity != null) {
            Activity activity = currentActivity.get();
            if (activity != null) {
                activity.finish();
                currentActivity = null;
            }
        }
    }
}
