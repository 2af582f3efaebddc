package app.net.codec2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import app.camera.core.StringDecoder;
import app.component.ComponentClasses;
import app.download2.DownloadInfo;
import lib.widget.notify.notify.core.NotificationBuilder;

/**
 * Manages downloads notifications
 */
public class GoodsListPresenter {

    public Context context;
    public NetworkHelper dispatcher;
    public NotificationChannel notificationChannel;
    public NotificationManager notificationManager;

    public AppDownloadManager.NotificationConfig adConfig;

    public ServiceProvider serviceProvider;

    public Service service;
    public long foregroundId = -1;

    public GoodsListPresenter(Service service, NetworkHelper dispatcher,
                              AppDownloadManager.NotificationConfig nc) {
        context = service;
        serviceProvider = AppDownloadManager.from(context).createServiceProvider();
        this.service = service;
        this.dispatcher = dispatcher;
        this.adConfig = nc;
        notificationManager = (NotificationManager) service.getSystemService(StringDecoder.decode(""));
        if(Build.VERSION.SDK_INT >= 26) {
            notificationChannel = new NotificationChannel(StringDecoder.decode(""),
                StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
        }
    }

    public static String formatProgress(Context context, long total,
                                        long current) {
        if(total <= 0) {
            return null;
        }
        int percentToCompletion = (int) (100 * current / total);
        return context.getString(AdRequest.download_percent, percentToCompletion);
    }

    public void stopForegroundFor(long id) {
        if(foregroundId==id) {
            foregroundId = -1;
            service.stopForeground(true);
        }
    }

    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Update notifications
     * @param records DownloadRecord array
     */
    public void updateNotifications(LongSparseArray<DownloadRecord> records) {
        try {
            showNotifications(records);
        }catch (Exception ignore) { }
        try {
            processRecords(records);
        }catch (Exception ignore) { }
    }

    public final void showNotifications(LongSparseArray<DownloadRecord> records) {
        for(int i = 0; i < records.size(); i++) {
            DownloadRecord record = records.valueAt(i);
            if(isRunning(record)) {
                long id = record.id;
                NotificationBuilder builder = null;
                if (serviceProvider!=null) {
                    builder = serviceProvider
                            .getNotificationBuilder(new DownloadInfo(record));
                }
                if(builder==null) {
                    builder = new NotificationBuilder(context, StringDecoder.decode
                            ("BQVOOwEOC10KHgQYTzwOBDVQMQ=="));
                    long total = record.totalBytes;
                    long current = record.currentBytes;
                    String title = record.title;
                    if (title == null || title.length() == 0) {
                        Resources r = context.getResources();
                        title = r.getString(AdRequest.download_unknown_title);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        try {
                            builder.setGroupKey(StringDecoder.decode("")); } catch (Exception ignore) { }
                    }
                    int status = record.status;
                    int icon = DrawableIds.stat_sys_download_anim;
                    String description = "";
                    // waiting for Wi-Fi: warning icon instead of progress
                    if (status == 196) {
                        icon = DrawableIds.stat_sys_warning;
                        description = context.getResources()
                                .getString(AdRequest.notification_need_wifi_for_size);
                    } else {
                        builder.setProgress((int) total, (int) current, total == -1);
                        if (!TextUtils.isEmpty(record.description)) {
                            builder.setSubText(formatProgress(context, total, current));
                        }
                    }
                    builder.setContentText(description);
                    builder.setSmallIcon(icon);
                    builder.setOngoing(true);
                    builder.setContentTitle(title);
                    builder.setCategory(record.mCropSubMenu);
                    builder.setTicker(null);
                    builder.setFullScreenIntent(null);
                    builder.setAutoCancel(true);
                    builder.setPriority(4);
                    builder.setColor(Color.WHITE);
                    if(adConfig != null && adConfig.clickAction != null) {
                        Intent intent = new Intent(ServiceConfig
                                .getProgressAction(context.getPackageName()));
                        intent.setClassName(context.getPackageName(),
                                ComponentClasses.getActionReceiver().getName());
                        intent.setPackage(context.getPackageName());
                        intent.setData(ContentUris.withAppendedId(DownloadStatus
                                .getDownloadsUri(context), id));
                        builder.setContentIntent(PendingIntent.getBroadcast(context,
                                0, intent, 0));
                    }
                    builder.show();
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if(notificationChannel != null) {
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !isForegroundActive(adConfig)) {
                    if(foregroundId == -1 || foregroundId == record.id) {
                        foregroundId = record.id;
                        service.startForeground((int) id, builder.build());
                        continue;
                    }
                }
                builder.getManager().cancel((int) id);
            }
        }
    }

    public final boolean isDismissible(DownloadRecord record) {
        return record.status >= 200 &&
                record.kind == 3;
    }

    public final boolean isRunning(DownloadRecord record) {
        return 100 <= record.status &&
                record.status < 200 && record.kind != 2;
    }

    public final void processRecords(LongSparseArray<DownloadRecord> records) {
        for(int i = 0; i < records.size(); i++) {
            DownloadRecord record = records.valueAt(i);
            if(isCompleted(record)) {
                showFinished(record);
            } else if(isDismissible(record)) {
                dispatcher.setService(record.id);
            }
        }
    }

    public void showFinished(DownloadRecord record) {
        NotificationBuilder builder = null;
        if (serviceProvider!=null) {
            builder = serviceProvider
                    .getNotificationBuilder(new DownloadInfo(record));
        }
        Uri uri = ContentUris.withAppendedId(DownloadStatus.getDownloadsUri(context), record.id);
        if(builder==null) {
            builder = new NotificationBuilder(context,
                    StringDecoder.decode(""));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES
                    .KITKAT_WATCH) {
                try {
                    builder.setGroupKey(StringDecoder.decode("")); } catch (Exception ignore) { }
            }
            builder.setSmallIcon(DrawableIds.stat_sys_download_anim);
            if (record.title == null || record.title.length() == 0) {
                Resources r = context.getResources();
                record.title = r
                        .getString(AdRequest.download_unknown_title);
            }
            String description;
            if (DownloadStatus.isFailure(record.status)) {
                description = context.getResources().getString(AdRequest
                        .notification_download_failed);
            } else {
                description = context.getResources().getString(AdRequest
                        .notification_download_complete);
            }
            builder.setContentText(description);
            builder.setCategory(record.mCropSubMenu);
            builder.setContentTitle(record.title);
            builder.setAutoCancel(true);
            builder.setPriority(4);
            builder.setColor(Color.WHITE);
            Intent intent = new Intent(ServiceConfig.getClickAction(context.getPackageName()));
            if (adConfig != null && adConfig.mode == 2) {
                intent = new Intent(ServiceConfig.getProgressAction(context.getPackageName()));
            } else if (DownloadStatus.isFailure(record.status)) {
                if (adConfig != null && adConfig.clickAction != null) {
                    intent = new Intent(ServiceConfig
                            .getProgressAction(context.getPackageName()));
                }
            }
            intent.setClassName(context.getPackageName(),
                    ComponentClasses.getActionReceiver().getName());
            intent.setPackage(context.getPackageName());
            intent.setData(uri);
            builder.setContentIntent(PendingIntent.getBroadcast(context,
                    0, intent, 0));
            intent = new Intent(ServiceConfig.getCancelAction(
                    context.getPackageName()));
            intent.setClassName(context.getPackageName(),
                    ComponentClasses.getActionReceiver().getName());
            intent.setData(uri);
            intent.setPackage(context.getPackageName());
            builder.setDeleteIntent(PendingIntent.getBroadcast(context, 0, intent, 0));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(notificationChannel != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            builder.show();
        }
        if(foregroundId==record.id && !isForegroundActive(adConfig)) {
            foregroundId = -1;
            service.stopForeground(true);
        }
        builder.getManager().cancel((int) record.id);
        if (record.status == 200) {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""),
                    2);
            context.getContentResolver().update(uri, values, null, null);
        }
    }

    public final boolean isCompleted(DownloadRecord record) {
        return record.status >= 200 &&
                record.kind == 1;
    }

    public final boolean isForegroundActive(AppDownloadManager.NotificationConfig config) {
        return adConfig != null && adConfig.flags != -1 && adConfig.extra != null;
    }
}
