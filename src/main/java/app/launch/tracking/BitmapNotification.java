/*
 * Fetches an update's icon and picture through an ImageLoader. Once each requested image has
 * loaded or failed, it hands a PendingUpdate to a main-looper Handler, whose message 1 runs
 * postNotification. Two flags, primaryDone for the icon and secondaryDone for the picture, are
 * shared between the load callbacks and guarded by this object's lock; a flag whose URL is empty
 * starts as already done. Each load outcome is also reported through EventReporter with 1 for
 * success and 0 for failure, and isAvailable decides whether notifyUser should be called at all.
 */
package app.launch.tracking;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.cache4.ImageLoader;
import app.cache4.ResultCallback;
import app.cache4.model.AppInfo;
import app.common.util.AppInfoFacade;
import app.apk.cache.AnalyticsBundle;
import update.analytics.EventReporter;
import app.notify.NotificationHelper;
import app.store.cache.UpdatePrefs;
import app.upgrade.UpgradeNotifier;

public class BitmapNotification extends BaseNotifier {
    /**
     * Last loaded images. notifyUser copies their current values into each new PendingUpdate
     * before the loads start, so those values stay in it until a callback replaces them.
     */
    public Bitmap pictureBitmap;
    public Bitmap iconBitmap;


    public boolean secondaryDone;
    public boolean primaryDone;

    public BitmapNotification(Context context,
                              String channel) {
        super(context, channel);
    }

    // Posts the notification once the pending image loads have finished.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is acted on. Because the handler uses the main looper, postNotification
            // runs on the main thread whichever thread the load callbacks use.
            if (msg.what == 1) {
                PendingUpdate pendingUpdate = (PendingUpdate) msg.obj;

                postNotification(context, pendingUpdate);
            }
        }
    };

    public final void postNotification(Context context, PendingUpdate pendingUpdate) {
        // The update is recorded as shown in UpdatePrefs only when NotificationHelper allows
        // notifying for it; otherwise nothing is stored.
        if (NotificationHelper.canNotify(context, pendingUpdate)) {
            UpdatePrefs.markShown(context, pendingUpdate.info);
        }
    }

    @Override
    public boolean isAvailable(AppInfo appInfo) {
        // All four checks must pass: the base check, the global AppInfoFacade switch, needsIcon on
        // the app info and the stored UpdatePrefs rule.
        if (!super.isAvailable(appInfo)) return false;

        if (!AppInfoFacade.isEnabled()) return false;

        boolean hasIntent = appInfo.needsIcon();
        boolean canShow = UpdatePrefs.shouldShow(context, appInfo);

        return hasIntent && canShow;
    }

    @Override
    public void notifyUser(final Context context, final AppInfo appInfo, PendingIntent fallbackIntent, ResultCallback<Context> callback) {
        String iconUrl = appInfo.iconUrl;
        String pictureUrl = appInfo.pictureUrl;

        boolean loadIcon = !TextUtils.isEmpty(iconUrl);
        boolean loadPicture = !TextUtils.isEmpty(pictureUrl);

        // A flag starts true when its URL is empty, so only the other load has to finish. Example:
        // an empty icon URL and a set picture URL give primaryDone true and secondaryDone false;
        // the picture callback then sets secondaryDone, finds primaryDone set and posts.
        primaryDone = !loadIcon;
        secondaryDone = !loadPicture;

        UpdateReceiver receiver = UpdateReceiver.getInstance();
        ImageLoader imageLoader = receiver.getConfig().getImageLoader();

        final PendingIntent rnoIntent = UpgradeNotifier.buildRnoIntent(context, appInfo, getVersionCode(), getPackageName());
        final PendingUpdate pendingUpdate = new PendingUpdate(appInfo, fallbackIntent, rnoIntent, iconBitmap, pictureBitmap, getVersionCode(), getPackageName());
        if (loadIcon && imageLoader != null) {
            imageLoader.load(context, iconUrl, new ImageLoader.LoadCallback() {

                @Override
                public void onFailure(String reason) {
                    // A failed icon falls back to the app's own launcher icon. It is stored both
                    // on this object and on pendingUpdate.
                    iconBitmap = BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon);
                    pendingUpdate.iconBitmap = iconBitmap;
                    // Under the lock, setting this flag and reading the other happen as one step.
                    // So when both loads finish, only the later callback finds the other flag set
                    // and posts, and it then clears its own flag.
                    synchronized (BitmapNotification.this) {
                        primaryDone = true;
                        if (secondaryDone) {
                            handler.sendMessage(handler.obtainMessage(1, pendingUpdate));
                            primaryDone = false;
                        }
                    }

                    EventReporter.report(67305333, AnalyticsBundle.buildImageBundle(pendingUpdate.versionCode, appInfo.iconUrl, 0), true);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    EventReporter.report(67305333, AnalyticsBundle.buildImageBundle(pendingUpdate.versionCode, appInfo.iconUrl, 1), true);

                    pendingUpdate.iconBitmap = bitmap;
                    synchronized (BitmapNotification.this) {
                        primaryDone = true;
                        iconBitmap = bitmap;
                        if (secondaryDone) {
                            handler.sendMessage(handler.obtainMessage(1, pendingUpdate));
                            primaryDone = false;
                        }
                    }
                }

            });
        }

        // No fallback image is decoded for a failed picture, so pendingUpdate keeps the
        // pictureBitmap it was built with.
        if (loadPicture && imageLoader != null) {
            imageLoader.load(context, pictureUrl, new ImageLoader.LoadCallback() {
                @Override
                public void onFailure(String reason) {
                    synchronized (BitmapNotification.this) {
                        secondaryDone = true;
                        if (primaryDone) {
                            handler.sendMessage(handler.obtainMessage(1, pendingUpdate));
                            secondaryDone = false;
                        }
                    }

                    EventReporter.report(67305333, AnalyticsBundle.buildImageBundle(pendingUpdate.versionCode, appInfo.pictureUrl, 0), true);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    EventReporter.report(67305333, AnalyticsBundle.buildImageBundle(pendingUpdate.versionCode, appInfo.pictureUrl, 1), true);

                    pendingUpdate.pictureBitmap = bitmap;
                    pictureBitmap = bitmap;
                    synchronized (BitmapNotification.this) {
                        secondaryDone = true;
                        if (primaryDone) {
                            handler.sendMessage(handler.obtainMessage(1, pendingUpdate));
                            secondaryDone = false;
                        }
                    }
                }
            });
        }

        // With neither URL present no load callback will run, so the update is posted at once.
        if (!loadIcon && !loadPicture) {
            handler.sendMessage(handler.obtainMessage(1, pendingUpdate));
        }
    }

    /**
     * Carries one update to the handler. The two bitmaps stay mutable so load callbacks can fill
     * them in after construction, while the other fields are fixed.
     */
    public static class PendingUpdate {
        public final AppInfo info;
        public final PendingIntent intent;
        public final PendingIntent fallbackIntent;
        public Bitmap iconBitmap;
        public Bitmap pictureBitmap;
        public final long versionCode;
        public final String url;

        public PendingUpdate(AppInfo info, PendingIntent intent, PendingIntent fallbackIntent, Bitmap iconBitmap, Bitmap pictureBitmap, long versionCode, String url) {
            this.iconBitmap = iconBitmap;
            this.pictureBitmap = pictureBitmap;
            this.info = info;
            this.intent = intent;
            this.fallbackIntent = fallbackIntent;
            this.versionCode = versionCode;
            this.url = url;
        }

    }
}
