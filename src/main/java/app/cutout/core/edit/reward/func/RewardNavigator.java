package app.cutout.core.edit.reward.func;

import android.app.Activity;

/** Leaves the reward flow: the screen closes, telling its caller whether the reward was earned. */
public final class RewardNavigator {

    private RewardNavigator() {
    }

    public static void exit(Activity activity, boolean rewarded) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResult(rewarded ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
