/*
 * Decides whether the rate prompt may appear and, when it may, flips a stored value in
 * RateUsPrefs. canShowRate applies its checks in order: a null context, landscape orientation,
 * five or more prior dialogs, too little time since the last dialog, and finally version usage
 * once the rate screen has been opened. tryShowRate runs those checks against the application
 * context and only then toggles the stored value.
 */
package app.rate;

import android.content.Context;
import android.content.res.Configuration;

import app.config4.FeatureConfig;
import app.rate.prefs.RateUsPrefs;
import app.common.util.AppInfoFacade;

public class RateDialogManager {

    public static RateDialogManager instance;

    public RateDialogManager() {
    }

    public static RateDialogManager getInstance() {
        if (instance == null) {
            synchronized (RateDialogManager.class) {
                if (instance == null) {
                    instance = new RateDialogManager();
                }
            }
        }
        return instance;
    }

    /** Drops the shared instance; the next getInstance makes a fresh one. */
    public void reset() {
        instance = null;
    }

    public boolean canShowRate(Context context) {
        if (context == null) {
            return false;
        }

        Configuration configuration = context.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        Context applicationContext = context.getApplicationContext();
        int dialogCount = RateUsPrefs.getDialogCount(applicationContext);
        // The stored count defaults to 0, so a fresh install passes this check; a stored count of
        // 5 blocks the prompt for good unless the count is lowered.
        if (dialogCount >= 5) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        long dialogTime = RateUsPrefs.getDialogTimeMillis(applicationContext);
        long rateIntervalDay = FeatureConfig.getRateIntervalDays();
        // 86400000 is the number of milliseconds in a day. For example, a 3-day interval needs
        // 259,200,000 ms to have passed since the stored time, and the default stored time of 0
        // always passes.
        if (currentTime - dialogTime < rateIntervalDay * 86400000L) {
            return false;
        }

        boolean hasOpen = RateUsPrefs.hasOpenedRate(applicationContext);
        int usedVersion = RateUsPrefs.getUsedVersion(applicationContext);
        int rateVersionThreshold = FeatureConfig.getRateVersionThreshold();
        // A user who never opened rating passes at once; otherwise the used version must reach the
        // threshold, so with a threshold of 4 a used version of 4 passes and 3 fails.
        if (!hasOpen) {
            return true;
        }
        return usedVersion >= rateVersionThreshold;
    }

    public void tryShowRate() {
        Context globalContext = AppInfoFacade.getApplication();
        if (!canShowRate(globalContext)) {
            return;
        }

        // Toggle the stored value between 0 and 1
        int selectedStarCount = RateUsPrefs.getSelectedStarCount(AppInfoFacade.getApplication());
        // Any stored value of 1 or more becomes 0, and 0 or a negative value becomes 1.
        int randomView = selectedStarCount >= 1 ? 0 : 1;
        RateUsPrefs.setSelectedStarCount(AppInfoFacade.getApplication(), randomView);
    }
}
