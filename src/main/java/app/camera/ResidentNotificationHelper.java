/*
 * Builds and posts the app's notifications. A resident bar notification carries three tap targets,
 * each opening the activity class from PayNavigator with a different "notification_extra_tag"
 * extra. It is built once, kept in a static field and posted under id 101011, then cancelled by
 * hide or, when the stored setting is off, by cancelResidentNotification. showNotification picks a
 * channel from the numeric id, clears sound for most ids and vibration for all, and posts on the
 * UI thread. showPhotoNotification loads a thumbnail on a background thread and then posts under
 * id 273 on the UI thread; on Android O and later each path creates its channel before posting.
 */
package app.camera;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.stats.bridge.StatsFacade;
import app.camera.core.base.channel.NotificationChannelBuilder;
import app.album.model.Picture;
import app.data.db.PayNavigator;
import app.ui.core.core.NotificationIcons;

public class ResidentNotificationHelper {

    /**
     * Set on the first build; while it is non-null, buildResidentNotification returns it as is, so
     * the layout, intents and context of that first call are what every later post shows.
     */
    @Nullable
    public static Notification cachedNotification;

    public static Notification buildResidentNotification(@Nullable Context context) {
        if (cachedNotification != null) {
            return cachedNotification;
        }
        // A null context falls back to the application context, so the resident bar can be built
        // from places with no activity at hand.
        if (context == null) {
            context = AppInfoFacade.getApplication();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.a7v);

        // Each button uses its own request code (0, 1, 2). Intents that differ only in extras
        // count as the same PendingIntent, so with one request code FLAG_UPDATE_CURRENT would
        // overwrite the extras and every button would carry the last tag.
        PendingIntent changeMainBarIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, PayNavigator.INSTANCE.getActivityClass())
                        .putExtra("notification_extra_tag", "bar"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ac4, changeMainBarIntent);

        PendingIntent changeStickerBarIntent = PendingIntent.getActivity(context, 1,
                new Intent(context, PayNavigator.INSTANCE.getActivityClass())
                        .putExtra("notification_extra_tag", "setup"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.ac0, changeStickerBarIntent);

        PendingIntent changeCutoutBarIntent = PendingIntent.getActivity(context, 2,
                new Intent(context, PayNavigator.INSTANCE.getActivityClass())
                        .putExtra("notification_extra_tag", "cutout"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.abz, changeCutoutBarIntent);

        // Ongoing with auto-cancel off keeps the bar in place when tapped; the custom layout is
        // given only as the expanded (big) content view.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "c_id_resident_bar")
                .setSmallIcon(R.drawable.a8l)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setCustomBigContentView(remoteViews)
                .setAutoCancel(false);

        // Channels exist only from Android O on; the channel must be registered before the
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(AppInfoFacade.getApplication(), "c_id_resident_bar");
        }

        cachedNotification = builder.build();
        return cachedNotification;
    }

