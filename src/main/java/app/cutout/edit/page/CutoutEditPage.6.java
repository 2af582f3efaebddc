package app.cutout.edit.page;

import android.graphics.Matrix;
import android.view.View;
import com.airbnb.lottie.LottieAnimationView;
import java.util.concurrent.atomic.AtomicBoolean;

import share.AdUnit;
import app.share.BlurTouchLayout;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;

import app.common.core.page.host.PageHost;
import app.sdk.core.ad.reward.callback.RewardAd;
import app.studio.core.ui.cutout.controller.EditController;
import app.studio.core.ui.cutout.controller.ResultController;
import app.studio.core.ui.cutout.controller.StateController;
import app.studio.core.ui.cutout.controller.ViewController;
import app.studio.core.ui.cutout.feature.CutoutState;
import app.studio.core.ui.cutout.page.base.AdConfigProxy;
import app.studio.core.ui.cutout.page.panel.ToolPanel;
import app.studio.core.ui.cutout.page.widget.OverlayWidget;
import app.studio.core.ui.cutout.template.CutoutTemplate;
import app.studio.core.ui.data.remote.reward.RewardConfig;
import app.photo.ui.dialog.UnlockDialog;
import app.studio.core.ui.loader.BitmapLoader;
import app.studio.core.ui.media.model.MediaItem;

/**
 * Host page for cutout editing, typed on CutoutState. The static methods below only read, write or
 * forward to instance members, so inner and anonymous classes can reach them through an explicit
 * page argument.
 */
public class CutoutEditPage extends AdConfigProxy<CutoutState> implements BitmapLoader.Marker {

    /**
     * Static, so one value is shared by every instance of this page rather than held per page.
     */
    public static boolean sEnabled = true;
    public ZoomOverlayView mAdController;
    public LottieAnimationView mAnimatorView;
    public TipOverlayView mTipOverlayView;
    public BlurTouchLayout.OnMoveListener mMoveListener;
    public ToolPanel mToolPanel;
    public String mKey;
    public boolean mFreeDrawMode;
    public Matrix mPendingMatrix;
    public OverlayWidget mOverlayWidget;
    public RewardAd.Callback mCallback;
    public View mLoadingView;
    public boolean mReady;
    public CutoutTemplate mTemplate;
    public boolean mCutoutMode = false;
    /**
     * Every page starts in REWARD_NORMAL; nothing shown here moves it to another status.
     */
    public RewardStatus mRewardStatus = RewardStatus.REWARD_NORMAL;
    /**
     * Default scene label; setRewardScene replaces it for this page instance only.
     */
    public String mRewardScene = "TEMPLATE_CUT_Reward";
    public int mRewardCount = 0;
    /**
     * An AtomicBoolean allows compareAndSet, so a one-time step can be claimed exactly once even
     * when more than one thread races for it.
     */
    public AtomicBoolean mHandled = new AtomicBoolean(false);
    public boolean mShown = false;
    public boolean mRewardGranted = false;
    /**
     * Starts true on each new instance, so a first-display branch can run once per page.
     */
    public boolean mFirstShow = true;
    public RewardConfig mRewardConfig;
    public EditController mEditController;
    public ResultController mResultController;
    public StateController mStateController;
    public ViewController mViewController;
    public UnlockDialog mUnlockDialog;

    // Static accessors used from the page's inner and anonymous classes.

    public static PageHost getHost(CutoutEditPage page) {
        return page.mHost;
    }

    public static boolean isFreeDrawMode(CutoutEditPage page) {
        return page.mFreeDrawMode;
    }

    /**
     * Same body as getHost; each numbered getHostN returns the same mHost, so any of them can be
     * used interchangeably.
     */
    public static PageHost getHost2(CutoutEditPage page) {
        return page.mHost;
    }

    public static void callUpdateViews(CutoutEditPage page) {
        page.updateViews();
    }

