/*
 * Holds the icon, label and intent for one notification action.
 */
package app.notification2;

import android.app.PendingIntent;

public class NotificationAction {
    public PendingIntent intent;
    public CharSequence title;
    public int icon;
}
