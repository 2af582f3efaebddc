/*
 * Answers whether the privacy prompt should be shown by combining an in-memory static accepted
 * flag with a boolean stored under privacy_key, and reads a separate first-init flag from the same
 * preference file.
 */
package app.photo.base.ui.dialog;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PrivacyHelper {

    public static final Companion instance = new Companion(null);

    public static final class Companion {
        private static final String PRIVACY_NAME = "privacy_name";
        private static final String PRIVACY_KEY = "privacy_key";
        private static final String FIRST_INIT_WALLPAPER = "first_init_wallpaper";

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public boolean shouldShow(Context context) {
            if (PrivacyHelper.isAccepted()) return false;
            // Defaults to true when nothing is stored, so the prompt keeps showing until reset
            // writes false or accepted is set.
            boolean show = CommonSharedPrefs.getBoolean(PRIVACY_NAME, context, PRIVACY_KEY, true);

            return show;
        }

        public void reset(Context context) {
            CommonSharedPrefs.putBoolean(PRIVACY_NAME, context, PRIVACY_KEY, false);
        }

        public boolean isFirstInit(Context context) {
            boolean first = CommonSharedPrefs.getBoolean(PRIVACY_NAME, context, FIRST_INIT_WALLPAPER, true);
            return first;
        }
    }

    /**
     * Held only in memory and written by nothing in this class, so it starts false in each
     * process.
     */
    public static boolean accepted;

    public static final boolean isAccepted() {
        return accepted;
    }
}
