package app.core.push.push.notify.image;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.camera.core.StringDecoder;
import app.callback.EventBus;
import app.callback.core.core.article.ArticleInfo;
import app.callback.core.core.article.TrendRecord;
import app.push.ui.Notifier;
import app.image2.ImageLoader;
import app.image2.SequenceCounter;
import app.notification2.NotificationConfig;
import app.core.push.ui.push.push.LaunchTarget;
import app.common.util.AppInfoFacade;

public class NotificationHelper {

    public static void show(Context context, TrendRecord trendRecord, ArticleInfo articleInfo,
                                   String customParam, Bitmap largeIcon, Bitmap bigPicture, String extraParam) {
        showNotification(context, trendRecord, articleInfo, customParam, largeIcon, bigPicture, extraParam);
    }

    public static boolean dispatch(Context context, TrendRecord trendRecord,
                                   ArticleInfo articleInfo,
                                   String customParam, String extraParam) {
        if (articleInfo == null) return false;

        if (app.notification2.NotificationHelper.areEnabled(context)) {
            Bundle notificationData = new Bundle();
            notificationData.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            notificationData.putString(StringDecoder.decode(""), StringDecoder.decode(""));
            notificationData.putString(StringDecoder.decode(""), customParam);
            notificationData.putString(StringDecoder.decode(""), articleInfo.getId() + "");
            notificationData.putString(StringDecoder.decode(""), articleInfo.getType() + "");
            notificationData.putString(StringDecoder.decode(""), extraParam);
            EventBus.getInstance().post(67244405, notificationData);
        }
        int displayType = articleInfo.getDisplayType();
        // 1：先加载图片再展示；2：使用配置中的资源图片展示；3：不做处理
        if (displayType == 1) {
            loadAndShow(context, trendRecord, articleInfo, customParam, extraParam);
        } else if (displayType == 2) {
            showDefault(context, trendRecord, articleInfo, customParam, extraParam);
        } else if (displayType == 3) {
            noop();
        }
        return true;
    }

    public static PendingIntent createPendingIntent(Context context, TrendRecord trendRecord,
                                                     ArticleInfo articleInfo,
                                                     String customParam, String extraParam) {
        Intent intent = new Intent(context, LaunchTarget.getTargetClass());
        Bundle intentData = new Bundle();
        intentData.putString(StringDecoder.decode(""), customParam);
        intentData.putString(StringDecoder.decode(""), articleInfo.getUrl());
        intentData.putInt(StringDecoder.decode(""), articleInfo.getId());
        intentData.putString(StringDecoder.decode(""), articleInfo.getType() + "");
        intentData.putString(StringDecoder.decode(""), extraParam);
        intentData.putString(StringDecoder.decode(""), trendRecord.getTag());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(intentData);

        int flags;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.getActivity(context, SequenceCounter.next(0) , intent, flags);
    }

    public static void loadAndShow(final Context context,
                                    final TrendRecord trendRecord,
                                    final ArticleInfo articleInfo,
                                    final String customParam,
                                    final String extraParam) {
        String imageUrl = articleInfo.getImageUrl();
        String thumb = articleInfo.getThumbnail();
        ImageLoader.load(context, imageUrl, thumb, new ImageLoader.ImageCallback() {
            @Override
            public void onResult(Bitmap largeIcon, Bitmap bigPicture) {
                show(context, trendRecord, articleInfo, customParam, largeIcon, bigPicture, extraParam);
            }
        });
    }

    public static void showDefault(Context context, TrendRecord trendRecord,
                                    ArticleInfo articleInfo,
                                    String customParam, String extraParam) {
        int notificationId = articleInfo.getId();
        Notifier notifier = app.push.ui.PushNotifierHolder.getNotifier();
        NotificationConfig config;
        if (notifier != null) {
            config = notifier.getConfig(notificationId);
        } else {
            config = null;
        }
        if (config == null) {
            config = defaultConfig();
        }
        int icon = config.smallIcon;
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), config.largeIcon);
        String title = articleInfo.getUrl();
        String content = articleInfo.getCustomContent();
        if (TextUtils.isEmpty(content)) {
            content = articleInfo.getContent();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.notification2.NotificationHelper.showText(
                    context,
                    notificationId,
                    title,
                    content,
                    icon,
                    image,
                    title,
                    createPendingIntent(context, trendRecord, articleInfo, customParam, extraParam),
                    config.channelId,
                    (NotificationChannel) config.channel,
                    articleInfo.getWhen());
        } else {
            app.notification2.NotificationHelper.showText(
                    context,
                    notificationId,
                    title,
                    content,
                    icon,
                    image,
                    title,
                    createPendingIntent(context, trendRecord, articleInfo, customParam, extraParam),
                    "",
                    null,
                    articleInfo.getWhen());
        }
    }

    public static void noop() {
    }

    public static NotificationConfig defaultConfig() {
        NotificationConfig cfg = new NotificationConfig();
        cfg.smallIcon = AppInfoFacade.getAppIcon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cfg.channelId = StringDecoder.decode("");
            String channelName = StringDecoder.decode("");
            String channelDesc = StringDecoder.decode("");
            NotificationChannel channel =
                    new NotificationChannel(
                            cfg.channelId,
                            channelName,
                            NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(channelDesc);
            cfg.channel = channel;
        }
        return cfg;
    }

    public static void showNotification(Context context, TrendRecord trendRecord,
                                         ArticleInfo articleInfo,
                                         String customParam,
                                         Bitmap largeIcon, Bitmap bigPicture,
                                         String extra) {
        String title = articleInfo.getUrl();
        String content = articleInfo.getContent();

        String customContent = articleInfo.getCustomContent();
        if (!TextUtils.isEmpty(customContent)) {
            content = customContent;
        }

        int notificationId = articleInfo.getId();
        Notifier notifier = app.push.ui.PushNotifierHolder.getNotifier();

        NotificationConfig config =
                notifier != null ? notifier.getConfig(notificationId) : null;
        if (config == null) {
            config = defaultConfig();
        }

        // 未提供第二张图片时，退回到配置中的资源图片
        if (bigPicture == null && config.largeIcon != 0) {
            bigPicture = BitmapFactory.decodeResource(context.getResources(), config.largeIcon);
        }

        int icon = config.smallIcon;
        if (largeIcon == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.notification2.NotificationHelper.showText(
                        context,
                        notificationId,
                        title,
                        content,
                        icon,
                        bigPicture,
                        title,
                        createPendingIntent(context, trendRecord, articleInfo, customParam, extra),
                        config.channelId,
                        (NotificationChannel) config.channel,
                        articleInfo.getWhen());
            } else {
                app.notification2.NotificationHelper.showText(
                        context,
                        notificationId,
                        title,
                        content,
                        icon,
                        bigPicture,
                        title,
                        createPendingIntent(context, trendRecord, articleInfo, customParam, extra),
                        "",
                        null,
                        articleInfo.getWhen());
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.notification2.NotificationHelper.showPicture(
                        context,
                        notificationId,
                        largeIcon,
                        title,
                        content,
                        icon,
                        bigPicture,
                        title,
                        createPendingIntent(context, trendRecord, articleInfo, customParam, extra),
                        config.channelId,
                        (NotificationChannel) config.channel,
                        articleInfo.getWhen());
            } else {
                app.notification2.NotificationHelper.showPicture(
                        context,
                        notificationId,
                        largeIcon,
                        title,
                        content,
                        icon,
                        bigPicture,
                        title,
                        createPendingIntent(context, trendRecord, articleInfo, customParam, extra),
                        "",
                        null,
                        articleInfo.getWhen());
            }
        }
    }
}
