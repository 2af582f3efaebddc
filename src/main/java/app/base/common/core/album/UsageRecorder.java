package app.base.common.core.album;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

/** Counts how often each feature (by its number) was opened, in the "usage" preferences. */
public final class UsageRecorder {
    public static final UsageRecorder INSTANCE = new UsageRecorder();

    private UsageRecorder() {
    }

    public final void record(Context context, int feature) {
        String key = "feature_" + feature;
        int count = CommonSharedPrefs.getInt("usage", context, key, 0);
        CommonSharedPrefs.putInt("usage", context, key, count + 1);
    }
}
