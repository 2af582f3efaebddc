/*
 * Groups notification settings: id, priority, tag, icons and channel details.
 */
package app.notification2;

public class NotificationConfig {
    public int id;
    public int priority;
    public String tag;
    public int smallIcon;
    public int largeIcon;
    public String channelId;
    public Object channel;
}
