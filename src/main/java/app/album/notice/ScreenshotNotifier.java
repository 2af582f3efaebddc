/*
 * Decides, each time checkScreenshot runs, whether a picture added in the last ten seconds to a
 * screenshot folder should open a preview screen, and otherwise hands off to the new-photo
 * notifier. Before that check it may send gallery statistics, throttled by a timestamp kept in the
 * "AceNofity" shared preferences, which also hold the last screenshot time and a plain "time"
 * value. The show methods each build a PendingIntent for an operate, in-background or new-photo
 * notification, pass it to ResidentNotificationHelper and log a stats event. One lazily created
 * instance is shared through getInstance, and it also acts as a Handler callback for message code
 * 5.
 */
package app.album.notice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.StringRes;

import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;
import java.util.List;

import app.album.model.Picture;
import app.album.model.ReadOnlyOptions;
import app.camera.CameraPrefs;
import app.camera.ResidentNotificationHelper;
import app.config5.GalleryConfig;
import app.data.db.PayNavigator;
import app.data.model.entity.notice.NoticeParams;
import app.gallery.media.FileDialogUtils;
import app.photo.notify.rule.NewPhotoNotifier;
import belveTo.CutoutEditActivity;
import app.share.MediaSelectActivity;
import app.share.ScreenshotPreviewActivity;
import app.stats.bridge.CameraJmHolder;
import app.stats.bridge.EventReportKt;
import app.stats.bridge.StatsFacade;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import ads.banner.ShareRequest2;
import app.ad.util.DisplayUtils;
import util.ScreenshotSupport;

public class ScreenshotNotifier implements Handler.Callback {

    /**
     * Volatile so that the double-checked locking in getInstance never returns a reference to a
     * half-built object.
     */
    public volatile static ScreenshotNotifier instance;

    public Context mContext;

    /**
     * Uses the application context, so the shared instance holds no Activity; construction also
     * asks NoticeConfigLoader to load its config.
     */
    public ScreenshotNotifier() {
        mContext = AppInfoFacade.getApplication();

        getString2(R.string.xt);
        getString2(R.string.xu);
        getString2(R.string.x8);
        getString2(R.string.x9);
        getString2(R.string.x6);
        getString2(R.string.x7);

        new ArrayList<>();
        new ArrayList<>();
        NoticeConfigLoader.companion.getInstance().loadConfig();
    }

    /**
     * The first null test skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ScreenshotNotifier getInstance() {
        if (instance == null) {
            synchronized (ScreenshotNotifier.class) {
                if (instance == null) {
                    instance = new ScreenshotNotifier();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg != null && msg.what == 5) {
            dispatchNewPhoto(MediaDataManager.getInstance().getLooper());
        }
        return false;
    }

    /**
     * The looper argument is not used; the call goes straight to NewPhotoNotifier.
     */
    public void dispatchNewPhoto(Looper looper) {
        NewPhotoNotifier.companion.getInstance().show();
    }

    /**
     * Gallery stats run first; the screenshot check runs only when CameraPrefs enables it, and the
     * new-photo dispatch is skipped only when a preview was actually launched.
     */
    public void checkScreenshot(Looper looper) {
        checkGalleryStats();
        // This PayNavigator result is what tryShowScreenshotNotice receives as isRestrictedDevice.
        boolean isDeviceScreenshotSupported = PayNavigator.INSTANCE.isEnvironmentBlocked(mContext);

        if (CameraPrefs.getInstance().isScreenshotsEnabled()) {
            if (tryShowScreenshotNotice(isDeviceScreenshotSupported, isScreenshotEnabled())) {
                return;
            }
        }

        dispatchNewPhoto(looper);

    }

