package base.platform.lib.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.camera.base.core.NewGuideState;
import app.share.GuideActivity;
import app.splash.popup.NewGuide;

/**
 * The home's newcomer guide: whether it is still owed, whether its dialog was offered, and whether
 * the user went on to the guide's trial screen. Kept in the app's preferences.
 */
public final class NewcomerGuideState {
    private static final String PREFS = "newcomer_guide";
    private static final String KEY_OFFERED = "offered";
    private static final String KEY_DONE = "done";

    private static Context context;
    private static boolean showing;

    /** The home came to the front; the guide state is read through its context from now on. */
    public static void onResume(Context c) {
        context = c.getApplicationContext();
    }

    /** Null until the home has resumed once. */
    public static Boolean isNewcomerGuideRequired() {
        if (context == null) {
            return null;
        }
        return !prefs(context).getBoolean(KEY_DONE, false);
    }

    /** True once per install: the first call offers the guide dialog and records it. */
    public static boolean shouldShowGuide() {
        if (context == null || prefs(context).getBoolean(KEY_OFFERED, false)) {
            return false;
        }
        prefs(context).edit().putBoolean(KEY_OFFERED, true).apply();
        return true;
    }

    public static void setShowing(boolean value) {
        showing = value;
    }

    /** The user left for the guide's trial screen and has not come back to the home since. */
    public static boolean isGuidePending() {
        return showing;
    }

    /**
     * The guide's last step, after the trial screen: the guide is done, and the VIP guide starts.
     * Where it runs, its fourth step, the guide screen, waits under the VIP page that shows the
     * first three.
     */
    public static void showGuide(Context c) {
        prefs(c).edit().putBoolean(KEY_DONE, true).apply();
        if (new NewGuide.DefaultNewGuide().isNewGuideEnable()) {
            Intent guide = new Intent(c, GuideActivity.class);
            if (!(c instanceof Activity)) {
                guide.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            c.startActivity(guide);
        }
        NewGuideState.INSTANCE.init(c);
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
