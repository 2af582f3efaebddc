/*
 * The three leave stages, in order, which pick the guide event that GuideLeaveTracker reports.
 */
package app.gallery.media;

public enum LeaverStage {
    FIREST_LEAVER,
    SECOND_LEAVER,
    THIRED_LEAVER;

    public static final LeaverStage[] allStages() {
        return new LeaverStage[]{FIREST_LEAVER, SECOND_LEAVER, THIRED_LEAVER};
    }
}
