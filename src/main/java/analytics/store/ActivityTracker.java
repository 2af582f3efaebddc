package analytics.store;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import analytics.event.model.TimedEvent;
import app.settings.PrefsStore;
import app.analytics.sdk.support.VpnChecker;
import app.common.util.AppInfoFacade;

import app.camera.core.StringDecoder;
import app.metrics2.Metrics;

/**
 * System Activity Lifecycle Callback Related Operation Class
 *
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	public static HashSet<String> excludedActivities = new HashSet<String>(10);
	public static boolean isFirstLaunch = true;
	public static boolean sentToday = false;

	/**
	 * Register the lifecycle listener of the current Activity
	 * @param application The package of this application
	 */
	public static void register(Application application) {
		application.registerActivityLifecycleCallbacks(new ActivityTracker());
	}

	/**
	 * Clears the flag that marks an entry as already reported
	 */
	public static void resetDailyFlag() {
		sentToday = false;
	}

	/**
	 * Excludes certain Activity classes from the statistics
	 * @param activities Activity classes to exclude
	 */
	public static synchronized void excludeActivities(Class<? extends Activity>... activities) {
		for (Class<? extends Activity> activityClass : activities)
			excludedActivities.add(activityClass.getCanonicalName());
	}

	/**
	 * To determine whether the Activity needs to be statistics
	 * @param activity Activity that need to check the
	 * @return true when need to do statistics
	 */
	public static final synchronized boolean shouldTrack(Activity activity) {
		return !excludedActivities.contains(activity.getClass().getCanonicalName());
	}

	/**
	 * activity number of current program start
	 */
	public AtomicInteger activeCount = new AtomicInteger(0);
	/**
	 * Corresponding to each Activity on the statistics ID
	 */
	public HashMap<Activity, String> activityIds = new HashMap<Activity, String>(20); 

	/**
	 * The last one Activity stoptime
	 */
	public long lastStopTime;

	// When starting Activity
	@Override
	public void onActivityStarted(Activity activity) {
		// First Activity coming to the foreground
		if (activeCount.get() == 0) {
			Metrics.getInstance().flush();
		}

		if (shouldTrack(activity)) {
			if (isFirstLaunch) {
				// If you first start program, reportActivity into
				reportActivityEnter(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
				isFirstLaunch = false;
				sentToday = true;
			} else {
				// If the date has changed, report the daily Activity entry
				if (checkDailyReport()) {
					reportActivityEnter(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
					sentToday = true;
				} else if (!sentToday) {
					// Nothing reported yet: report the entry when more than 5 minutes
					// have passed since lastStopTime, or the clock went backwards
					long now = System.currentTimeMillis();
					if ((now - lastStopTime) > (5 * 60000) || (now - lastStopTime) < 0) {
						reportActivityEnter(activity.getClass().getCanonicalName(), StringDecoder.decode(""));
						sentToday = true;
					}
				}
			}
		}

		if (activeCount.get() == 0) {
			// First Activity coming to the foreground
			Metrics.getInstance().mark(2097152);
		}

		// Record the number of foreground active and return to activity
		reportActiveCount(activeCount.incrementAndGet());

		// Record start time ID
		String activityId = "" + System.currentTimeMillis();
		activityIds.put(activity, activityId);
		TimedEvent timedEvent = EventReporter.getEvent().asTimed();
		timedEvent.switchKind();
		timedEvent.withName(activityId);
	}

	// When stoping Activity
	@Override
	public void onActivityStopped(Activity activity) {
		int count = activeCount.decrementAndGet();
		String activityId = activityIds.remove(activity);

		// Record the number of foreground active and return to activity
		if (reportActiveCount(count) == 0) {
			// If app goes from foreground to background
			Bundle flow = new Bundle();
			flow.putInt(StringDecoder.decode(""), 512);
			Metrics.getInstance().collect(flow);

			long now = System.currentTimeMillis();
			if ((now - lastStopTime) < 0 || (now - lastStopTime) > 60 * 1000) {
				// More than 1 minute since the last stop (or clock went backwards): long report
				reportLongActivity(activity, activityId);
			} else {
				// Within 1 minute of the last stop: report directly
				reportActivityExit(activity, activityId);
			}

			Metrics.getInstance().mark(2048);

			this.lastStopTime = now;

			Metrics.getInstance().commit();
		} else {
			reportActivityExit(activity, activityId);
		}
	}

	/**
	 * reportactive
	 * @param activity Perform the Activity
	 * @param activityId Activity execution the Id
	 */
	public final void reportLongActivity(Activity activity, String activityId) {
		reportActivityTime(activity, activityId);
		Metrics.getInstance().mark(1048642);
	}

	/**
	 * reportenteractive
	 *
	 * @param activityName Carry out teh Activity Name
	 * @param source List into the source
	 */
	public final void reportActivityEnter(String activityName, String source) {
		Bundle statistics = new Bundle();

		statistics.putString(StringDecoder.decode(""), AppInfoFacade.getPackageName());
		statistics.putString(StringDecoder.decode(""), activityName);
		statistics.putString(StringDecoder.decode(""), source);

		EventReporter.getEvent().sendWithBundle(84019829, statistics);
	}

	/**
	 * reportactive
	 *
	 * @param activity Switch to the Activity
	 * @param activityId Carry out the previous Activity of statistics id
	 */
	public final void reportActivityExit(Activity activity, String activityId) {
		reportActivityTime(activity, activityId);
	}

	/**
	 * Record and report perform Activity number
	 *
	 * @param count Start number
	 * @return Current carry out activity number of
	 */
	public final int reportActiveCount(int count) {
		return Metrics.getInstance().getCountForPid(android.os.Process.myPid(), count);
	}

	/**
	 * Reports the time spent in an Activity
	 *
	 * @param activity The Activity
	 * @param activityId ID statistics
	 */
	public final void reportActivityTime(Activity activity, String activityId) {
		String activityName = activity.getClass().getCanonicalName();
		Bundle statistics = new Bundle();
		statistics.putString(StringDecoder.decode(""), activityName);
		TimedEvent timedEvent = EventReporter.getEvent().asTimed();
		timedEvent.withTimestamp(activityId);

		if (!VpnChecker.isVpnEnabled()) {

			long duration = timedEvent.addTimestamp(statistics)
					.getLong(StringDecoder.decode(""));

			// Durations outside this range are discarded
			if (duration >= 5 * 60) {
				if (duration <= 360 * 60 * 1000) {
					timedEvent.sendWithTime(84040821, statistics);
				}
			}

		}
	}

	/**
	 * Checked whether to report everyday
	 */
	public final boolean checkDailyReport() {
		boolean shouldReport = false;
		Calendar calendar;
		try {
			calendar = Calendar.getInstance(TimeZone.getTimeZone(StringDecoder.decode("")));
		} catch (Exception e) {
			return shouldReport;
		}
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		long today = calendar.getTimeInMillis();
		long last = PrefsStore.getLong(StringDecoder.decode(""), 0);
		if (today != last) {
			// Save the date today
			PrefsStore.putLong(StringDecoder.decode(""), today);
		}
		shouldReport = (today != last);

		return shouldReport;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public synchronized void onActivityResumed(Activity activity) {
	}

	@Override
	public synchronized void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
