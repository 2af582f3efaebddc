package app.notification.headsup.core;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import notify.popup.BasePopup;
import notify.popup.NotificationPopup;
import app.camera.core.StringDecoder;

/**
 * Holds one built notification and, when heads-up is requested, shows it as an in-app popup that
 * auto-dismisses after 5000 ms.
 */
public class HeadsUpNotification {
    public Context context;
    public NotificationPopup popup;
    public boolean keepNotifying = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main-thread handler; checks popup for null because the popup may already have
     * been dismissed and cleared.
     */
    public Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popup != null) {
                popup.dismiss();
            }
        }
    };
    public Notification notification;
    public RemoteViews remoteViews;
    public android.app.NotificationManager notificationManager;

    public HeadsUpNotification(Context context, Notification notification, RemoteViews remoteViews) {
        this.context = context;
        this.notification = notification;
        this.remoteViews = remoteViews;
        // The service name comes from StringDecoder; if it does not resolve to the notification
        // service the cast fails or the field is null.
        this.notificationManager = (android.app.NotificationManager) context.getSystemService(StringDecoder.decode("DwVNPAsICVghBA4E"));
    }

    public final void showPopup() {
        // Only one popup is kept: the old one's listener is removed first so its dismissal
        // callback cannot null out the new popup below.
        if (this.popup != null) {
            this.handler.removeCallbacks(this.dismissRunnable);
            this.popup.setOnDismissListener(null);
            this.popup.dismissImmediately();
            this.popup = null;
        }
        this.popup = new NotificationPopup(this.context, this.remoteViews, this.notification);
        this.popup.setOnDismissListener(new BasePopup.DismissListener() {
            @Override
            public void onDismissed() {
                // Clearing the pending dismiss task here stops it from firing against a later
                // popup.
                HeadsUpNotification.this.popup.releaseResources();
                HeadsUpNotification.this.popup = null;
                HeadsUpNotification.this.handler.removeCallbacks(HeadsUpNotification.this.dismissRunnable);
            }
        });
        this.popup.setStateDraggingListener(new NotificationPopup.DragStateListener() {
            @Override
            public void onDragStarted() {
                // Dragging restarts the 5000 ms auto-dismiss timer rather than stacking a second
                // one.
                HeadsUpNotification.this.handler.removeCallbacks(HeadsUpNotification.this.dismissRunnable);
                HeadsUpNotification.this.handler.postDelayed(HeadsUpNotification.this.dismissRunnable, 5000);
            }
        });
        this.popup.show();
        // Schedule auto-dismiss 5000 ms after showing; cancelled on dismissal or restarted by a
        // drag.
        this.handler.postDelayed(this.dismissRunnable, 5000);
    }

    /**
     * Always posts to the system; the popup is also shown only when keepNotifying is set, on the
     * main thread via the handler.
     */
    public void postNotification(int notificationId) {
        this.notificationManager.notify(notificationId, this.notification);
        if (this.keepNotifying) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    HeadsUpNotification.this.showPopup();
                }
            });
        }
    }

    /**
     * Builder wrapping Notification.Builder that records title, text, icon, priority and defaults
     * so build() can apply fallbacks and create a heads-up layout.
     */
    public static class SeekBarAdjuster {
        public HeadsUpNotification adConfigProxy;
        public Notification.Builder mBuilder;
        public Context mContext;
        public RemoteViews mContentView;
        public RemoteViews mBigContentView;
        public RemoteViews mHeadsUpContentView;
        public Notification mNotification;
        public final android.app.NotificationManager mNotificationManager;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public int small_resource;
        /**
         * Recorded by setPriority; if setPriority was never called, build() applies high priority
         * on API 21 to 25.
         */
        public int priority = -1;
        private boolean prioritySet = false;
        public int defaults = -1;
        public boolean hasContentView = false;
        public boolean hasBigContentView = false;
        public boolean useHeadsUp = false;

        /**
         * On API 26+ a channel is required: with no channelId a decoded default channel is created
         * if absent, otherwise the given id serves as both id and name.
         */
        public SeekBarAdjuster(Context mContext, @Nullable String channelId) {
            this.mContext = mContext.getApplicationContext();
            this.mNotificationManager = (android.app.NotificationManager) this.mContext.getSystemService(StringDecoder.decode("DwVNPAsICVghBA4E"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.mNotificationManager != null) {
                if (TextUtils.isEmpty(channelId)) {
                    // 创建
                    if (this.mNotificationManager.getNotificationChannel(StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd")) == null) {
                        createChannel(StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd"), StringDecoder.decode("BQ9fNBgNHg=="), NotificationManager.IMPORTANCE_HIGH);
                    }
                    this.mBuilder = new Notification.Builder(this.mContext, StringDecoder.decode("BQ9fNBgNHmY2BQAEVzABPgNd"));
                } else {
                    if (this.mNotificationManager.getNotificationChannel(channelId) == null) {
                        createChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH);
                    }
                    this.mBuilder = new Notification.Builder(this.mContext, channelId);
                }
            } else {
                this.mBuilder = new Notification.Builder(this.mContext);
            }
        }

        @TargetApi(26)
        public final void createChannel(String id, String name, int importance) {
            NotificationChannel notificationChannel = new android.app.NotificationChannel(id, name, importance);
            this.mNotificationManager.createNotificationChannel(notificationChannel);
        }

        public SeekBarAdjuster setOngoing(boolean ongoing) {
            this.mBuilder.setOngoing(ongoing);
            return this;
        }

        @Deprecated
        public SeekBarAdjuster setPriority(int pri) {
            priority = pri;
            prioritySet = true;
            this.mBuilder.setPriority(pri);
            return this;
        }

        /**
         * Empty until build() has run, and always empty below API 26.
         */
        public String getChannelId() {
            String channelId = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotification != null) {
                channelId = mNotification.getChannelId();
            }
            return channelId;
        }

        public SeekBarAdjuster setContentIntent(PendingIntent intent) {
            this.mBuilder.setContentIntent(intent);
            return this;
        }

        public SeekBarAdjuster setSmallIcon(int icon) {
            small_resource = icon;
            this.mBuilder.setSmallIcon(icon);
            return this;
        }

        public SeekBarAdjuster setDefaults(int defaults) {
            this.defaults = defaults;
            this.mBuilder.setDefaults(defaults);
            return this;
        }

        public SeekBarAdjuster setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.mBuilder.setOnlyAlertOnce(onlyAlertOnce);
            return this;
        }

        //setContentText
        public SeekBarAdjuster setContentText(CharSequence text) {
            contentText = text;
            this.mBuilder.setContentText(text);
            return this;
        }

        public SeekBarAdjuster setGroup(String groupKey) {
            if (Build.VERSION.SDK_INT >= 20) {
                this.mBuilder.setGroup(groupKey);
            }
            return this;
        }

        public SeekBarAdjuster setProgress(int seekBar1, int seekBar2, boolean seekBar3) {
            if (Build.VERSION.SDK_INT >= 14) {
                this.mBuilder.setProgress(seekBar1, seekBar2, seekBar3);
            }
            return this;
        }

        public final void createHeadsUpView() {
            // Needs a nonzero small icon; an existing heads-up view is kept, and title and text
            // are read at call time, so set them before build().
            if (mHeadsUpContentView == null && small_resource != 0) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), HeadsUpLayouts.notification_default_head_up);
                remoteViews.setImageViewResource(HeadsUpViewIds.img_icon_hide, small_resource);
                remoteViews.setTextViewText(HeadsUpViewIds.tv_title_normal, contentTitle);
                remoteViews.setTextViewText(HeadsUpViewIds.tv_content_normal, contentText);
                this.setHeadsUpView(remoteViews);
            }
        }

        // setContentTitle
        public SeekBarAdjuster setContentTitle(CharSequence title) {
            contentTitle = title;
            this.mBuilder.setContentTitle(title);
            return this;
        }

        public SeekBarAdjuster setDeleteIntent(PendingIntent intent) {
            this.mBuilder.setDeleteIntent(intent);
            return this;
        }

        public SeekBarAdjuster setSound(Uri sound) {
            // On API 26+ sound belongs to the channel, not the notification, so it is set on the
            // channel; before build() the channel id is empty and the builder is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel notificationChannel = this.mNotificationManager.getNotificationChannel(getChannelId());
                if (notificationChannel != null) {
                    notificationChannel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                }
            } else {
                this.mBuilder.setSound(sound);
            }
            return this;
        }

        public SeekBarAdjuster setVibrate(long[] pattern) {
            // Same channel-versus-builder rule as setSound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !TextUtils.isEmpty(getChannelId())) {
                NotificationChannel notificationChannel = this.mNotificationManager.getNotificationChannel(getChannelId());
                if (notificationChannel != null) {
                    notificationChannel.setVibrationPattern(pattern);
                }
            } else {
                this.mBuilder.setVibrate(pattern);
            }
            return this;
        }

        public SeekBarAdjuster setSubText(CharSequence text) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.mBuilder.setSubText(text);
            } else {
                this.mBuilder.setContentInfo(text);
            }
            return this;
        }

        public SeekBarAdjuster setWhen(long when) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.mBuilder.setShowWhen(true);
            }
            this.mBuilder.setWhen(when);
            return this;
        }

        public Notification getNotification() {
            return this.mNotification;
        }

        public SeekBarAdjuster setHeadsUpView(RemoteViews views) {
            this.mHeadsUpContentView = views;
            // The builder method exists only from API 26; build() also assigns the view to the
            // notification field directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.mBuilder.setCustomHeadsUpContentView(views);
            }
            return this;
        }

        public HeadsUpNotification build() {
            // On API 26+ channel importance governs heads-up, so these fallbacks apply only on 21
            // to 25 and only when the caller left them unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (!prioritySet) {
                    this.mBuilder.setPriority(Notification.PRIORITY_HIGH);
                }

                if (defaults == -1) {
                    this.mBuilder.setDefaults(Notification.DEFAULT_ALL);
                }
            }

            mNotification = this.mBuilder.build();
            // On API 21+ the view, possibly null, goes straight on the notification field; below
            // 21 a view is made only if useHeadsUp is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mNotification.headsUpContentView = this.mHeadsUpContentView;
            } else if (useHeadsUp) {
                // Older systems have no heads-up view, so a popup built from this layout is shown instead
                createHeadsUpView();
            }
            if (hasContentView) {
                mNotification.contentView = this.mContentView;
            }
            if (hasBigContentView && Build.VERSION.SDK_INT >= 16) {
                mNotification.bigContentView = this.mBigContentView;
            }
            // The popup shows mHeadsUpContentView, which may be null if no icon was set or no view
            // was supplied.
            this.adConfigProxy = new HeadsUpNotification(this.mContext, this.mNotification, mHeadsUpContentView);
            adConfigProxy.keepNotifying = useHeadsUp;
            return adConfigProxy;
        }

        public HeadsUpNotification getAdConfigProxy() {
            return adConfigProxy;
        }
    }
}
