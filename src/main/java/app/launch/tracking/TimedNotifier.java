/*
 * Shows urgent updates through UpgradeActivity, gated by time and by update flags, and holds
 * dispatch until an activity is visible. isAvailable rejects checks less than an hour old and
 * requires a forced or critical update that UpdatePrefs can show. onReady dispatches at once when
 * an activity is resumed or the update is ready. Otherwise it registers a one-shot ActivityTracker
 * listener that dispatches two seconds after the next activity starts. notifyUser opens the
 * upgrade screen and records the showing through a second callback.
 */
package app.launch.tracking;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import bolts.Task;

import app.cache4.ResultCallback;
import app.cache4.model.AppInfo;
import bolts.Continuation;
import app.info2.PrefsStore;
import app.store.cache.UpdatePrefs;
import app.upgrade.UpgradeActivity;

public class TimedNotifier extends BaseNotifier {

    public TimedNotifier(Context context, String channel) {
        super(context, channel);
    }

    @Override
    public boolean isAvailable(AppInfo appInfo) {
        if (!super.isAvailable(appInfo)) return false;

        // Skip when the last check is less than an hour old.
        long lastCheck = PrefsStore.getLastCheck();
        long check = System.currentTimeMillis() - lastCheck;
        // Example: a check 30 minutes ago gives 1,800,000 ms, which is at most 3,600,000, so the
        // update is rejected.
        if (check <= 60 * 60 * 1000) {
            return false;
        }

        // The non-short-circuit or evaluates both isForced and isCritical before combining them.
        boolean critical = appInfo.isForced() | appInfo.isCritical();
        boolean canShow = UpdatePrefs.canShow(context, appInfo);

        return critical && canShow;
    }

    @Override
    public void onReady(final AppInfo info) {
        boolean startedAny = ActivityTracker.hasResumedActivities();
        boolean ready = info.isReady();

        if (startedAny || ready) {
            dispatch(context, info);
        } else {
            ActivityTracker.addListener(new ActivityTracker.ActivityListener() {

                @Override
                public void onStarted(Activity activity) {
                    // The lock is on the anonymous listener itself; removing it first makes the
                    // listener fire for only the first started activity.
                    synchronized (this) {
                        ActivityTracker.removeListener(this);
                        // Dispatch waits two seconds after the activity starts and then runs on
                        // the UI thread executor.
                        Task.delay(2000).continueWith(new Continuation<Void, Object>() {
                            @Override
                            public Object then(Task<Void> task) throws Exception {
                                dispatch(context, info);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }
                }

                @Override
                public void onStopped(Activity activity) {

                }
            });
        }
    }

    @Override
    public void notifyUser(final Context context, final AppInfo info, PendingIntent intent, ResultCallback<Context> callback) {
        // The second callback casts its argument to Context and records the showing in
        // UpdatePrefs, always reporting true.
        UpgradeActivity.startUpgrade(context, info, getPackageName(), callback, new ResultCallback() {
            @Override
            public boolean call(Object context) {
                UpdatePrefs.recordShown((Context) context, info);
                return true;
            }
        });
    }
}
