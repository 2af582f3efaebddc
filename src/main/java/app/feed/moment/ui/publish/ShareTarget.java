/*
 * Decides whether an activity can share and whether a target app activity is available.
 */
package app.feed.moment.ui.publish;

import android.app.Activity;

public interface ShareTarget {
    boolean canShare(Activity activity);

    boolean isAvailable(String packageName, String activityName);
}
