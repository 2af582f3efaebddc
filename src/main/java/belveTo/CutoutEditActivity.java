/*
 * Hosts the cutout editor: static launchers fill an Intent with statistic params, an image path,
 * an edit mode or a template item, or they open the media picker. onCreate reads those extras,
 * starts any template download, asks for storage permission, registers an ad request and builds a
 * CutoutEditPage view. It then runs init, unless permission is pending or a deep link must first
 * pick a photo. init's initTemplateFlow chooses one of three paths: a template download, a sticker
 * detail that is applied or downloaded, or a plain image load chosen by editMode. Picker and
 * editor results come back through onActivityResult and mostly reach the page via handleResult.
 * Back presses and setMode share the exit dialogs, and onDestroy releases the page, the
 * downloaders and the ad request.
 */
package belveTo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvorio.mmcameracts.R;

import java.io.Serializable;
import java.util.List;

import app.ad.core.AdRequestRegistry;
import ads.banner.AdBanner;
import ads.banner.FeedAdAdapter;
import app.album.notice.MediaDataManager;
import app.album.model.MediaType2;
import app.share.MediaSelectActivity;
import app.base.common.core.album.UsageRecorder;
import app.camera.core.ui.data.model.ItemParcel;
import app.font.ImageHolder;
import app.data.model.entity.notice.NoticeParams;
import app.ui.dialog.list.DialogUtils;
import ads.cache2.CounterPrefs;
import app.album.model.ReadOnlyOptions;
import app.bridge.internal.data.store.StickerDetailFactory;
import app.gallery.media.AppConfigValues;
import app.lazyload.fragment.DialogHostActivity;
import ads.model.ActivityTracker;
import app.lazyload.common.toast.ToastUtils;
import app.camera.core.Analytics;
import app.report.EventReporter;
import app.upload.ui.dialog.UploadDialog;
import app.feature.common.ui.config.WindowUtils;
import app.feature.common.ui.config.remote.RemoteConfig;
import app.ad.date.RewardSaveHelper;
import app.feature.common.ui.cutout.app.ActivityMonitor;
import app.feature.common.ui.cutout.config.CutoutEditorHost;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.feature.common.ui.cutout.loader.ImageLoader;
import app.cutout.edit.page.CutoutEditPage;
import app.cutout.ads.CutoutAdsHelper;
import app.camera.menu.BitmapCacheManager;
import app.sticker.export.TemplateSpec;
import app.feature.common.ui.cutout.model.result.StatsHelper;
import ads.cache2.RewardAdHelper;
import app.deeplink.DeepLinkManager;
import app.cache.listener.DownloadCallback;
import app.studio.core.ui.cutout.template.CutoutTemplate;
import app.sticker.model.StickerDetail;
import app.sticker.resource.item.StickerItem;
import app.sticker.resource.item.StickerType;
import app.feature.common.ui.download.task.StickerDetailDownloader;
import app.editor.layer.PhotoLayer;
import app.permission.PermissionHelper;
import app.camera.LockScreenType;
import app.market.channel.MarketHelper;
import app.camera.PromotionBanner;
import app.camera.RecommendManager;
import app.feature.common.ui.recommend.StatSession;
import app.camera.core.StringDecoder;
import app.config4.FeatureConfig;
import app.score.market.EditActivityLauncher;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.editor.graphics.mask.brush.StickerShape;
import app.photo.ui.dialog.ConfirmDialog;
import app.photo.ui.dialog.ConfirmDialogFragment;
import app.photo.ui.dialog.RecGuideDialog;
import app.feature.common.ui.widget.UpgradeDialog;
import util.UriResolver;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class CutoutEditActivity extends DialogHostActivity implements CutoutEditorHost {
    /**
     * Read from the "extra_tag" extra. It goes to editPage.loadBitmap in the default edit mode,
     * and it is the template flag when a result carries the "guide" action.
     */
    public boolean extraTag;
    /**
     * Read from the "image_path" extra. initTemplateFlow loads it, and the 9007/900000 branch of
     * applyTemplate uses it as the path of the status layer.
     */
    public String imagePath;

    /**
     * Set by setMode. While an exit dialog is not shown, only the value 2 with a visible page
     * opens the bottom dialog; any other value finishes at once.
     */
    public int exitMode = 2;
    public boolean outputBitmap;
    public CutoutEditPage editPage;

    /**
     * Read from the "edit_mode" extra, default 0. In initTemplateFlow, 2 loads the image with
     * request code 10, 4 with code 13, 3 loads nothing, and any other value goes through
     * loadBitmap.
     */
    public int editMode = 0;

    @Override
    public int getPageCount() {
        return 0;
    }

    /**
     * Opens the picker for up to 5 images with auto-close and the feed ad adapter and banner. The
     * pick comes back to onActivityResult under requestCode: 1015 when started from a deep link,
     * 1004 when started from applyTemplate.
     */
    public static void launchSimple(Activity activity, int requestCode) {
        MediaSelectActivity.Companion picker = MediaSelectActivity.Companion;
        ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
        builder.setAutoClose(true);
        builder.setMultiSelect(true);
        builder.setRequestCode(requestCode);
        builder.setFromSource("cutout_edit_page");
        builder.setAdConfig(new FeedAdAdapter());
        builder.setAdProxy(new AdBanner());
        builder.setLimit(5);
        picker.start(activity, builder.build());
    }

    /**
     * Only mode 2 adds a crop box of width by height. Every other mode builds the same options as
     * launchSimple.
     */
    public static void launchPicker(Activity activity, int requestCode, String tag, int mode, int width, int height) {
        ReadOnlyOptions options;
        if (mode == 2) {
            ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
            builder.setAutoClose(true);
            builder.setMultiSelect(true);
            builder.setCrop(true, width, height);
            builder.setRequestCode(requestCode);
            builder.setFromSource("cutout_edit_page");
            builder.setAdConfig(new FeedAdAdapter());
            builder.setAdProxy(new AdBanner());
            builder.setLimit(5);
            options = builder.build();
        } else {
            ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
            builder.setAutoClose(true);
            builder.setMultiSelect(true);
            builder.setRequestCode(requestCode);
            builder.setFromSource("cutout_edit_page");
            builder.setAdConfig(new FeedAdAdapter());
            builder.setAdProxy(new AdBanner());
            builder.setLimit(5);
            options = builder.build();
        }
        MediaSelectActivity.Companion.start(activity, options);
    }

    public static void launchFromActivity(Activity activity, int requestCode, String tag) {
        // Mode 0 means the picker opens without cropping.
        launchPicker(activity, requestCode, tag, 0, 0, 0);
    }

    /**
     * Same options as launchSimple plus a crop box of w by h.
     */
    public static void startForResult(Activity activity, int requestCode, int w, int h) {
        MediaSelectActivity.Companion picker = MediaSelectActivity.Companion;
        ReadOnlyOptions.OptionsBuilder builder = new ReadOnlyOptions.OptionsBuilder();
        builder.setAutoClose(true);
        builder.setMultiSelect(true);
        builder.setRequestCode(requestCode);
        builder.setCrop(true, w, h);
        builder.setFromSource("cutout_edit_page");
        builder.setAdConfig(new FeedAdAdapter());
        builder.setAdProxy(new AdBanner());
        builder.setLimit(5);
        picker.start(activity, builder.build());
    }

    /**
     * The debounce check runs before the null-context check, so even a call that returns early for
     * a null context updates lastClickTime. The passed params object is changed in place: its
     * category and pageName are overwritten before it is put in the Intent.
     */
    public static void startEdit(Context context, NoticeParams params, String imagePath, int mode) {
        if (!isClickAllowed()) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CutoutEditActivity.class);
        params.category = "edit";
        params.pageName = "project_edit";
        intent.putExtra("extra_statistic", params);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("edit_mode", mode);
        context.startActivity(intent);
    }

    /**
     * Sends "extra_tag" instead of "edit_mode", so editMode stays 0 and initTemplateFlow goes
     * through editPage.loadBitmap with this tag.
     */
    public static void startOther(Context context, NoticeParams params, String imagePath, boolean tag) {
        if (!isClickAllowed()) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CutoutEditActivity.class);
        params.category = "other";
        params.pageName = "project_edit";
        intent.putExtra("extra_statistic", params);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("extra_tag", tag);
        context.startActivity(intent);
    }

    /**
     * Builds the same extras as startEdit but without "edit_mode" and without the debounce. The
     * caller starts the returned Intent.
     */
    public static Intent buildIntent(Context context, NoticeParams params, String imagePath) {
        Intent intent = new Intent(context, CutoutEditActivity.class);
        params.category = "edit";
        params.pageName = "project_edit";
        intent.putExtra("extra_statistic", params);
        intent.putExtra("image_path", imagePath);
        return intent;
    }

    /**
     * Static, so one window is shared by every launcher in this class (startEdit, startOther,
     * launchFromUserCenter, startTemplate). A launch from one blocks the others for 1.5 s.
     */
    public static long lastClickTime;
    private static final long FAST_CLICK_DELAY_TIME = 1500;

    // Debounces repeated launches that arrive within FAST_CLICK_DELAY_TIME.
    public static boolean isClickAllowed() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        // Example: lastClickTime 10000 and now 11000 gives a gap of 1000 ms, which is not over
        // 1500, so false is returned and lastClickTime stays. At 11600 the gap is 1600, so the
        // call passes and the window restarts. The first call passes because lastClickTime starts
        // at 0. The absolute value also lets a call through when the clock moved back by more than
        // 1500 ms.
        if (Math.abs(currentTime - lastClickTime) > FAST_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }

    /**
     * Comes from the "extra_arg2" extra, or else from StickerDetailFactory. applyTemplate branches
     * on its type, and the upload dialog's cancel and retry paths read it.
     */
    public StickerDetail stickerDetail;
    /**
     * Statistic params from "extra_statistic". A deep link replaces them with a fresh object whose
     * source is "deeplink".
     */
    public NoticeParams statParams;
    /**
     * Created in onCreate before the extras are read, so a StickerItem payload can start
     * downloading at once. startTemplateDownload and onBackPressed later check its state.
     */
    public TemplateDownloader downloader;
    public PermissionHelper permissionHelper;
    /**
     * True only when "extra_from_user_center" is set. It makes the template loading view
     * non-cancelable and makes handleDetailArrived load the background bitmap first and show the
     * result with mode 3.
     */
    public boolean shadowPass;
    public boolean fromTemplate;
    public StickerItem templateData;
    /**
     * Set only for the "group_photo" deep link. It defers init until the picker result 1015
     * arrives and makes initTemplateFlow return at once.
     */
    public boolean fromDeeplink = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the flag starts false even when the activity is
        // recreated.
        outputBitmap = false;
        if (savedInstanceState != null) {
            // Drop the saved fragment state so fragments are not restored.
            String fragTag = "android:support:fragments";
            savedInstanceState.putParcelable(fragTag, null);
        }
        super.onCreate(savedInstanceState);
        downloader = new TemplateDownloader();
        if (getIntent() != null) {
            imagePath = getIntent().getStringExtra("image_path");
            extraTag = getIntent().getBooleanExtra("extra_tag", false);
            statParams = (NoticeParams) getIntent().getSerializableExtra("extra_statistic");
            if (statParams != null) {
                // Stored in the shared StatSession so other screens read the same statistics as
                // this page.
                StatSession.INSTANCE.setStatistic(statParams);
            }
            // A non-null detail here skips the StickerDetailFactory fallback below.
            stickerDetail = (StickerDetail) getIntent().getSerializableExtra("extra_arg2");
            fromTemplate = getIntent().getBooleanExtra("extra_from_template", false);
            shadowPass = getIntent().getBooleanExtra("extra_from_user_center", false);
            // Only a StickerItem payload is accepted; any other Serializable under "extra_data"
            // is ignored and the downloader gets no template.
            Serializable object = getIntent().getSerializableExtra("extra_data");
            if ((object instanceof StickerItem)) {
                templateData = (StickerItem) object;
                downloader.download(this, templateData);
            }
            editMode = getIntent().getIntExtra("edit_mode", 0);

            Uri data = getIntent().getData();
            // A deep link replaces statParams, so any statistics from "extra_statistic" are
            // dropped. An empty cut_mode finishes and returns. "group_photo" opens the picker with
            // code 1015. Any other mode calls finish() but does not return, so onCreate keeps
            // building the page.
            if (data != null && DeepLinkManager.isDeepLink(data.toString())) {
                String mode = data.getQueryParameter("cut_mode");
                statParams = new NoticeParams();
                statParams.source = "deeplink";
                if (TextUtils.isEmpty(mode)) {
                    finish();
                    return;
                }
                switch (mode) {
                    case "group_photo":
                        fromDeeplink = true;
                        launchSimple(this, 1015);
                        break;
                    default:
                        finish();
                        break;
                }
            }
        }

        // Fallback when no sticker detail came with the Intent. A null template leaves
        // stickerDetail null, and initTemplateFlow then takes the plain image path.
        if (stickerDetail == null) {
            CutoutTemplate template = StickerDetailFactory.create();
            if (template != null) {
                stickerDetail = template.item;
            }
        }

        permissionHelper = new PermissionHelper();
        // The returned flag is true while storage access is still pending. The page is then not
        // initialized here, and a result with request code 9000 calls init once access is granted.
        final boolean denied = permissionHelper.requestStorage(this, statParams != null ? statParams.source : null, true);

        adRequest = new AdRequest();
        if (statParams != null) {
            // Only set when statistic params exist; otherwise the request keeps its default
            // source.
            adRequest.setSource(statParams.copied);
        }
        // Registered here and unregistered in onDestroy. Keep the two calls paired so the global
        // AdRequestRegistry does not keep a dead activity's request.
        AdRequestRegistry.register(adRequest);
        // Built with the same downloader and shadowPass flag that initTemplateFlow and
        // handleDetailArrived use, so the page sees the download started above.
        editPage = new CutoutEditPage(this, adRequest, downloader, shadowPass);
        // "Use this template": the template the photo is cut out for.
        editPage.pendingTemplateId = getIntent() != null ? getIntent().getStringExtra("extra_template_id") : null;
        setContentView(editPage.createView(getLayoutInflater()));
        // For deep links init and prepare run later in the 1015 result. For pending permission,
        // the 9000 result calls init but not prepare.
        if (!denied && !fromDeeplink) {
            init();
            editPage.prepare();
        }
        ActivityMonitor.INSTANCE.attach(this);
        // Either of the two switches, the selection flag or the remote config key, preloads the
        // reward group. With both on it is preloaded twice.
        if (AppConfigValues.INSTANCE.isSelectionEnabled()) {
            RewardSaveHelper.preloadRewardGroup();
        }

        WindowUtils.applyFlags(this, 48);

        if (RemoteConfig.getInstance().isEnabled("PICKU2_CutPayTemplate_Reward_VC46")) {
            RewardSaveHelper.preloadRewardGroup();
        }
        UsageRecorder.INSTANCE.record(this, 5);
        // Logs the notification click only when the launch came from a notice whose source is
        // "inbackground".
        if (TextUtils.equals(statParams.source, "inbackground")) {
            EventReporter.logEventWithFlag("notification_notice", "click", statParams.noticeId, "inbackground");
        }
    }

    /**
     * Called from onCreate, from the 9000 permission result and from the 1015 deep-link result. In
     * each case it runs after the page view exists, because editPage is used at once.
     */
    public final void init() {
        editPage.attachActivity(this);
        editPage.setStatus(statParams);
        initTemplateFlow();
        StickerShape.initSizes(this);
        MediaDataManager.getInstance().load(MediaType2.ALBUMSET, 0L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1017:
                if (!handleResult(data, 13)) {
                    finish();
                }
                break;
            case 9000:
                if (!permissionHelper.isStorageDenied(this)) {
                    init();
                }
                break;
            case 1001:
                if (resultCode == RESULT_OK) {
                    // Reads the mask item and bitmap kept by ImageHolder and passes them on with
                    // the "is_new" flag, which defaults to true.
                    boolean isNew = data.getBooleanExtra("is_new", true);
                    ItemParcel item = ImageHolder.INSTANCE.getItem();
                    Bitmap bitmap = ImageHolder.INSTANCE.getBitmap();
                    editPage.applyMask(bitmap, item, isNew);
                }
                break;
            case 1002:
                handleResult(data, 1);
                break;
            case 1003:
                handleResult(data, 2);
                break;
            case 1004:
                if (!handleResult(data, 0)) {
                    editPage.open();
                }
                break;
            case 1005:
                if (resultCode == RESULT_OK) {
                    // 1005 and 1006 differ only in the flag: an OK result turns back navigation on
                    // the page on (1005) or off (1006).
                    if (editPage != null) {
                        editPage.setBackEnabled(true);
                    }
                }
                break;
            case 1006:
                if (resultCode == RESULT_OK) {
                    if (editPage != null) {
                        editPage.setBackEnabled(false);
                    }
                }
                break;
            case 1007:
                if (!handleResult(data, 3)) {
                    finish();
                }
                break;
            case 1009:
                handleResult(data, 5);
                break;
            case 1010:
                if (!handleResult(data, 6)) {
                    editPage.reset();
                }
                break;
            case 1011:
                if (!handleResult(data, 7)) {
                    editPage.reset();
                }
                break;
            case 1012:
                // The reward result is shown only when all three hold: OK result, a live page and
                // a granted reward. Any other outcome resets the ads helper.
                if (resultCode == RESULT_OK && editPage != null && RewardAdHelper.getInstance().isRewarded()) {
                    CutoutAdsHelper.INSTANCE.showResult();
                } else {
                    CutoutAdsHelper.INSTANCE.reset();
                }
                break;
            case 1013:
                handleResult(data, 8);
                break;
            case 1014:
                if (resultCode == RESULT_OK) {
                    ItemParcel item = ImageHolder.INSTANCE.getItem();
                    CutoutAdsHelper.INSTANCE.setItem(item);
                    CutoutAdsHelper.INSTANCE.showResult();
                    CutoutAdsHelper.INSTANCE.refresh();
                    CutoutAdsHelper.INSTANCE.load();
                }
                break;
            case 1015:
                // Result of the picker opened by the "group_photo" deep link. init and prepare run
                // here because onCreate skipped them for deep links. A path with the StringDecoder
                // prefix is loaded as a sticker and the page is opened. Any other path is loaded
                // as a template with code 10. With no path the activity finishes.
                Uri data2 = data != null ? data.getData() : null;
                String imagePath = data2 != null ? UriResolver.resolve(this, data2) : null;
                if (!TextUtils.isEmpty(imagePath)) {
                    final boolean fromTemplate = imagePath.startsWith(StringDecoder.decode("/Sticker/"));
                    init();
                    editPage.prepare();
                    if (fromTemplate) {
                        editPage.loadSticker(null, imagePath);
                        editPage.open();
                    } else {
                        editPage.loadTemplate(imagePath, 10);
                    }
                    editPage.refresh();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Steps in order, each able to stop the back press: the page handles it itself. Then, if a
        // template download is still running, it is cancelled and the screen closes. Then
        // editPage.onBackPressed may veto. Then the exit dialog may take over. Then a shown page
        // asks through the bottom dialog. Only after all of these does the activity close.
        if (editPage != null && editPage.consumeBack()) {
            return;
        }
        // lastUploadActive is set while startTemplateDownload waits. A download in any state other
        // than DONE or FAILED is cancelled here, so no callback runs on the closing screen.
        if (lastUploadActive) {
            if (downloader != null) {
                TemplateDownloader.State state = downloader.getState();
                if (state != TemplateDownloader.State.DONE && state != TemplateDownloader.State.FAILED) {
                    downloader.cancel();
                    super.onBackPressed();
                    return;
                }
            }
        }
        if (editPage != null) {
            if (editPage.hasUnlockGuide()) {
                Analytics.reportStandardEvent("template_unlock_guide", null, "back", "video", null, null, "native",
                        null, null, null, "cutout_sub_page");
            }

            if (!editPage.onBackPressed()) {
                return;
            }

            if (showExitDialog()) {
                return;
            }

            if (editPage.isShown()) {
                showBottomDialog();
                return;
            }
        }

        // Clears the sticker downloader and resets the CounterPrefs flag around the real back
        // press, as the exit dialog's cancel path also does.
        dismissCutoutDialog();
        super.onBackPressed();
        CounterPrefs.INSTANCE.setShown(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (editPage != null) {
            LinearLayout adLayout = editPage.getAdLayout();
            // The page is resumed only when no ad layout is visible. A null layout or one set to
            // GONE counts as not visible, so a visible ad layout keeps the page paused.
            if (adLayout == null || adLayout.getVisibility() == View.GONE) {
                editPage.onResume();
            }
        }
    }

    /**
     * Returns true only when something was loaded. Null data, a missing Uri, a null page or an
     * empty resolved path return false, and onActivityResult decides the fallback. The "guide"
     * action loads no path and passes extraTag as the template flag. Otherwise the flag is true
     * when the path starts with the StringDecoder prefix. Codes 2 and 8 force it true: a 1003
     * result always loads as a template, a 1002 result only with the prefix.
     */
    public final boolean handleResult(Intent data, int requestCode) {
        if (data == null) {
            return false;
        }
        final String action = data.getAction();
        if ("guide".equals(action)) {
            editPage.loadImage(null, extraTag, requestCode);
            return true;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return false;
        }
        String imagePath = UriResolver.resolve(this, uri);
        if (editPage != null && !TextUtils.isEmpty(imagePath)) {
            boolean fromTemplate = imagePath.startsWith(StringDecoder.decode("/Sticker/"));
            if (requestCode == 2 || requestCode == 8) {
                fromTemplate = true;
            }
            editPage.loadImage(imagePath, fromTemplate, requestCode);
        } else {
            return false;
        }
        return true;
    }

    public final void showSdCardPermissionDialog() {
        // Reached through showUploadDialog when the sticker download in applyShapeFromDetail
        // fails. The dialog opens straight in its failed state with retry and cancel.
        uploadDialog = UploadDialog.create(this);
        DialogUtils.showDialog(uploadDialog);
        uploadDialog.setListener(uploadListener);
        uploadDialog.showFailedState();
    }

    public UploadDialog uploadDialog;
    /**
     * True from the start of startTemplateDownload until its callback reports success or error.
     * onBackPressed reads it to decide whether to cancel the download.
     */
    public boolean lastUploadActive = false;
    public UploadDialog.Listener uploadListener = new UploadDialog.Listener() {
        @Override
        public void onDismiss() {
            // Dismissing the dialog counts as cancelling.
            onCancel();
        }

        @Override
        public void onCancel() {
            if (uploadDialog != null) {
                DialogUtils.dismissDialog(uploadDialog);
            }
            // If the sticker detail already has a file, cancelling closes the screen. Otherwise
            // the page stops loading and opens on an empty photo layer "1", so the user can still
            // edit.
            if (getTemplateData(CutoutEditActivity.this) != null) {
                if (!TextUtils.isEmpty(getTemplateData(CutoutEditActivity.this).getFilePath())) {
                    finish();
                    return;
                }
            }
            getEditPage(CutoutEditActivity.this).setLoading(false);
            PhotoLayer layer = new PhotoLayer("1", "");
            getEditPage(CutoutEditActivity.this).setLayer(layer);
            getEditPage(CutoutEditActivity.this).open();
            getEditPage(CutoutEditActivity.this).onResume();
        }

        @Override
        public void onClickRetry() {
            if (uploadDialog != null) {
                DialogUtils.dismissDialog(uploadDialog);
            }
            // Retries with the same sticker detail; applyShapeFromDetail reuses its
            // StickerDetailDownloader if one exists.
            launchTemplate(CutoutEditActivity.this, getTemplateData(CutoutEditActivity.this));
        }
    };

    /**
     * Copies the sticker fields into StickerItem. The id is passed as both the id and the
     * download id, a null version becomes "", and type 9007 selects the STATUS style.
     */
    public final StickerItem buildDetail(StickerDetail data) {
        String id = data.getId();
        int width = data.getWidth();
        String downloadId = data.getId();
        int type = data.getType();
        String title = data.getTitle();
        String description = data.getDescription();
        String topicName = data.getTopicName();
        String originUrl = data.getOriginUrl();
        String itemId = data.getItemId();
        String version = data.getVersion();
        StickerType style = data.getType() == 9007 ? StickerType.STATUS : StickerType.NORMAL;
        int height = data.getHeight();
        return new StickerItem(id, width, downloadId, type, title, description, topicName, originUrl, itemId,
                true, version == null ? "" : version, style, height, 0, null, 0);
    }

    @Override
    public void setStatusBar() {
        // Full-screen mode with the status bar hidden, a fixed bar color and light status bar
        // text.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.statusBarColor(R.color.si);
        bar.statusBarDarkFont(false);
        bar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
        bar.fullScreen(true);
        bar.init();
    }

    @Override
    public void setMode(int mode) {
        // Same exit steps as onBackPressed from the unlock-guide event onward, without the page
        // veto or download cancel. Example: setMode(1) with no exit dialog finishes at once, while
        // setMode(2) on a shown page asks through the bottom dialog.
        exitMode = mode;
        if (editPage != null && editPage.hasUnlockGuide()) {
            Analytics.reportStandardEvent("template_unlock_guide", null, "close", "video", null, null, "native",
                    null, null, null, "cutout_sub_page");
        }
        if (showExitDialog()) {
            return;
        }

        if (exitMode == 2 && editPage.isShown()) {
            showBottomDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (editPage != null) {
            editPage.onPause();
        }
    }

    /**
     * Used by the recommendation exit dialog; it closes the screen without running this class's
     * onBackPressed again.
     */
    public static void superOnBackPressed(CutoutEditActivity activity) {
        activity.super$onBackPressed();
    }

    public static void showUploadDialog(CutoutEditActivity activity) {
        activity.showSdCardPermissionDialog();
    }

    @Override
    public Intent getResultIntent(String filePath, String width, String height, boolean fromTemplate, TemplateSpec item) {
        Analytics.reportNamedEvent("cutout_done_page", "cutout_edit_page", null, String.valueOf(height), 0, null);
        NoticeParams params = new NoticeParams();
        params.source = "cutout_edit_page";
        // Only a TemplateSpec with flag 4 marks the share as coming from a cutout.
        if (item != null && item.count == 4) {
            params.fromCutout = true;
        } else {
            params.fromCutout = false;
        }
        params.level = 5;
        if (statParams != null) {
            params.pic = statParams.pic;
            params.category = statParams.category;
            params.pageName = statParams.pageName;
            params.tag = statParams.tag;
            params.extra = statParams.extra;
            params.flag = statParams.flag;
            params.copied = true;
        }
        EditActivityLauncher.launch(this, filePath, width, params, null);
        outputBitmap = false;
        return null;
    }

    public final void dismissCutoutDialog() {
        // Dismissing and nulling the StickerDetailDownloader makes the next applyShapeFromDetail
        // create a new one.
        if (mCropSubMenu != null) {
            mCropSubMenu.dismiss();
            mCropSubMenu = null;
        }
    }

    public AdRequest adRequest;

    /**
     * Static accessors like this one and getTemplateData let the anonymous listeners reach
     * instance state through the activity reference.
     */
    public static CutoutEditPage getEditPage(CutoutEditActivity activity) {
        return activity.editPage;
    }

    public static StickerDetail getTemplateData(CutoutEditActivity activity) {
        return activity.stickerDetail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityTracker.unregister(this);

        AdRequestRegistry.unregister(adRequest);
        if (editPage != null) {
            editPage.release();
            editPage = null;
        }

        CutoutAdsHelper.INSTANCE.release(this);
        if (downloader != null) {
            downloader.setCallback(null);
            downloader = null;
        }
        if (mCropSubMenu != null) {
            mCropSubMenu.dismiss();
            mCropSubMenu = null;
        }

        if (adRequest != null) {
            adRequest.stop();
            // The ad request is stopped before its banner is released.
            adRequest.getBanner().release();
            adRequest = null;
        }

        ActivityMonitor.INSTANCE.detach();
        CounterPrefs.INSTANCE.setShown(false);
        BitmapCacheManager.getInstance().release();

        if (uploadDialog != null) {
            // The dialog's listener is detached before the field holding it is nulled.
            uploadDialog.setListener(null);
        }

        uploadListener = null;
    }

    /**
     * Sets "extra_from_user_center", which turns shadowPass on. The template loading view is then
     * not cancelable, and the result is shown with mode 3 after its background bitmap loads.
     */
    public static void launchFromUserCenter(Context context, NoticeParams params, StickerItem item) {
        if (!isClickAllowed()) {
            return;
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CutoutEditActivity.class);
        params.category = "template";
        params.pageName = "cutout_template";
        intent.putExtra("extra_statistic", params);
        intent.putExtra("extra_from_template", true);
        intent.putExtra("extra_from_user_center", true);
        intent.putExtra("extra_data", item);
        context.startActivity(intent);
    }

    /**
     * Used by the confirm exit dialog; same behaviour as superOnBackPressed.
     */
    public static void superOnBackPressed2(CutoutEditActivity activity) {
        activity.super$onBackPressed();
    }

    public StickerDetailDownloader mCropSubMenu;

    public static TemplateDownloader getPendingTask(CutoutEditActivity activity) {
        return activity.downloader;
    }

    /**
     * Called from the sticker download's completion callback with the detail whose file path was
     * just set.
     */
    public static void applyDetailForResult(CutoutEditActivity activity, StickerDetail detail) {
        activity.applyTemplate(detail);
    }

    /**
     * Called from the template download's success callback with the downloader's result, which may
     * be null.
     */
    public static void setPendingDetail(CutoutEditActivity activity, TemplateSpec result) {
        activity.handleDetailArrived(result);
    }

    public static void startTemplate(Context context, NoticeParams params, StickerItem item) {
        if (!isClickAllowed()) {
            return;
        }
        if (context == null) {
            return;
        }
        // An item with icon status 3 only shows a toast and does not open the editor. Otherwise
        // the params and item go into StatSession before the launch, and the item is sent as the
        // StickerItem payload that onCreate downloads.
        if (item.getIconStatus() == 3) {
            ToastUtils.show(context, R.string.sa);
        } else {
            params.category = "template";
            params.pageName = "cutout_template";
            StatSession.INSTANCE.setStatistic(params);
            StatSession.INSTANCE.setTemplate(item);
            Intent intent = new Intent(context, CutoutEditActivity.class);
            intent.putExtra("extra_statistic", params);
            intent.putExtra("extra_from_template", true);
            intent.putExtra("extra_data", item);
            context.startActivity(intent);
        }
    }

    public static boolean setUploadDialogShown(CutoutEditActivity activity, boolean shown) {
        // Returns its argument, so callers can use the assignment in an expression.
        activity.lastUploadActive = shown;
        return shown;
    }

    public static void launchTemplate(CutoutEditActivity activity, StickerDetail detail) {
        activity.applyShapeFromDetail(detail);
    }

    /**
     * Decides what the page starts with. A deep link waits for the picker. A template launch
     * follows the download. A sticker detail with an empty version is downloaded first through
     * applyShapeFromDetail, while one with a version is applied at once. With no detail, the image
     * at imagePath is loaded according to editMode, and the page is refreshed afterwards.
     */
    public final void initTemplateFlow() {
        if (fromDeeplink) {
            return;
        }
        if (fromTemplate) {
            startTemplateDownload();
            return;
        }
        if (stickerDetail != null) {
            if (TextUtils.isEmpty(stickerDetail.getVersion())) {
                applyShapeFromDetail(stickerDetail);
                return;
            }
            applyTemplate(stickerDetail);
        } else {
            editPage.setStatus(statParams);
            editPage.setLoading(false);
            switch (editMode) {
                case 2:
                    editPage.loadImage(imagePath, false, 10);
                    break;
                case 3:
                    break;
                case 4:
                    editPage.loadImage(imagePath, false, 13);
                    break;
                default:
                    editPage.loadBitmap(imagePath, extraTag);
                    break;
            }
            editPage.refresh();
        }
    }

    public final void handleDetailArrived(final TemplateSpec detail) {
        // A null spec is ignored, leaving the page as it was. With shadowPass the background
        // bitmap is loaded first, a null path included, and the result is shown with mode 3 from
        // the load callback. Otherwise it is shown with mode 2 at once.
        if (detail != null) {
            if (shadowPass) {
                PhotoLayer layer = detail.background;
                ImageLoader.load(this, layer != null ? layer.getPath() : null, bitmap -> {
                    PhotoLayer photoLayer = detail.background;
                    if (photoLayer != null) {
                        photoLayer.bitmap = bitmap;
                    }
                    editPage.showResult(detail, 3);
                });
            } else {
                editPage.showResult(detail, 2);
            }
        }
    }

    public final void startTemplateDownload() {
        // Marks a download in progress for onBackPressed. FAILED shows a toast and finishes. DONE
        // applies the stored result at once. Any other state shows loading and waits for the
        // callback. The loading view is cancelable only when shadowPass is off.
        lastUploadActive = true;
        TemplateDownloader.State state = downloader.getState();
        if (state == TemplateDownloader.State.FAILED) {
            ToastUtils.show(this, getString(R.string.amn));
            finish();
        } else if (state != TemplateDownloader.State.DONE) {
            final LoadingLayout progressView = editPage.getAdLayout();
            if (progressView != null) {
                progressView.setCancelable(!shadowPass);
            }
            editPage.showLoading();
            downloader.setCallback(new TemplateDownloader.ImageDownloadCallback() {
                @Override
                public void onError() {
                    if (progressView != null) {
                        progressView.dismiss();
                    }
                    setUploadDialogShown(CutoutEditActivity.this, false);
                    Activity activity = CutoutEditActivity.this;
                    ToastUtils.show(activity, activity.getString(R.string.amn));
                    CutoutEditActivity.this.finish();
                }

                @Override
                public void onSuccess() {
                    setUploadDialogShown(CutoutEditActivity.this, false);
                    final TemplateSpec item = getPendingTask(CutoutEditActivity.this).getResult();
                    // A spec marked tooNew is not applied. An upgrade dialog is shown instead;
                    // both of its buttons finish the screen, and OK opens the market page first.
                    if (item != null && item.tooNew) {
                        if (progressView != null) {
                            progressView.dismiss();
                        }

                        StatsHelper.showAd(CutoutEditActivity.this, new UpgradeDialog.Listener() {
                            @Override
                            public void onCancel() {
                                CutoutEditActivity.this.finish();
                            }

                            @Override
                            public void onOk() {
                                MarketHelper.INSTANCE.openMarket(CutoutEditActivity.this, "com.example.photoeditor");
                                CutoutEditActivity.this.finish();
                            }
                        });
                        return;
                    }
                    setPendingDetail(CutoutEditActivity.this, item);
                    if (progressView != null) {
                        // The loading view stays up for another 1.5 s after the result is applied.
                        progressView.postDelayed(progressView::dismiss, 1500L);
                    }
                    getEditPage(CutoutEditActivity.this).refresh();
                }

                @Override
                public void onProgress(int num, int count) {
                    // The text shows count - 1 as the total. Example: num 2 and count 5 show
                    // "2/4". A count of 1 leaves the text unchanged.
                    if (count != 1) {
                        if (progressView != null) {
                            progressView.setText(num + "/" + (count - 1));
                        }
                    }
                }

                @Override
                public void onStart(int count) {
                }
            });
        } else {
            handleDetailArrived(downloader.getResult());
            editPage.refresh();
        }
    }

    /**
     * Used when the sticker detail has no version, and again on upload-dialog retry. The page is
     * paused while the download runs and resumed once the file has been applied.
     */
    public final void applyShapeFromDetail(final StickerDetail detail) {
        final LoadingLayout progressView = editPage.getAdLayout();
        if (progressView != null) {
            progressView.setCancelable(true);
        }
        editPage.showLoading();
        editPage.onPause();
        // One StickerDetailDownloader is reused across retries and cleared in dismissCutoutDialog and onDestroy.
        if (mCropSubMenu == null) {
            mCropSubMenu = new StickerDetailDownloader();
        }
        mCropSubMenu.download(this, detail,
                statParams != null ? statParams.source : null,
                new DownloadCallback() {
                    @Override
                    public void onError(BaseDownloadTask task) {
                        showUploadDialog(CutoutEditActivity.this);
                        if (progressView != null) {
                            progressView.dismiss();
                        }
                    }

                    @Override
                    public void onStarted(BaseDownloadTask task) {
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (progressView != null) {
                            progressView.setProgress(progress);
                        }
                    }

                    @Override
                    public void onCompleted(BaseDownloadTask task) {
                        String path = task.getTargetFilePath();
                        // The result is dropped once the activity is finishing or destroyed, so
                        // the page is not touched after teardown.
                        if (!isFinishing() && !isDestroyed()) {
                            detail.setReady(true);
                            detail.setFilePath(path);
                            applyDetailForResult(CutoutEditActivity.this, detail);
                            if (progressView != null) {
                                progressView.dismiss();
                            }
                            getEditPage(CutoutEditActivity.this).onResume();
                        }
                    }
                });
    }

    public final void applyTemplate(StickerDetail detail) {
        // Records the detail id as the statistic pic. The switch reads the stickerDetail field
        // rather than the argument; every caller in this class passes stickerDetail itself. 8020
        // loads the sticker with loading on. 800000 and 1000000 open the picker (result 1004) over
        // an empty photo layer. 9007 and 900000 use imagePath as a status layer and load the
        // sticker. Any other type finishes the screen.
        StickerItem data = buildDetail(detail);
        editPage.setDetail(data);
        statParams.pic = detail.getId();
        editPage.setStatus(statParams);
        switch (stickerDetail.getType()) {
            case 8020:
                editPage.setLoading(true);
                editPage.loadSticker(detail, null);
                editPage.open();
                editPage.refresh();
                break;

            case 800000:
            case 1000000:
                launchSimple(this, 1004);
                editPage.setLoading(false);
                PhotoLayer layer = new PhotoLayer("1", data);
                editPage.setLayer(layer);
                editPage.refresh();
                break;

            case 9007:
            case 900000:
                editPage.setLoading(false);
                PhotoLayer statusLayer = new PhotoLayer("3", imagePath);
                editPage.setLayer(statusLayer);
                editPage.loadSticker(detail, null);
                editPage.open();
                editPage.refresh();
                break;

            default:
                finish();
                break;
        }
    }

    /**
     * Returns true when a dialog was shown, and callers then stop their own exit handling. The
     * dialog appears only when the exit-cutout type is enabled. The plain confirm dialog is used
     * when the recommendation should not be shown or no items were picked, and it gets its texts
     * from resources only when the search feature is on. Otherwise the recommendation dialog is
     * shown. Both close the screen through super.onBackPressed, so they do not open again.
     */
    public final boolean showExitDialog() {
        if (RecommendManager.INSTANCE.isTypeEnabled(LockScreenType.TYPE_EXIT_CUTOUT)) {
            final List<PromotionBanner> items = RecommendManager.INSTANCE.pickRecommend(this);
            if (!RecommendManager.INSTANCE.shouldShow(this, LockScreenType.TYPE_EXIT_CUTOUT) || items == null || items.size() <= 0) {
                ConfirmDialogFragment dialog;
                if (FeatureConfig.isSearchEnabled()) {
                    dialog = ConfirmDialogFragment.FACTORY.newInstance(getString(R.string.a9u), getString(R.string.aic),
                            getString(R.string.cq), getString(R.string.a9t), 0);
                } else {
                    dialog = ConfirmDialogFragment.FACTORY.newInstance("", "", "", "", 0);
                }
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CounterPrefs.INSTANCE.setShown(false);
                        dismissCutoutDialog();
                        superOnBackPressed2(CutoutEditActivity.this);
                    }
                });
                dialog.show(getSupportFragmentManager(), "ExitCutEditDialogFragment");
            } else {
                final RecGuideDialog dialog = RecGuideDialog.Companion.newInstance(0);
                dialog.setClickListener(v -> {
                    CounterPrefs.INSTANCE.setShown(false);
                    dismissCutoutDialog();
                    superOnBackPressed(CutoutEditActivity.this);
                });
                dialog.show(getSupportFragmentManager(), "ExitCutEditRecommend");
            }
            return true;
        }
        return false;
    }

    // Lets dialog callbacks bypass this class's own back handling.
    private void super$onBackPressed() {
        super.onBackPressed();
    }

    public final void showBottomDialog() {
        // Confirming finishes the activity; dismissing keeps the user on the page.
        final ConfirmDialog dialog = ConfirmDialog.Companion.newInstance();
        dialog.confirmListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        dialog.show(getSupportFragmentManager(), "ExitCutBottomDialog");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP reach the page; moves and cancels do not. Every event is
        // still passed to the normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (editPage != null) {
                editPage.onTouchDown();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (editPage != null) {
                editPage.onTouchUp();
            }
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }
}
