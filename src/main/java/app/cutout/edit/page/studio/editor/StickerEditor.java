/*
 * Holds the state of a sticker editing page as public fields: views, cutout configuration, guide
 * and tip helpers, ad and reward loaders, and playback, progress and unlock flags. It subclasses
 * AdConfigProxy typed on MenuPageView and implements BitmapLoader.Marker, so it can be passed
 * wherever either type is expected. Collaborators read and write the fields directly, since none
 * is private. Of the flags, only isBusy gives atomic updates. Two callbacks are built at
 * construction with a reference to this editor, so they act on this same state.
 */
package app.cutout.edit.page.studio.editor;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.abc.camera.text.widget.BackgroundedEditText;
import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.share.AdBanner;
import app.share.DragController;
import app.share.GestureView;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;

import app.common.edit.edit.edit.channel.detail.ChannelEntry;
import app.vip.equity.detail.MediaInfo;
import app.cutout.edit.page.ad.equity.benefit.EquityDetail;
import app.cutout.edit.page.ad.equity.detail.benefit.EquityInfo;
import app.cutout.edit.page.contract.AdLoader;
import app.cutout.edit.page.contract.reward.RewardDialog;
import app.cutout.edit.page.loader.BitmapLoader;
import app.cutout.edit.page.model.config.CutoutConfig;
import app.sticker.resource.item.StickerItem;
import app.cutout.edit.page.studio.app.CutoutGuide;
import app.cutout.edit.page.studio.app.ExecutorHolder;
import app.menu.listener.MenuPageView;
import app.cutout.edit.page.ResultCallback;
import ads.cache2.RewardAdLoader;
import app.cutout.edit.page.studio.contract.SessionCallback;
import app.sticker.export.AnimationController;
import app.cutout.edit.page.studio.editor.base.AdConfigProxy;
import app.cutout.edit.page.studio.editor.guide.GuideBubble;
import app.cutout.edit.page.studio.editor.guide.GuideController;
import app.cutout.edit.page.studio.editor.guide.GuideStep;
import app.cutout.edit.page.studio.editor.tips.TipsPanel;
import app.photo.ui.dialog.UnlockDialog;
import app.cutout.edit.page.studio.editor.unlock.UnlockPrompt;

/**
 * Declares no methods of its own here, so its behaviour comes from AdConfigProxy and from the
 * objects that read and change these fields.
 */
public class StickerEditor extends AdConfigProxy<MenuPageView> implements BitmapLoader.Marker {
    /**
     * Static, so one value is shared by every editor instance, and a change made through one
     * editor is seen by all; it starts as true.
     */
    public static boolean showTips = true;
    public ZoomOverlayView zoomOverlay;
    public FrameLayout contentContainer;
    public View rootView;
    public CutoutConfig cutoutConfig;
    public String cutoutTag;
    public ExecutorHolder executorHolder;
    public String cacheKey;
    public ImageView closeIcon;
    public BackgroundedEditText editText;
    public ChannelEntry channelEntry;
    public View dragHandle;
    public int stageIndex;
    public GuideController guideController;
    public AdLoader adLoader;
    public RewardAdLoader rewardAdLoader;
    public LottieAnimationView lottieView;
    public String animationName;
    public TipOverlayView tipOverlay;
    public MediaInfo mediaInfo;
    public TextView titleView;
    public View bannerView;
    public GuideStep guideStep;
    public int tipSlot;
    public TextView subtitleView;
    public TipsPanel tipsPanel;
    public TextView hintView;
    public View buttonRow;
    public CutoutGuide cutoutGuide;
    public String sourceName;
    public int cutoutIndex;
    public View footer;
    public RewardDialog.Callback rewardDialogCallback;
    public EquityDetail equityDetail;
    public File cacheFile;
    public StickerItem stickerItem;
    public GuideBubble guideBubble;
    public FrameLayout effectContainer;
    public boolean stickerLoaded;
    public UnlockDialog unlockDialog;
    public EquityInfo equityInfo;
    public MediaInfo sourceMedia;
    public GestureView.OnMoveListener moveListener;
    public View spacer;
    public UnlockPrompt unlockPrompt;
    public String rewardKey;
    public AdBanner adBanner;
    public boolean loadingShown;
    public Matrix matrix;
    public AnimationController animationController;
    public ImageView shadowView;
    public ImageView previewView;
    public ChannelEntry channelItem;
    public View overlayView;
    public View anchorView;
    public boolean pendingUnlock;
    public TextView counterView;
    public boolean isRewarded;
    public CutoutConfig cutoutConfigBackup;
    public CutoutGuide secondaryGuide;
    public DragController dragController;
    /**
     * The primitive flags below get explicit defaults, which matches Java's own defaults except
     * autoPlay, which starts true.
     */
    public boolean isPlaying = false;
    public boolean cutoutAnimating = false;
    public boolean isCutting = false;
    /**
     * Starts at one rather than zero.
     */
    public int rewardCount = 1;
    public boolean isVisible = false;
    public boolean isLoadingAd = false;
    public boolean autoPlay = true;
    /**
     * A new editor uses the normal reward style until something assigns REWARD_BLEND.
     */
    public RewardStyle rewardStyle = RewardStyle.REWARD_NORMAL;
    /**
     * Starts with a fixed tag string; it can be reassigned like any other public field.
     */
    public String rewardClickTag = "TEMPLATE_CUT_Reward";
    public boolean sharpenEnabled = false;
    public int retryCount = 0;
    public int progress = 0;
    public boolean isDirty = false;
    /**
     * Unlike the plain boolean flags, this one supports compareAndSet, so two threads cannot both
     * switch it from false to true.
     */
    public AtomicBoolean isBusy = new AtomicBoolean(false);
    public boolean isResumed = false;
    /**
     * Field initializers run in the order written, so both callbacks are created after every field
     * above has its default. They are created before any constructor body runs.
     */
    public SessionCallback sessionCallback = new BackgroundEditSession(this);
    public ResultCallback resultCallback = new DelayedRefreshHolder(this);

    /**
     * Two reward presentation styles; rewardStyle holds the one in use.
     */
    public enum RewardStyle {
        REWARD_BLEND, REWARD_NORMAL
    }

}