    /**
     * The condition goes out as "extra_url", and a null imgPath leaves the picture list empty;
     * with request code 0 and FLAG_UPDATE_CURRENT, a later matching intent overwrites the extras
     * of an existing pending intent instead of making a new one.
     */
    public void showOperateNotice(Context context, String condition, String imgPath, String title, String content) {
        Intent intent = new Intent(context, PayNavigator.INSTANCE.getActivityClass());
        intent.putExtra("notification_extra_tag", "operate");
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", condition);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        List<Picture> picList = new ArrayList<>();
        if (imgPath != null) {
            Picture picture = new Picture(context);
            picture.setPath(imgPath);
            picList.add(picture);
        }

        ResidentNotificationHelper.showPhotoNotification(title, content, picList, pendingIntent);
        StatsFacade.logStatFour("notification_notice", "show", title, "operate");
    }

    /**
     * Try show screenshot notification.
     *
     * @param isRestrictedDevice Return false when is a restricted device.
     * @return Whether show notification successfully.
     */
    public final boolean tryShowScreenshotNotice(boolean isRestrictedDevice, boolean isScreenShotEnabled) {
        getLastScreenshotsTime();
        // Times here are in seconds: with now = 1000, pictures added since 990 are queried.
        long now = System.currentTimeMillis() / 1000;
        // We should check at least past 10 seconds
        List<Picture> lastTenSeconds = FileDialogUtils.queryPicturesAddedSince(mContext, now - 10);
        Picture bestScreenshotMatch = null;
        for (int i = 0; i < lastTenSeconds.size(); i++) {
            // Picks the first picture, in query order, dated no later than now whose bucket is a
            // screenshot folder; the break right after clear() keeps the emptied list from being
            // indexed again.
            if (lastTenSeconds.get(i).getDate().getTime() / 1000 <= now &&
                    isScreenshotTag(lastTenSeconds.get(i).bucketName)) {
                bestScreenshotMatch = lastTenSeconds.get(i);
                lastTenSeconds.clear();
                break;
            }
        }

        if (bestScreenshotMatch != null) {
            // The timestamp is saved for any match, even when a branch below returns false.
            setLastScreenshotsTime(now);
            // On a restricted device no preview is shown, and the screenshot event is reported
            // only while CutoutEditActivity is showing.
            if (isRestrictedDevice) {
                boolean isCutOutShowing = DisplayUtils.isActivityShowing(CutoutEditActivity.class, mContext);
                if (isRestrictedDevice && isCutOutShowing) {
                    EventReportKt.reportNameOnly("screenshot");
                }

                return false;
            }

            // When a system or legacy screenshot preview exists, false is returned, so
            // checkScreenshot goes on to the new-photo dispatch.
            if (isScreenShotEnabled) {
                return false;
            }
            // The only path that returns true.
            ScreenshotPreviewActivity.launchPreview(mContext, bestScreenshotMatch.getPath());
            EventReportKt.reportNameOnly("screenshot_window_ui");
            return true;
        }

        return false;
    }

    /**
     * Stored in milliseconds; -1 when never saved, so the first diff in checkGalleryStats is the
     * whole current time and normally exceeds the interval.
     */
    public final long getLastUploadGalleryTime() {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return spf.getLong("LastUploadGalleryTime", -1L);
    }

    /**
     * Shares the "time" key with getTime2 and no other key.
     */
    public void setTime(long time) {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        spf.edit().putLong("time", time).apply();
    }

    /**
     * Only the first picture's path goes into the CutoutEditActivity intent, while the whole list
     * goes to the notification; a null or empty list shows nothing.
     */
    public void showInBackgroundNotice(Context context, List<Picture> picList, String title, String content) {
        if (picList != null && picList.size() > 0 ) {
            NoticeParams noticeParams = new NoticeParams();
            noticeParams.mode="inbackground";
            noticeParams.enabled=false;
            noticeParams.page="gallery_page";
            noticeParams.tag=title;
            Intent intent = CutoutEditActivity.buildIntent(context, noticeParams, picList.get(0).getPath());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ResidentNotificationHelper.showPhotoNotification(title, content, picList, pendingIntent);
            StatsFacade.logStatFour("notification_notice", "show", title, "inbackground");
        }
    }

