/*
 * Builds and posts system notifications with NotificationCompat. showText and showPicture pick a
 * big-text or big-picture style and forward to show with fixed defaults: title and message double
 * as content title and text, the notification auto-cancels, and it has no actions, no delete
 * intent and is not ongoing. show fills the builder only with the non-empty values it receives,
 * registers a channel on Android O and later when one is given, and then posts the notification.
 * areEnabled reports whether the app may post notifications at all.
 */
package app.notification2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;

import app.camera.core.StringDecoder;
import app.image2.SequenceCounter;

public class NotificationHelper {

    public static void showText(Context context, int id, String title, String message, int smallIcon, Bitmap largeIcon, String ticker, PendingIntent contentIntent, String channelId, Object channel, int mode) {
        show(context, new NotificationCompat.BigTextStyle(), id, null, title, message, smallIcon, largeIcon, ticker, null,
                title, message, true, null, contentIntent, null, false, channelId, channel, mode);
    }

    public static void showPicture(Context context, int id, Bitmap bigPicture, String title, String message, int smallIcon, Bitmap largeIcon, String ticker, PendingIntent contentIntent, String channelId, Object channel, int mode) {
        show(context, new NotificationCompat.BigPictureStyle(), id, bigPicture, title, message, smallIcon, largeIcon, ticker, null,
                title, message, true, null, contentIntent, null, false, channelId, channel, mode);
    }

    public static boolean areEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * channel is typed Object and is used only when it is a NotificationChannel on O or later;
     * mode matters only for the pre-O priority step.
     */
    public static void show(Context context, NotificationCompat.Style style, int id, Bitmap bigPicture, String title, String message, int smallIcon, Bitmap largeIcon, String ticker, String contentInfo, String contentTitle, String contentText, boolean autoCancel, ArrayList<NotificationAction> actions, PendingIntent contentIntent, PendingIntent deleteIntent, boolean ongoing, String channelId, Object channel, int mode) {
        // The cast needs the decoded name to select the service that returns a
        // NotificationManager; a wrong name throws here, outside the try block below.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode("DwVNPAsICVghBA4E"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        if (style instanceof NotificationCompat.BigPictureStyle) {
            NotificationCompat.BigPictureStyle pictureStyle = (NotificationCompat.BigPictureStyle) style;
            boolean hasPicture = false;
            if (bigPicture != null) {
                hasPicture = true;
                pictureStyle.bigPicture(bigPicture);
                // A null big large icon hides the large icon in the expanded view, so only the big
                // picture shows there, while the collapsed view keeps largeIcon.
                pictureStyle.bigLargeIcon((Bitmap) null);
            }

            if (!TextUtils.isEmpty(title)) {
                pictureStyle.setBigContentTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                pictureStyle.setSummaryText(message);
            }

            // Without a bitmap the picture style is never attached, so its title and summary go
            // unused and the notification shows in the plain layout.
            if (hasPicture) {
                builder.setStyle(style);
            }
        } else if (style instanceof NotificationCompat.BigTextStyle) {
            NotificationCompat.BigTextStyle textStyle = (NotificationCompat.BigTextStyle) style;
            if (!TextUtils.isEmpty(title)) {
                textStyle.setBigContentTitle(title);
            }

            if (!TextUtils.isEmpty(message)) {
                textStyle.bigText(message);
            }

            // Big-text style is attached even when both title and message are empty.
            builder.setStyle(style);
        }

        builder.setSmallIcon(smallIcon);

        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

        if (!TextUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }

        if (!TextUtils.isEmpty(contentInfo)) {
            builder.setContentInfo(contentInfo);
        }

        if (!TextUtils.isEmpty(contentTitle)) {
            builder.setContentTitle(contentTitle);
        }

        if (!TextUtils.isEmpty(contentText)) {
            builder.setContentText(contentText);
        }

        builder.setAutoCancel(autoCancel);

        // A null list and null entries are skipped; actions are added in list order.
        if (actions != null) {
            for (NotificationAction action : actions) {
                if (action != null) {
                    builder.addAction(action.icon, action.title, action.intent);
                }
            }
        }

        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }

        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }

        // Before Android O the priority comes from the builder instead of the channel
        if ((mode != 1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
            // Example: on API 23 with mode 0 the priority becomes PRIORITY_MAX; mode 1, any level
            // below 21 and any level from 26 up keep the builder's default priority.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        // DEFAULT_ALL turns on the default sound, vibration and lights.
        Notification notification = builder.setDefaults(Notification.DEFAULT_ALL).build();

        try {
            if (ongoing) {
                // The flag is set on the built Notification, after build, so swiping and clear-all
                // do not remove it.
                notification.flags |= Notification.FLAG_NO_CLEAR;
            }

            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) && (channel instanceof NotificationChannel)) {
                NotificationChannel oChannel = (NotificationChannel) channel;
                // The channel's badge setting and importance are overwritten with true and
                // IMPORTANCE_HIGH on every call, before createNotificationChannel registers it.
                oChannel.setShowBadge(true);
                oChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(oChannel);
            }

            // The notification is posted under the value SequenceCounter.next returns for id, not
            // id itself; any exception from channel setup or posting is caught and dropped, so the
            // caller is not told of a failure.
            notificationManager.notify(SequenceCounter.next(id), notification);
        } catch (final Exception ignored) {
        }
    }
}
