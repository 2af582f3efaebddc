/*
 * Keeps the newcomer-guide state in static fields behind a singleton, so every caller shares one
 * copy, and most instance methods just read or write those fields. Callers record a leave time and
 * a stage through the setters. reportGuideShow then picks that stage's fields and reports a show
 * event at most once, only within a minute of the recorded leave time, passing the elapsed
 * milliseconds. markNewGuiderFinished saves completion to shared preferences. The unlocked flag is
 * separate: checkUnlocked reads it without clearing it, and consume clears it.
 */
package app.gallery.media;

import app.stats.bridge.EventReportKt;
import app.common.util.AppInfoFacade;
import com.filter.camera.common.pref.CommonSharedPrefs;

public final class GuideLeaveTracker {
    public static final GuideLeaveTracker INSTANCE = new GuideLeaveTracker();
    public static boolean guideDismissed;
    public static boolean firstGuideShown;
    /**
     * Leave times are compared with System.currentTimeMillis(), so they are epoch milliseconds. A
     * value of zero or less counts as unset, and reportGuideShow then skips that stage.
     */
    public static long firstLeaveTime;
    public static boolean secondGuideShown;
    public static long secondLeaveTime;
    public static boolean thirdGuideShown;
    public static long thirdLeaveTime;
    public static boolean guideVisible;
    public static boolean guideEnabled;
    /**
     * Picks which branch of reportGuideShow runs. It starts at the first stage and changes only
     * through setLeaverStage.
     */
    public static LeaverStage leaverStage = LeaverStage.FIREST_LEAVER;
    public static boolean guideActive;
    /** A template unlocked for the newcomer guide screen; its first exit consumes it. */
    public static boolean unlocked;

    /**
     * Reading does not clear the flag, so it stays true across calls until consume runs.
     */
    public static boolean checkUnlocked() {
        return unlocked;
    }

    public static void consume() {
        unlocked = false;
    }

    public final boolean isGuideDismissed() {
        return guideDismissed;
    }

    public final void setGuideDismissed(boolean z) {
        guideDismissed = z;
    }

    public final boolean isGuideActive() {
        return guideActive;
    }

    public final void setGuideActive(boolean z) {
        guideActive = z;
    }

    public final boolean isGuideVisible() {
        return guideVisible;
    }

    public final void setGuideVisible(boolean z) {
        guideVisible = z;
    }

    public final boolean isGuideEnabled() {
        return guideEnabled;
    }

    public final void setGuideEnabled(boolean z) {
        guideEnabled = z;
    }

    public final void setLeaverStage(LeaverStage leaverStage) {
        GuideLeaveTracker.leaverStage = leaverStage;
    }

    public final boolean isGuideReady() {
        return false;
    }

    public final void setFirstLeaveTime(long j) {
        firstLeaveTime = j;
    }

    public final void setSecondLeaveTime(long j) {
        secondLeaveTime = j;
    }

    public final void setThirdLeaveTime(long j) {
        thirdLeaveTime = j;
    }

    public final void markNewGuiderFinished() {
        // Stores true under the key "new_guider_finished" in the "new_guider" preference file.
        CommonSharedPrefs.putBoolean("new_guider", AppInfoFacade.getContext(), "new_guider_finished", true);
    }

    // Reports the current stage's guide once, if it shows within a minute of its leave time
    public final void reportGuideShow() {
        // Switching on a null enum throws NullPointerException, so setLeaverStage must never be
        // given null.
        switch (leaverStage) {
            case FIREST_LEAVER:
                if (firstGuideShown) {
                    return;
                }
                long currentTimeMillis = System.currentTimeMillis() - firstLeaveTime;
                // For example, a leave time of 10,000 and a current time of 45,000 give 35,000,
                // which is under 60,000, so the event is sent with "35000". At a current time of
                // 70,000 the elapsed 60,000 is rejected. Later calls only see larger gaps, so that
                // stage never reports unless its leave time is set again.
                if (firstLeaveTime <= 0 || currentTimeMillis >= 60000) {
                    return;
                }
                // The flag is set before the report and is never reset in this class, so each
                // stage reports at most once per process.
                firstGuideShown = true;
                EventReportKt.reportPositionEventDefault("first_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis), null, null, null, null, null, 32254, null);
                return;
            case SECOND_LEAVER:
                if (secondGuideShown) {
                    return;
                }
                long currentTimeMillis2 = System.currentTimeMillis() - secondLeaveTime;
                if (secondLeaveTime <= 0 || currentTimeMillis2 >= 60000) {
                    return;
                }
                secondGuideShown = true;
                EventReportKt.reportPositionEventDefault("second_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis2), null, null, null, null, null, 32254, null);
                return;
            case THIRED_LEAVER:
                if (thirdGuideShown) {
                    return;
                }
                long currentTimeMillis3 = System.currentTimeMillis() - thirdLeaveTime;
                if (thirdLeaveTime <= 0 || currentTimeMillis3 >= 60000) {
                    return;
                }
                thirdGuideShown = true;
                EventReportKt.reportPositionEventDefault("third_guide_h5_show", null, null, null, null, null, null, null, null, String.valueOf(currentTimeMillis3), null, null, null, null, null, 32254, null);
                return;
            // Any other stage reports nothing.
            default:
        }
    }
}