    public static PageHost getHost3(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost4(CutoutEditPage page) {
        return page.mHost;
    }

    public static void callRefreshState(CutoutEditPage page) {
        page.refreshState();
    }

    public static void callApplyMedia(CutoutEditPage page, MediaItem mediaItem) {
        page.applyMedia(mediaItem);
    }

    public static StateController getStateController(CutoutEditPage page) {
        return page.mStateController;
    }

    public static boolean isRewardGranted(CutoutEditPage page) {
        return page.mRewardGranted;
    }

    public static ViewController getViewController(CutoutEditPage page) {
        return page.mViewController;
    }

    public static PageHost getHost5(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost6(CutoutEditPage page) {
        return page.mHost;
    }

    public static void callTrackEvent(CutoutEditPage page, String first, String second, String third, String fourth,
            String fifth) {
        page.trackEvent(first, second, third, fourth, fifth);
    }

    public static PageHost getHost7(CutoutEditPage page) {
        return page.mHost;
    }

    public static EditController getEditController(CutoutEditPage page) {
        return page.mEditController;
    }

    public static PageHost getHost8(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost9(CutoutEditPage page) {
        return page.mHost;
    }

    public static String callBuildMediaKey(CutoutEditPage page, MediaItem mediaItem) {
        return page.buildMediaKey(mediaItem);
    }

    public static void callReportEvent(CutoutEditPage page, String first, String second, String third,
            String fourth) {
        page.reportEvent(first, second, third, fourth);
    }

    public static PageHost getHost10(CutoutEditPage page) {
        return page.mHost;
    }

    /**
     * Returns the value it stored, so a caller can assign the flag and test it in a single
     * expression.
     */
    public static boolean setCutoutMode(CutoutEditPage page, boolean cutoutMode) {
        page.mCutoutMode = cutoutMode;
        return cutoutMode;
    }

    /**
     * Returned as Object; the caller must cast it to the type it expects.
     */
    public static Object getData(CutoutEditPage page) {
        return page.mData;
    }

    public static boolean callIsAdReady(CutoutEditPage page, AdUnit adUnit) {
        return page.isAdReady(adUnit);
    }

    public static void callUpdateProgress(CutoutEditPage page, int progress) {
        page.updateProgress(progress);
    }

    public static PageHost getHost11(CutoutEditPage page) {
        return page.mHost;
    }

    /**
     * Same forwarding as callTrackEvent, with arguments passed in the same order.
     */
    public static void callTrackEvent2(CutoutEditPage page, String first, String second, String third, String fourth,
            String fifth) {
        page.trackEvent(first, second, third, fourth, fifth);
    }

    public static PageHost getHost12(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost13(CutoutEditPage page) {
        return page.mHost;
    }

    public static void callHandleRewardCallback(CutoutEditPage page,
            RewardAd.Callback callback) {
        page.handleRewardCallback(callback);
    }

    public static PageHost getHost14(CutoutEditPage page) {
        return page.mHost;
    }

    /**
     * Stores the flag and returns it unchanged, so the write can sit inside a condition.
     */
    public static boolean setRewardGranted(CutoutEditPage page, boolean granted) {
        page.mRewardGranted = granted;
        return granted;
    }

    public static PageHost getHost15(CutoutEditPage page) {
        return page.mHost;
    }

    /**
     * Returns the template it stored; passing null clears mTemplate and returns null.
     */
    public static CutoutTemplate setTemplate(CutoutEditPage page,
            CutoutTemplate template) {
        page.mTemplate = template;
        return template;
    }

    public static String setRewardScene(CutoutEditPage page, String scene) {
        page.mRewardScene = scene;
        return scene;
    }

    /**
     * Overwrites the count rather than adding to it; callers that want a running total must pass
     * the new total.
     */
    public static int setRewardCount(CutoutEditPage page, int count) {
        page.mRewardCount = count;
        return count;
    }

    public static PageHost getHost16(CutoutEditPage page) {
        return page.mHost;
    }

    /**
     * Same as callBuildMediaKey; all three variants forward to buildMediaKey unchanged.
     */
    public static String callBuildMediaKey2(CutoutEditPage page, MediaItem mediaItem) {
        return page.buildMediaKey(mediaItem);
    }

    public static PageHost getHost17(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost18(CutoutEditPage page) {
        return page.mHost;
    }

    public static void callResetState(CutoutEditPage page) {
        page.resetState();
    }

    public static void callApplyTemplate(CutoutEditPage page,
            CutoutTemplate template) {
        page.applyTemplate(template);
    }

    /**
     * All seven strings are forwarded in order, so swapping any two changes what gets logged.
     */
    public static void callLogEvent(CutoutEditPage page, String first, String second, String third,
            String fourth, String fifth, String sixth, String seventh) {
        page.logEvent(first, second, third, fourth, fifth, sixth, seventh);
    }

    public static View getRootView(CutoutEditPage page) {
        return page.mRootView;
    }

    public static PageHost getHost19(CutoutEditPage page) {
        return page.mHost;
    }

    public static PageHost getHost20(CutoutEditPage page) {
        return page.mHost;
    }

    public static String callBuildMediaKey3(CutoutEditPage page, MediaItem mediaItem) {
        return page.buildMediaKey(mediaItem);
    }

    public static ResultController getResultController(CutoutEditPage page) {
        return page.mResultController;
    }

    /**
     * Scale and index are passed through unchecked; any range rules are left to updateScale.
     */
    public static void callUpdateScale(CutoutEditPage page, float scale, int index) {
        page.updateScale(scale, index);
    }
}
