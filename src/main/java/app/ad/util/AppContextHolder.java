/*
 * Lazily created singleton that holds the current Activity through a weak reference and the
 * Application in a static field shared by every instance.
 */
package app.ad.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import app.camera.core.StringDecoder;

@SuppressLint("LongLogTag")

public  class AppContextHolder {
	private static final String TAG = StringDecoder.decode("KR9VPkMgCU08GwgeQBkEBw9aLA4ND3Q0AwANXCc=");

	public static AppContextHolder instance;

	public @NonNull WeakReference<Activity> activityRef = new WeakReference<Activity>(null);

	public static @NonNull synchronized AppContextHolder getInstance() {
		if (instance ==null) {
			instance = new AppContextHolder();
		}
		return instance;
	}

	public static Application application = null;

	/**
	 * Returns the reference, not the Activity, so callers must call get() and handle null once the
	 * Activity is collected or if none was set.
	 */
	public WeakReference<Activity> getActivity() {
		return activityRef;
	}

	public void setActivity(@Nullable Activity aty) {
		// A null argument is ignored, so the previous Activity stays referenced rather than being
		// cleared.
		if (aty != null) {
			if (activityRef != null) {
				activityRef.clear();
			}
			activityRef = new WeakReference<>(aty);
		}
	}

	public void setApplication(Application app) {
		application = app;
	}

	public Application getApplication() {
		return application;
	}

}
