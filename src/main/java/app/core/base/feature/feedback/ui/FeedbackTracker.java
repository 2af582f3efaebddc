/*
 * Keeps a running count of feedback-page opens in the private "feedback" preferences file; callers
 * use the single INSTANCE and pass any context.
 */
package app.core.base.feature.feedback.ui;

import android.content.Context;

/** Counts how often the feedback page was opened. */
public final class FeedbackTracker {
    public static final FeedbackTracker INSTANCE = new FeedbackTracker();

    private FeedbackTracker() {
    }

    public void recordOpen(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
        // Read, add one, write: the stored count (0 when absent) plus one is saved with apply,
        // which writes in the background.
        prefs.edit().putInt("open_count", prefs.getInt("open_count", 0) + 1).apply();
    }
}