    public void showNewPhotoNotice(Context context, List<Picture> picList, String title, String content) {
        // Opens a multi-select picker with camera, ads and a "newphoto" source; a null or empty
        // list shows nothing.
        if (picList != null && picList.size() > 0) {
            MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
            ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
            builder.setMultiSelect(true);
            builder.setShowCamera(true);
            builder.setListener(new ShareRequest2("gallery_page", "edit_page"));
            builder.setAdConfig(new FeedAdAdapter());
            builder.setBanner(new AdBanner());
            builder.setFromSource("newphoto");
            builder.setTitleInfo(false, title);
            Intent intent = companion.createIntent(context, builder.build());
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            ResidentNotificationHelper.showPhotoNotification(title, content, picList, pendingIntent);
            StatsFacade.logStatFour("notification_notice", "show", title, "newphoto");
        }
    }

    public void checkGalleryStats() {
        if (GalleryConfig.getInstance(AppInfoFacade.getApplication()).isEnabled()) {
            // The interval is in seconds and is multiplied by 1000: with 3600, stats go out only
            // after more than 3,600,000 ms.
            long diff = System.currentTimeMillis() - getLastUploadGalleryTime();
            if (diff > GalleryConfig.getInstance(AppInfoFacade.getApplication()).getTimeIntervalSeconds() * 1000) {
                // Saved before the query, so a failed or negative result still waits a full
                // interval.
                setLastUploadGalleryTime(System.currentTimeMillis());
                long[] statsData = {-1, -1};
                FileDialogUtils.fillImageStats(AppInfoFacade.getApplication(), statsData);
                // Both slots start at -1, so nothing is sent unless fillImageStats writes a count
                // of zero or more.
                if (statsData[0] >= 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("pic_count_l", statsData[0]);
                    bundle.putLong("last_time_l", statsData[1]);
                    CameraJmHolder.sendWithBundle(67273845, bundle);
                }
            }
        }
    }

    /**
     * Check is screenshot path.
     *
     * @param folder Folder name or path of screenshot.
     * @return True if screenshot, false if not.
     */
    public final boolean isScreenshotTag(String folder) {
        if (ScreenshotSupport.isScreenshotSupported()) {
            return "截屏".equals(folder) || "screenshot".equalsIgnoreCase(folder) || "screenshots".equalsIgnoreCase(folder);
        }
        return "screenshots".equalsIgnoreCase(folder);
    }

    /**
     * Check is screenshot support.
     *
     * @return True if screenshot support or false.
     */
    public final boolean isScreenshotEnabled() {
        // True when either a system screenshot preview or legacy support is present.
        return ScreenshotSupport.hasSystemScreenshotPreview() ||
                ScreenshotSupport.isScreenshotSupportedLegacy();
    }

    /**
     * commit() writes synchronously, unlike the apply() calls used for the other keys.
     */
    public final void setLastUploadGalleryTime(long time) {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        spf.edit().putLong("LastUploadGalleryTime", time).commit();
    }

    /**
     * Resolves the string through the application context, not mContext.
     */
    public final String getString2(@StringRes int id) {
        return AppInfoFacade.getApplication().getString(id);
    }

    public long getTime2() {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);

        return spf.getLong("time", -1L);
    }

    /**
     * Holds seconds, as passed from tryShowScreenshotNotice, unlike the milliseconds of
     * LastUploadGalleryTime.
     */
    public final void setLastScreenshotsTime(long time) {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        spf.edit().putLong("LastScreenshotsTime", time).apply();
    }

    /**
     * Returns -1 when no screenshot time has been saved.
     */
    public final long getLastScreenshotsTime() {
        SharedPreferences spf = mContext.getSharedPreferences("AceNofity", Context.MODE_PRIVATE);
        return spf.getLong("LastScreenshotsTime", -1L);
    }
}