    /**
     * Asks NotificationChannelBuilder for the channel that matches the ID and registers it;
     * registering an existing ID again does not create a duplicate channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createChannel(Context context, String channelID) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(
                NotificationChannelBuilder.INSTANCE.buildChannel(context, channelID));
    }

    public static void showNotification(Context context, int id, @Nullable Bitmap largeIcon,
                                        String title, String content,
                                        PendingIntent intent) {
        // Returns without posting if there is no context or if the title or content is null or
        // empty.
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Ids 272 and 278 keep this default channel, each other listed id gets its own channel,
        // and any unlisted id takes the default branch.
        String channelID = "c_id_store_res";
        switch (id) {
            case 272:
            case 278:
                break;
            case 273:
                channelID = "c_id_new_photo";

                break;
            case 274:
                channelID = "c_id_new_photo_floating_permissions";

                break;
            case 275:
                // Id 275 also logs the "notice_like" stat before posting.
                StatsFacade.logStatTwo("notice_like", null);
                channelID = "c_id_community_praise";
                break;
            case 276:
                channelID = "c_id_community_new_update";

                break;

            case 280:
                channelID = "c_id_resident_bar";

                break;
            case 279:

                channelID = "c_id_gift_pack";
                break;
            default:


                channelID = "";

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppInfoFacade.getApplication(), channelID);
        builder.setSmallIcon(NotificationIcons.getSmallIconRes())
                .setContentText(content)
                .setContentTitle(title)
                .setLargeIcon(largeIcon == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.c) : largeIcon)
                .setContentIntent(intent)
                .setColor(Color.parseColor("#04B97A"));
        Notification notification = builder.build();
        // Only ids 275 and 276 skip clearing the sound; every other id, listed or not, gets a null
        // sound.
        switch (id) {
            case 273:
            case 274:
            case 272:
                notification.sound = null;
                break;
            case 275:
            case 276:
                break;
            default:
                notification.sound = null;
        }

        // Vibration is cleared for every id, and the auto-cancel flag makes a tap dismiss the
        // notification.
        notification.vibrate = null;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(AppInfoFacade.getApplication(), channelID);
        }

        // The post runs on the UI thread executor, and an exception thrown by notify is caught
        // inside the task.
        bolts.Task.call(() -> {
            try {
                notificationManager.notify(id, notification);
            } catch (Exception e) {
            }

            return null;
        }, bolts.Task.UI_THREAD_EXECUTOR);
    }

    public static void showSimpleNotification(Context context, int id, String title,
                                              String content, PendingIntent intent) {
        // Passing a null large icon makes showNotification use the bundled default icon.
        showNotification(context, id, null, title, content, intent);
    }

    public static void cancelResidentNotification() {
        // Cancels id 101011 only when the stored resident setting is off; while it is on, the bar
        // stays.
        if (!CameraPrefs.getInstance().isResidentNotificationEnabled()) {

            ((NotificationManager) AppInfoFacade.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(101011);
        }
    }

    /** Removes the resident bar whatever the stored setting, as when the cloud hides its switch. */
    public static void hide() {
        ((NotificationManager) AppInfoFacade.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(101011);
    }

    public static void showResidentNotification() {
        Context context = AppInfoFacade.getApplication();
        // Reuses the cached notification if one exists, posts it under the same id that the cancel
        // methods remove, then logs the "show" stat.
        Notification notification = buildResidentNotification(context);
        NotificationManagerCompat.from(context)
                .notify(101011, notification);
        StatsFacade.logStatFour("notification_edit", "show", null, null);
    }


    public static void showPhotoNotification(final String title, final String label,
                                             final List<Picture> images,
                                             final PendingIntent mPendingIntent) {
        // The work runs on the background executor because Glide's get() blocks until the image is
        // loaded.
        bolts.Task.call(() -> {
            Context context = AppInfoFacade.getApplication();
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.a7q);
            // The default drawable is set first, so it stays as the thumbnail when the list is
            // empty or no image loads.
            remoteViews.setImageViewBitmap(R.id.abf, BitmapFactory.decodeResource(context.getResources(), R.drawable.a_o));
            // The first image that loads becomes the notification thumbnail
            for (int i = 0; i < images.size(); i++) {
                Bitmap bitmap = null;
                try {
                    // Loads at 80x80 and bypasses the memory cache; a failed load is caught,
                    // leaves bitmap null and the loop tries the next picture.
                    bitmap = Glide.with(context).asBitmap().load(images.get(i).getPath()).skipMemoryCache(true).into(80, 80).get();
                } catch (Exception e) {

                }
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.abf, bitmap);
                    break;
                }
            }
            remoteViews.setTextColor(R.id.abw, Color.BLACK);
            remoteViews.setTextViewText(R.id.abw, title);

            remoteViews.setTextColor(R.id.abt, context.getResources().getColor(R.color.d4));
            remoteViews.setTextViewText(R.id.abt, label);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppInfoFacade.getApplication(), "c_id_new_photo");
            builder.setContentTitle(title)
                    .setContentText(label)
                    .setContentIntent(mPendingIntent).setContent(remoteViews)
                    .setSmallIcon(NotificationIcons.getSmallIconRes())
                    .setAutoCancel(true);

            Notification notification = builder.build();
            // The priority field is set directly on API levels above 15.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                notification.priority = Notification.PRIORITY_MAX;
            }
            notification.sound = null;
            notification.vibrate = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel(AppInfoFacade.getApplication(), "c_id_new_photo");
            }
            return notification;

        }, bolts.Task.BACKGROUND_EXECUTOR)
                .continueWith(new bolts.Continuation<Notification, Void>() {
                    @Override
                    public Void then(bolts.Task<Notification> task) throws Exception {
                        // getResult is null if the background step threw, in which case nothing is
                        // posted. Posting under 273 replaces any notification already shown with
                        // that id.
                        if (task.getResult() != null) {
                            NotificationManager notificationManager =
                                    (NotificationManager) AppInfoFacade.getApplication()
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(273,
                                    task.getResult());
                        }

                        return null;
                    }
                }, bolts.Task.UI_THREAD_EXECUTOR);
    }


}
