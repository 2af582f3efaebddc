package app.cutout.edit.page;

import android.graphics.Matrix;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.util.List;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import belveTo.EditPanelView;
import app.share.ShareLauncher;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.brush.layer.Layer;
import app.stats.bridge.EventReportKt;
import app.camera.ClickGuard;
import app.camera.core.feature.widget.MenuPanel;
import app.camera.core.preview.BackgroundLayerElement;
import app.camera.core.feature.cutout.edit.model.CutoutDraft;
import app.camera.core.feature.cutout.edit.base.BaseEditPage;
import app.menu.listener.MenuCallback;
import app.camera.core.feature.data.template.download.TemplateDownloader;
import app.editor.layer.PhotoLayer;
import app.camera.core.feature.ui.dialog.SaveDialog;
import android.app.Activity;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import com.abc.camera.text.TextEditorActivity;
import belveTo.CutoutEditActivity;
import app.share.LottieOverlayView;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;
import app.cutout.edit.page.LayerState;
import app.editor.graphics.base.StringUtils;
import app.lazyload.common.toast.ToastUtils;
import app.editor.graphics.mask.brush.LayerOperationListener;
import app.editor.graphics.mask.brush.layer.BitmapSticker;
import app.editor.graphics.mask.brush.layer.MaskLayer;
import app.editor.graphics.mask.brush.layer.MaskDrawView;
import app.sticker.export.AnimationController;
import app.editor.graphics.mask.cutout.page.watermark.WatermarkDialog;
import app.editor.graphics.mask.cutout.page.watermark.EditorLayer;
import app.ui.holder.WatermarkBean;
import app.ui.holder.AvatarSource;
import app.crop2.CropRecord;
import app.cutout.ads.base.GenericCutoutBase;
import app.editor.graphics.mask.host.BackgroundHolder;
import app.photo.ui.dialog.UnlockDialog;
import app.editor.graphics.mask.item.EditItem;
import app.editor.graphics.mask.loader.BitmapLoader;
import android.os.Handler;
import app.studio.core.ui.cutout.edit.CutoutHost;
import app.page.BasePage;
import app.camera.menu.LayerManager;
import app.camera.menu.EditLayerManager;
import app.stats.bridge.StatEvents;
import android.os.Looper;
import com.airbnb.lottie.LottieAnimationView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.common.session.Session;
import app.model3.VipManager;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.cutout.edit.ui.editor.helper.EditSectionSource;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import app.camera.menu.StickerEditor;
import app.cutout.edit.ui.editor.helper.Tracker;
import app.cutout.edit.ui.editor.page.config.EditorEvents;
import app.cutout.edit.ui.editor.page.preview.PreviewController;
import app.cutout.ads.base.CutoutAdsHelper;
import app.menu.listener.MenuPageView;
import app.menu.listener.SeekBarAdjuster;
import app.editor.graphics.mask.brush.layer.MaskedLayer;
import app.section.Section;
import app.section.SectionRegistry;
import app.camera.effect.panel.ShadowParams;
import app.camera.PendingTaskQueue;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.layout.edit.views.binding.CutoutPageBinding;
import app.settings2.SettingsFacade;
import app.cutout.core.ui.edit.export.ExportListener;
import app.section.registry.MenuEntry;
import app.data.model.entity.notice.NoticeParams;
import java.util.Map;
import shared.EditHelper;
import app.share.BlurTouchLayout;
import app.common.core.page.host.PageHost;
import app.studio.core.ui.cutout.template.CutoutTemplate;
import android.graphics.Bitmap;
import app.photo.editor.module.history.HistoryStack;
import app.cutout.guide.CutoutGuideFragment;
import app.render.node.template.ElementMask;
import app.render.node.template.NodeResult;
import app.template.node.diff.BackgroundChange;
import app.template.node.diff.NodeChange;
import app.template.node.diff.TemplateGroup;
import android.text.TextUtils;
import bolts.Task;
import com.lanvorio.mmcameracts.R;
import app.cutout.core.studio.background.BackgroundLayer;
import app.editor.graphics.mask.brush.IdGenerator;
import app.sticker.model.StickerDetail;
import app.camera.menu.BitmapCacheManager;
import app.cutout.core.studio.edit.support.EditSession;
import app.camera.menu.TemplateLoader;
import app.channel.list.ChannelListFragment;
import app.cartoon.filter.Filter;
import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.page.Page;
import app.page.impl.EmptyPage;
import app.camera.core.ui.edit.callback.EffectPanelListener;
import app.ui.option.model.EffectParams;
import ui.effect.panel.EffectPanel;
import app.cutout.core.studio.edit.page.selection.SelectionHandler;
import share.MediaPicker;
import app.cutout.core.edit.screen.layer.LayerList;
import app.cutout.core.edit.screen.page.model.LayerPayload;
import android.view.LayoutInflater;
import app.page.SelectEvent;
import app.cutout.edit.feature.common.Markers;
import app.menu.listener.MenuEditorHost;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.cutout.edit.feature.editor.listener.SectionClickListener;
import app.camera.menu.LayerEffectController;
import app.camera.menu.LayerOpHandler;
import app.share.LoadingView;
import com.bytedance.msdk.api.AdError;
import app.material.data.remote.api.response.MaterialResponse;
import app.studio.core.main.AppFeatures;
import app.studio.core.edit.account.UserState;
import app.studio.core.edit.config.PageConfig;
import app.studio.core.edit.report.AdReporter;
import ads.cache2.RewardAdLoader;
import app.studio.core.edit.reward.unlock.UnlockPanel;
import app.studio.core.edit.cutout.layer.CutoutResultHolder;
import app.render.node.template.NodeLayer;
import app.studio.core.edit.cutout.page.result.CutoutResult;
import android.view.Gravity;
import android.view.ViewGroup;
import belveTo.LoadingLayout;
import app.sticker.resource.item.StickerItem;
import android.view.ViewParent;
import java.util.Iterator;
import notice.dispatch.core.NoticeDispatcher;
import app.studio.core.ui.mask.MaskItem;
import app.studio.core.ui.sticker.ResultNotifier;
import app.studio.core.ui.controller.receiver.NoticeHelper;
import app.studio.core.ui.cutout.model.CutoutCounter;
import app.menu.listener.CutEditController;
import app.editor.layer.StickerLayer;
import app.sticker.export.StickerExporter;
import app.cutout.core.feature.data.LayerInfo;
import app.cutout.edit.page.ActionListener;
import app.camera.menu.DeviceUtils;
import app.camera.CacheFlag;
import android.graphics.Rect;
import app.common.holder.EditRequest;
import app.cutout.core.core.CutoutSwitch;
import app.cutout.core.core.AppSettings;
import app.cutout.core.edit.ai.scene.func.api.SceneTemplate;
import app.cutout.core.edit.editor.data.BlurRenderer;
import app.cutout.core.edit.editor.data.DataHolder;
import app.cutout.core.edit.editor.data.PanelRegistry;
import app.cutout.core.edit.editor.page.settings.BlurSettings;
import app.cutout.core.edit.editor.page.view.ApplyButton;
import app.cutout.core.edit.editor.page.watermark.UnlockState;
import app.cutout.core.edit.editor.page.watermark.WatermarkManager;
import app.cutout.core.edit.editor.panel.AiPanelListener;
import app.cutout.core.edit.editor.panel.BlurPanelDefaults;
import app.cutout.core.edit.editor.panel.BlurPanelListener;
import app.cutout.core.edit.editor.panel.EditListener;
import app.cutout.core.edit.editor.panel.EraserPanelListener;
import app.cutout.core.edit.editor.panel.ExitPanelListener;
import app.cutout.core.edit.editor.panel.MainPanelDefaults;
import app.cutout.core.edit.editor.panel.MainPanelListener;
import app.cutout.core.edit.editor.panel.TemplatePanelListener;
import app.cutout.core.edit.editor.panel.WatermarkPanelListener;
import app.cutout.core.edit.menu.EditMenu;
import app.cutout.core.edit.reward.func.RewardNavigator;
import app.cutout.core.edit.sticker.layer.ImageLayer;
import app.lib.core.core.core.callback.func.Action;
import app.report.core.api.event.core.UnlockReporter;
import app.camera.menu.HistoryCallback;
import app.editor.graphics.mask.cutout.state.TabController;
import app.editor.graphics.mask.cutout.edit.tabs.TabConfig;
import app.camera.tabs.home.TabHostFragment;
import app.sticker.export.TemplateSpec;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import app.util.DimensionUtil;
import app.feature.common.ui.config.remote.RemoteConfig;
import app.ad.date.RewardSaveHelper;
import app.ad.util.DisplayUtils;
import app.config4.FeatureConfig;
import app.camera.shape.Dismissible;
import app.editor.core.ui.util.ActionHelper;
import app.editor.core.ui.util.ClickThrottle;
import bolts.Continuation;
import com.abc.camera.text.widget.BackgroundedEditText;
import java.util.concurrent.Callable;
import app.watermark.cutout.CutoutGuide;
import app.AppContext;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import app.cutout.core.ui.edit.common.LayerEvent;
import app.cutout.core.ui.edit.page.callback.VipDetailCallback;
import app.cutout.template.data.TemplateRepository;
import app.cutout.core.ui.listener.LayerEvents;
import app.cutout.core.ui.model.template.bean.TemplateBean;
import app.cutout.core.ui.stats.template.event.EventReporter;
import app.domain.core.template.usage.core.TemplateReport;
import app.widget.core.core.core.popup.PopupHelper;
import android.content.Context;
import android.content.Intent;
import cn.sybetro.account.login.PhoneLoginActivity;
import app.attribution.UserAttributionManager;
import android.net.Uri;
import app.device.core.ScreenAdapter;
import app.member.core.vip.model.PageSource;
import ads.reward.ui.VipLauncher;
import util.BitmapUtils;
import app.studio.core.feature.config.StickerConfig;
import app.studio.core.feature.config.cache.ThumbnailStore;
import app.studio.core.feature.sticker.model.ImageSticker;
import app.studio.core.feature.util.StudioFeatureSwitch;
import app.studio.core.feature.util.FilePaths;
import app.studio.core.feature.util.MediaStoreHelper;
import app.studio.core.feature.cutout.result.CutoutItem;
import app.studio.core.feature.cutout.edit.helper.StickerViewHelper;
import android.graphics.Color;
import app.camera.core.ui.data.model.ItemParcel;
import app.camera.menu.ImageEffects;

/**
 * 抠图编辑页
 */
public class CutoutEditPage extends BaseEditPage<MenuCallback> implements MenuPanel.Listener, BitmapLoader.Marker, TemplateDownloader.StateListener, PendingTaskQueue.Marker, HistoryStack.HistoryStep, PreviewController.ActionListener, Markers.Marker, BitmapLoader.HistoryStep, EditMenu.Listener, ActionHelper.ActionListener, LayerEvents.Marker {

    public TemplateDownloader downloader;
    /**
     * The open draft. It is set by showResult (a template spec), applyLoader, onLoaderApplied,
     * onCropLoaded and showFallback. Many steps act only while it is non-null: applyBitmap copies
     * tags and counts through it, loadImage reads its mode and masks, setBlurEnabled derives the
     * blur status from it, and release removes its listener and destroys it.
     */
    public CutoutDraft adLoader;
    /**
     * One of the names for the editor view: initViews assigns the view found under lc to this
     * field and to editView, canvas, adsView, stickerView, cutoutEditView, host, editorCanvas,
     * editorView, layerView, imageView and editCanvas, so each of them reaches the same canvas.
     */
    public EditPanelView ad;

    public String mCropSubMenu;
    /**
     * The matrix that applyMatrix last placed the main cutout sticker by; it is kept here after
     * the sticker takes it, and saveAction reads it into the photo layer it builds.
     */
    public Matrix cropMatrix;

    public FrameLayout subMenuLayout;
    public FrameLayout overlayLayout;

    public File cacheFile;

    public boolean hasPending;

    /**
     * Blurred preview laid over the editor while blur is on; setBlurEnabled fills it from a
     * capture and hides it again, and changeMode and refreshPreview write its bitmap too.
     */
    public ImageView previewImage;

    public boolean closing = false;

    public static boolean useCropTitle = true;
    /**
     * The tip overlay under the name that doubleClickTipOf and clearTips read; initViews points
     * it, mTipOverlayView and tipView at the overlay found under a8t.
     */
    public TipOverlayView tipOverlay;
    public View contentView;
    public FilterEffect selectedEffect;
    public String mTitle;
    public String lastPath;
    public View cutoutMenuView;
    public BackgroundHolder backgroundHolder;
    public PageSource pageSource;
    public TextView statusText;
    public View activeView;
    public View pipelineItem;
    public String pendingName;
    public int retryCount;
    public View duplicateView;
    public AnimationController cutoutEvent;
    public String pendingPath;
    public boolean hasCachedTools;
    /**
     * The record of the background picture shown. It is replaced by a fresh empty PhotoLayer
     * whenever the background is cleared (applyStep, deleteBackgroundLayer), attachAd sets it from
     * the tabs, and applyStep fills its item, blur, name and adjustments from a restored mask. The
     * exports in applyBitmap receive it.
     */
    public PhotoLayer shadowBitmap = new PhotoLayer();
    /**
     * The background layer whose path and key applyRecord loads; when it is null applyRecord uses
     * the key "transparent_bg" and may build one from the pending template.
     */
    public BackgroundLayer outputBitmap;
    /**
     * Sticker items by background id or key. attachAd fills it, so when undo or redo restores a
     * background, applyStep finds the background's sticker item again under the element's key; the
     * exports and the sticker editor receive the whole map.
     */
    public Map<String, StickerItem> itemMap = new HashMap<>();
    public View reportView;
    public View cutoutAnchorView;
    public TextView titleView;
    public FilterEffect contentEffect;
    /**
     * The zoom overlay under the name saveLayer uses for its fly-out animation; initViews points
     * it, mAdController and zoomView at the view found under aqu.
     */
    public ZoomOverlayView zoomOverlay;
    /**
     * 仅浏览，不能编辑
     */
    public boolean showOnly = false;
    public boolean rewardPending = false;
    public int shadowPass = 1;
    public boolean cutoutRunning = false;
    public RewardStyle rewardMode = RewardStyle.REWARD_NORMAL;
    public String cutoutMode = "TEMPLATE_CUT_Reward";
    public boolean adLoaded = false;
    public int dialogSlot = 0;
    public int dialogIndex = 0;
    public boolean eraseMode = false;
    /**
     * Set while the AI panel shows, from its onShow to its close or apply. While it is set, a
     * deleted layer is handled as a recut in onLayerDeleted, with no history entry, and the flag
     * is cleared there.
     */
    public AtomicBoolean aiRunning = new AtomicBoolean(false);
    public Activity hostActivity;
    public int sourceId;
    public int sourceIndex;
    public int selectedCount;

  /**
   * Flags and counters of the cutout session; the session listener and the static setters write
   * them, and finishCutout, resetCutoutState and applyCutoutResult reset or set them together.
   */
  public static boolean previewEnabled = true;
  public String cutoutLabel;
  public LayerManager cutoutLayerManager;
  public int cutoutStage;
  public File cutoutFile;
  public Matrix cutoutMatrix;
  public boolean cutoutPending;
  /**
   * Cleared by setCutoutShown(false) when a finished session was not dismissed, and by
   * finishCutout.
   */
  public boolean cutoutVisible = false;
  /**
   * The cutout index that onFinished hands to applyCutoutResult for stages 6, 9 and 11; it starts
   * at 1.
   */
  public int cutoutIndex = 1;
  public boolean cutoutDone = false;
  /**
   * Read by onFinished: when set, the finished session also finishes the cutout, which closes the
   * sub page; otherwise the cutout is only marked hidden.
   */
  public boolean cutoutDismissed = false;
  public boolean cutoutSaved = false;
  public boolean cutoutFinished = false;
  public boolean cutoutCancelled = false;
  public Activity cutoutActivity;
  public int cutoutIndexCount;
  public int cutoutMinCount;
  public int cutoutMaxCount;
  public Handler cutoutHandler;

    public static boolean initialized = true;
    public FrameLayout container;
    public String label;
    public LottieAnimationView animationView;
    public boolean overlayShown;
    public PreviewController previewController;
    public boolean cutoutAnimated = false;
    public boolean adPending = false;
    public boolean adReady = true;
    /**
     * Fetches template archives for the template panel: the static applyTemplate sets its callback
     * and starts a download, and onSuccess reads the result from it.
     */
    public TemplateDownloader templateDownloader;
    /**
     * The activity given to the constructor; contextOf returns it, and toasts, bitmap saves,
     * pickers and the login page use it.
     */
    public Activity activity;
    public AdRequest adRequest;
    /**
     * The tracker and the section source listen to each other: the constructor builds the tracker
     * first and gives it the source as listener once the source exists.
     */
    public Tracker tracker;
    /**
     * The section source the guide fragment lists: prepare adds the "all" and background sections,
     * addLayerPage one section per new layer, and advanceStep hands it to the guide again.
     */
    public EditSectionSource adapter;
    /**
     * Replays layer node changes on the canvas for applyStep (types 102, and the masks of
     * background steps); initViews binds it to the canvas, the layer manager and the history.
     */
    public StickerEditor stickerEditor;
    public ShadowParams shadowParams;
    /**
     * 3 when the user is privileged or the constructor's flag is set, else 7.
     */
    public int maxStage;
    /**
     * Read from the settings store in the constructor, checked against 0..2 and then adjusted; see
     * the constructor.
     */
    public int filterIndex;
    public int styleIndex;
    /**
     * Applies or cancels the adjust panel's edit on the current section; the adjust host passes it
     * the canvas, layer manager, section and processing flag.
     */
    public final EditHelper editHelper = new EditHelper();
    public Handler mainHandler;


    public String editId;

    /**
     * The view hidden (INVISIBLE) when the main panel starts an edit or a layer edit;
     * getPendingView returns it.
     */
    public View maskView;

    public int layoutMode;


    public LottieAnimationView loadingAnimation;


    public int cropIndex;


    public String titleText;

    public int stageIndex;



    /**
     * Set by setLoading and the static setter; setVisible also shows the overlay layout when it
     * turns this on.
     */
    public boolean loading;

    public boolean cutoutAnimating = false;

    public int pageSize = 1;

    /**
     * Starts true; a finished cutout session sets it false. onCutoutReady resets the reward style
     * to normal only while it is true.
     */
    public boolean cutoutAllowed = true;

    public boolean paused = false;

    public boolean canAdvance = true;

    public int count;

    public static boolean sEnabled = true;
    public ZoomOverlayView mAdController;
    public LottieAnimationView mAnimatorView;
    public TipOverlayView mTipOverlayView;
    public BlurTouchLayout.OnMoveListener mMoveListener;
    public String mKey;
    /**
     * Set by setStickerMode when the sticker tabs open.
     */
    public boolean mFreeDrawMode;
    public Matrix mPendingMatrix;
    public View mLoadingView;
    public boolean mReady;
    public CutoutTemplate mTemplate;
    public boolean mCutoutMode = false;
    public RewardStyle mRewardStatus = RewardStyle.REWARD_NORMAL;
    public String mRewardScene = "TEMPLATE_CUT_Reward";
    public int mRewardCount = 0;
    public AtomicBoolean mHandled = new AtomicBoolean(false);
    public boolean mShown = false;
    public boolean mRewardGranted = false;
    public boolean mFirstShow = true;
    public UnlockDialog mUnlockDialog;
    public EditPanelView editView;
    /**
     * The frame around the channel list that lists the sections (all, background and one per added
     * layer). prepare creates it, so the many steps that reload it or select a section in it need
     * prepare to have run.
     */
    public CutoutGuideFragment guideFragment;
    /**
     * The edit session's history. The constructor also points historyStack, goodsListPresenter and
     * action at it, so a step pushed through any of these names reaches the same stack that undo
     * and redo read.
     */
    public LayerHistory presenter;
    public boolean enabled = false;
    /** The editor's layer manager, with the elements saved at its last refresh. */
    public EditLayerManager layerManager = new EditLayerManager();
    /**
     * The status view (ax3); handleStage hides it at stage 6 or 7 when the new stage is 2, and
     * changeMode hides it when the tools come back.
     */
    public TextView statusView;
    public String bitmapPath;
    public int selectedIndex;
    public StickerDetail pendingDetail;
    /**
     * The sub page shown in the content container, or null while the menu shows. showSubPage sets
     * it after detaching the one before, and clearPage detaches and clears it; advanceStep and
     * showTip check it before acting.
     */
    public Page page;
    public StickerItem currentDetail;
    /**
     * The template step page (step 6 of advanceStep); replaceSticker compares the open page with
     * it.
     */
    public BasePage mediaInfo;
    public EditPanelView canvas;
    /**
     * The tool strip taken from the menu provider in initViews; setupSections and advanceStep give
     * it the current section's group.
     */
    public ChannelListFragment channelList;
    /**
     * The overlay that loadLayer asks whether a new layer is shown; initViews points overlay,
     * overlayView and lottieOverlayView at the view found under b6a.
     */
    public LottieOverlayView overlay;

    // 使用默认背景标记
    public boolean useDefaultBg = false;

    // 防止多次点击界面，导致函数重复调用
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set by requestBitmap until loadBitmap handles the capture, and by finishAds until its export
     * runs; while it is set, requestBitmap shows a toast and returns. The double-tap edit and
     * onExportFailed clear it too.
     */
    public boolean busy = false;
    /**
     * Owns the history, the main edit item, the selection handler and the edit and crop request
     * factories.
     */
    public EditSession editSession = new EditSession();
    /** The layer selection the panels act on, and the state made from it. */
    public final Session session = new Session();
    public EditPanelView adsView;
    public TextView tipText;

    public ClickGuard clickGuard;
    /**
     * The layer panel: showLimitToast counts its layers, and the AI apply fills it with the canvas
     * layers.
     */
    public LayerList layerList = new LayerList();
    public TipOverlayView tipView;
    public ZoomOverlayView zoomView;
    /**
     * The same channel list under another name; prepare assigns it and gives it the page-select
     * listener.
     */
    public ChannelListFragment utilitiesPanel;
    public LayerOpHandler layerOps;

    /**
     * Reassigned by refreshTip from the canvas layers (true while a shown layer is locked); the
     * stats events report it as "lock" or "free".
     */
    public boolean locked = false;
    public boolean dragging = false;
    /** True between an edit panel's onEditBegin and its apply or cancel. */
    public boolean editing = false;
    /**
     * Created by getAdLayout on first use and added over the root; release dismisses it.
     */
    public LoadingLayout loadingLayout;
    /** The host that sub pages (template, media) attach to. */
    public PageHost pageHost;
    public CutoutPageBinding binding;
    public Object payload;
    public Object mData;
    public Map extras;
    public StickerItem stickerItem;
    /**
     * Passed to the edit helper's applyEdit by the adjust panel's apply.
     */
    public AtomicBoolean processing = new AtomicBoolean(false);
    public boolean ready = false;
    public int sectionIndex;
    public int itemIndex;

    /**
     * The undo and redo icons under other names; refreshUndoRedo enables primaryIcon and
     * secondaryIcon, which initViews points these at.
     */
    public ImageView undoButton;
    public ImageView redoButton;
    /**
     * The a cn container that prepare adds the guide's view to; initViews makes it the same object
     * as overlayContainer and primaryContainer.
     */
    public FrameLayout editContainer;
    public FrameLayout titleContainer;

    public StickerDetail stickerDetail;

    public LayerEffectController effectController;

    /**
     * The select event of the section page picked last; prepare starts it with the "all" section,
     * and setSectionPage replaces it only for a non-null page.
     */
    public Page selectPage;

    /**
     * The held cutout result, kept by onCutoutResult and handleCutoutResult after the holder is
     * cleared.
     */
    public CutoutResult cutoutResult;
    /**
     * Created on first use by loadRewardAd or runAfterReward and reused after that.
     */
    public RewardAdLoader rewardLoader;
    public EditPanelView stickerView;
    public boolean rewardLoading = false;
    public String rewardSlot = "TEMPLATE_CUT_Reward";
    public UnlockPanel unlockPanel;
    /**
     * 0 by default; setConfig and markUnlocked set 4, and onCutoutResult sets 3, or 7 when the app
     * features are off.
     */
    public int menuState;
    public EditPanelView cutoutEditView;
    public StickerLayer layer;
    /**
     * The page's stage. The click listener, the panels and setConfig write it; open acts only at
     * 0, applyStage hides the tip text at 7 and 9, and handleStage reads 6, 7 and 9.
     */
    public int stage;
    /**
     * The EditorEvents callback the constructor adds, kept so that release can remove this page's
     * callback again.
     */
    public Function0<Unit> stageCallback;
    /**
     * The menu container (acn): shown while no sub page is open, hidden by showSubPage and shown
     * again by open and, at stage 0, by clearPage.
     */
    public FrameLayout overlayContainer;
    /**
     * The container (aco) that holds the sub page's view; clearPage and releaseViews empty it.
     */
    public FrameLayout contentContainer;
    public Matrix matrix;
    public AnimationController stickerLayer;
    public RewardStyle rewardStyle = RewardStyle.REWARD_NORMAL;
    /**
     * 0 or 1; loadImage sets 1 for status 10, and applyBitmap passes it to buildExportWithFlag for
     * every page type but 13.
     */
    public int sharpenEnabled = 0;
    /**
     * The status loadImage got last; applyBitmap reads 13 to pick the export without the sharpen
     * flag.
     */
    public int pageType;
    /**
     * The callback showResult hands to applyTemplate.
     */
    public ResultCallback resultCallback;
    public boolean isShownFlag = false;
    public CutoutCounter cutoutCounter;
    public NoticeHelper noticeHelper = new NoticeHelper();
    /**
     * Created and registered with the notice dispatcher the first time showTipOrLoading shows its
     * notice, then reused.
     */
    public NoticeHelper.Receiver receiver;
    /**
     * The layer the next picked picture replaces; status 7 and 6 of loadImage and the step 2 recut
     * read it, and a null value makes replaceSticker add a new layer.
     */
    public FilterEffect filterEffect;
    /**
     * The same object as menuHost; initViews assigns both, and StickerViewHelper receives it.
     */
    public DeviceUtils deviceUtils;
    /**
     * The crop record of the picture to add; addCommand and addLayer set it, and applyLoaderLayers
     * gives its bitmap and record to the main cutout sticker.
     */
    public CropRecord pendingCrop;
    /**
     * The sub page step waiting to open: setPendingItem stores it and advanceStep opens it and
     * resets it to 0.
     */
    public int pendingStep;
    public FilterEffect currentEffect;
    public boolean needsRefresh = false;
    public EditPanelView host;
    /**
     * Static, so it is the same for every page; isDoubleClickTipEnabled returns it whatever page
     * is passed.
     */
    public static boolean tipsEnabled = true;
    public ZoomOverlayView zoomOverlayView;
    /**
     * The text refreshHeader puts in the title view.
     */
    public String headerText;
    public String lastTemplateName;
    public ImageView shadowView;
    public AiPanelListener aiMenuListener;
    public TextView subtitleText;
    public View dividerView;
    /**
     * The picture path the editor was opened on; openEditor stores it, and the double-tap edit
     * gives it to the new layer state.
     */
    public String sourcePath;
    public View tipAnchor;
    public File outputFile;
    public FrameLayout containerLayout;
    public boolean saved;
    public MaskedLayer menuHolder;
    /**
     * Set once in setupListeners, so the blur move listener is built and attached only the first
     * time.
     */
    public BlurTouchLayout.OnMoveListener moveListener;
    public String savedPath;
    public EditPanelView editorCanvas;
    public ImageView backgroundImage;
    /**
     * The action waiting for an unlock: a watermark clear, a watermark apply or a template unlock.
     * onEventMainThread runs it once on a VIP grant (result 6).
     */
    public Action unlockCallback;
    public TextView hintText;
    public ImageLayer selectedLayer;
    public boolean rewardShown = false;
    public boolean cutoutBusy = false;
    public boolean isRunningReward = false;
    public RewardStyle rewardType = RewardStyle.REWARD_NORMAL;
    public String rewardTag = "TEMPLATE_CUT_Reward";
    public AtomicBoolean pendingFlag = new AtomicBoolean(false);
    public boolean menuVisible = false;
    /**
     * The background editing session; setupListeners registers it for panels 22005 and 22006, and
     * setStickerMode hands it to the sticker tabs as their page view.
     */
    public EditListener canvasEditListener = new BackgroundEditSession(this);
    /**
     * The blur panel's working settings: its onShow copies the current item's settings into it,
     * its setters change it and each render reads it.
     */
    public BlurSettings blurSettings = new BlurSettings();
    public PanelRegistry panelRegistry;
    /** The tool-page factory: its strip is the channel list, its entries the panels' listeners. */
    public app.photo.editor.ui.camera.menu.ToolMenuProvider menuHost;
    public DataHolder dataHolder = new DataHolder();
    public int menuCount;
    public int rewardCount;
    public String adPosition;
    public TextView labelView;
    public TabController tabHost = new TabController();
    public TemplateSpec templateSpec;
    public TextView hintView;
    public Page mEventReporter;
    public EditPanelView editorView;
    public HistoryCallback historyStack;
    public String pendingKey;
    public String adId;
    public boolean editLocked;
    public FilterEffect pendingFilter;
    /**
     * The edit mode of changeMode; replaceSticker and applyCropRecord place new effect layers at
     * it, and loadCropRecord refreshes the layers in mode 7.
     */
    public int editMode = 1;
    /**
     * Set while a panel or the main menu is open; onAdConfigEvent treats the ad codes as declined
     * only while it is false.
     */
    public boolean menuOpen = false;
    public boolean isDismissed = false;
    public int progress;
    /**
     * The unlock entry of the editor view; setLocked shows it, and refreshTip shows or hides it by
     * the lock state and step.
     */
    public View rewardView;
    public TextView anchorView;
    /**
     * The tip overlay under the name refreshTip shows for step 1.
     */
    public View tipLayer;
    public EditPanelView layerView;

    public LayerEffectController layerEffect;


    public int step;
    /**
     * A sub page that release detaches; applyTemplate resets the panels only while it is null.
     */
    public Page subPage;
    public File imageFile;
    public CutoutDraft.Listener adListener;
    /**
     * 0 or 1, written by switchMode; applyTemplateAsync switches back to 0 before applying.
     */
    public int currentMode;
    /**
     * The text field found under no, read as the loading view: loadRewardAd writes its text and
     * applyTemplate shows and hides it.
     */
    public BackgroundedEditText loadingView;
    /**
     * The crop record that a template applies to, kept by updateCropRecord, updateLayer and
     * setCrop.
     */
    public CropRecord cropRecord;
    public TipOverlayView tipOverlayView;
    public String resultPath;
    /**
     * The template applied last; applyMultiLayerTemplate and showResult set it, and save hands it
     * to the result intent.
     */
    public TemplateSpec currentTemplate;
    public boolean skipCloseReport = false;
    public MaskedLayer executorHolder;
    public BackgroundedEditText textEditor;
    public TemplateRepository templateRepository;
    public View bottomView;
    public VipDetailCallback callback;
    public EditPanelView imageView;
    public PopupHelper.Handle popupHandle;
    public View containerView;
    public AnimationController animationController;
    /**
     * The status the cutout tool starts with; showCutoutStatus, toastStatus and onCropLoaded set
     * it, and the tool's onModeChanged replaces it.
     */
    public int cropStatusCode;

    /**
     * Static; saveResult sets it to whether the saved picture showed a visible watermark.
     */
    public static boolean watermarkVisible = true;
    public FrameLayout secondaryContainer;
    public View toolButton;
    public BackgroundedEditText textInput;
    public View floatingPanel;
    public LottieAnimationView lottieView;
    public TextView captionView;
    public View closeButton;
    public View moreButton;
    public View coverView;
    public File thumbnailFile;
    public FrameLayout primaryContainer;
    public View toolbarView;
    public EditPanelView stickerCanvas;
    public ImageView primaryIcon;
    public ImageView secondaryIcon;
    public View bottomBar;
    public View extraButton;
    public LottieOverlayView lottieOverlayView;
    /**
     * Set to 1 when the VIP entry of the canvas is clicked.
     */
    public int pendingAction = 0;
    /**
     * Set while an export runs; saveResult sleeps until it is cleared, and submitResult and
     * onExportFailed clear it.
     */
    public boolean isProcessing = false;
    public LayerHistory goodsListPresenter;
    /**
     * The watermark dialog's single instance; setLayer reads its section to find the background
     * mask layer.
     */
    public WatermarkDialog adConfig = WatermarkDialog.instance;

    public LottieOverlayView overlayView;

    public View contentInner;

    /** 编辑器组件 */
    public EditPanelView editCanvas;
    public MaskedLayer tempLayer;
    public boolean editEnabled = true;
    public LayerEffectController undoAgent;
    /**
     * Created on the main looper by scheduleHintCheck the first time it runs.
     */
    public Handler mHandler;
    public LayerHistory action;

    /**
     * Blur status values that setBlurEnabled passes to updateBlurStatus: 0 with no draft or
     * nothing to block, 2 when blur is turned on with a draft open, 1 when blur is off and the
     * draft's mode is not 0.
     */
    private final static int STATUS_ENBLED = 0;
    private final static int STATUS_DISABLED_HAS_CUT = 1;
    private final static int STATUS_DISABLED_HAS_BLUR = 2;

    // ========== Click Listener ==========

    public View.OnClickListener clickListener = new View.OnClickListener() {
        // Routes the page's buttons by view id; initViews sets it on the undo and redo icons, the
        // more, close and tool buttons, the title, label, caption and status views, and the v2 and
        // v3 views. Most branches end in a stats event whose fields come from StatParams, each
        // read with a null check because params stays null until setStatus runs.
        @Override
        public void onClick(View v) {
            final CutoutEditPage page = CutoutEditPage.this;
            switch (v.getId()) {
                // Back: onBackPressed is true when nothing on the page took the press (the overlay
                // was not shown), and only then is the menu callback, when set, dismissed with 2.
                case 2131361959:
                case org.lorvaria.mediation.ssp.R.id.cancel_button:
                    boolean backResult = onBackPressed();
                    if (backResult && CutoutEditPage.getCallback(page) != null) {
                        CutoutEditPage.getMenuListener(page).dismiss(2);
                    }
                    // 埋点：取消
                    String lockType = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    // The back event is not logged while the stage is 6 or 7.
                    if (CutoutEditPage.getStage(page) != 6 && CutoutEditPage.getStage(page) != 7) {
                        String subMenu = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                        String cropTitle = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).label : null;
                        String bgTabCode = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                        String bgFunc = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).value : null;
                        CutoutEditPage.callLogEvent(page,
                                "cutout_edit_page", subMenu, cropTitle, "back", bgTabCode, bgFunc, lockType);
                    }
                    break;
                // The a7o view (toolButton): starts the share launcher's activity for result with
                // request code 1006 and this page as source, reports the pay guide shown and logs
                // "pay_next".
                case com.lanvorio.mmcameracts.R.id.a7o:
                    final String vipSubMenu4k = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                    final String cropTabCode = CutoutEditPage.paramsOf(page) == null ? null : CutoutEditPage.paramsOf(page).value;
                    final String payResult = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                    ShareLauncher.companion.startActivityForResult((FragmentActivity) CutoutEditPage.getRootView(page).getContext(),
                            1006, vipSubMenu4k, cropTabCode, "cutout_edit_page", "card", payResult);
                    // These two reads fall back to "" and "0" for missing params, unlike the null
                    // fallbacks of the other reports.
                    String selectFormat = CutoutEditPage.paramsOf(page) == null ? "" : CutoutEditPage.paramsOf(page).tags;
                    String freeFormat = CutoutEditPage.paramsOf(page) == null ? "0" : CutoutEditPage.paramsOf(page).value;
                    EventReportKt.reportGuideShow("cutout_edit_page", selectFormat, freeFormat, "pay", "cutout_edit_page");
                    String lockType2 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    final String vipSubMenu = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                    String cropFunction = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).label : null;
                    String bgTabCode2 = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                    String bgFunc2 = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).value : null;

                    CutoutEditPage.callLogEvent(page, "cutout_edit_page", vipSubMenu, cropFunction, "pay_next", bgTabCode2, bgFunc2, lockType2);
                    break;
                // The a8k view (closeButton): clears the pending key and resets the current tab
                // host's pages, then logs "reward_next".
                case com.lanvorio.mmcameracts.R.id.a8k:
                    page.clearPending();
                    String lockType3 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                    final String subMenu = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                    String cropTitle2 = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).label : null;
                    String bgTabCode3 = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                    String bgFunc3 = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).value : null;
                    CutoutEditPage.callLogEvent(page,
                            "cutout_edit_page", subMenu, cropTitle2, "reward_next", bgTabCode3, bgFunc3, lockType3);
                    break;
                // The title (abh) and label (amz) views both open the main button panel through
                // openMenu.
                case com.lanvorio.mmcameracts.R.id.abh:
                case com.lanvorio.mmcameracts.R.id.amz:
                    CutoutEditPage.openMenu(page);
                    break;
                // The more button (acm) refreshes the editor's layers.
                case com.lanvorio.mmcameracts.R.id.acm:
                    CutoutEditPage.getAd(page).getStickerLayout().getStickerView().refreshLayers();
                    break;
                case com.lanvorio.mmcameracts.R.id.b4i:
                    // 撤销
                    if (CutoutEditPage.isEditing(page)) {
                        CutoutEditPage.getAd(page).hideOverlay();
                        CutoutEditPage.finishEdit(page);
                    } else {
                        NodeResult undoItem = CutoutEditPage.getSession(page).getHistory().undo();
                        page.applyStep(undoItem, true);
                        String lockType4 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                        final String undoSpec = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                        String undoTopic = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).label : null;
                        final String undoCount = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                        String undoValue = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).value : null;
                        CutoutEditPage.callLogEvent(page,
                                "cutout_edit_page", undoSpec, undoTopic, "undo", undoCount, undoValue, lockType4);
                    }
                    break;
                case com.lanvorio.mmcameracts.R.id.ais:
                    // 重做
                    if (CutoutEditPage.isEditing(page)) {
                        CutoutEditPage.getAd(page).showOverlay();
                        CutoutEditPage.finishEdit(page);
                    } else {
                        NodeResult redoItem = CutoutEditPage.getSession(page).getHistory().redo();
                        page.applyStep(redoItem, false);
                        String lockType5 = CutoutEditPage.isLocked(page) ? "lock" : "free";
                        final String redoSpec = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).tags : null;
                        String redoTopic = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).label : null;
                        final String redoCount = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).count : null;
                        String redoValue = CutoutEditPage.paramsOf(page) != null ? CutoutEditPage.paramsOf(page).value : null;
                        CutoutEditPage.callLogEvent(page,
                                "cutout_edit_page", redoSpec, redoTopic, "redo", redoCount, redoValue, lockType5);
                    }
                    break;
                // The v2 and v3 views each hide themselves when tapped.
                case com.lanvorio.mmcameracts.R.id.v2:
                    CutoutEditPage.getV2View(page).setVisibility(View.GONE);
                    break;
                case com.lanvorio.mmcameracts.R.id.v3:
                    CutoutEditPage.getV3View(page).setVisibility(View.GONE);
                    break;
                case com.lanvorio.mmcameracts.R.id.ni:
                    // The caption view (ni) is made visible if it is not shown, then its tap is
                    // handled like the status view's.
                    if (!CutoutEditPage.getNiView(page).isShown()) {
                        CutoutEditPage.getNiView(page).setVisibility(View.VISIBLE);
                    }
                    // 不 break，继续执行 ax3 的逻辑
                case com.lanvorio.mmcameracts.R.id.ax3:
                    // When ClickGuard does not allow the click, nothing opens and the stage stays
                    // as it was.
                    if (!ClickGuard.isAllowed()) {
                        return;
                    }
                    // openSection stores "customize" as the label and calls open, which acts only
                    // at stage 0; the stage is then set to 0.
                    CutoutEditPage.openSection(page, "customize");
                    CutoutEditPage.setStage(page, 0);
                    break;
            }
        }
    };


    /**
     * The save action handed to the notice that showTipOrLoading shows. It builds a photo layer
     * from the crop matrix and the background's sticker item, and scans the editor's layers for a
     * filter effect whose element has layer type 1.
     */
    public SaveDialog.DialogHostActivity saveAction = () -> {
        if (outputBitmap != null) {
            StickerItem item = itemMap.get(shadowBitmap.getId());
            List<Layer> layers = ad.getLayersList();

            PhotoLayer photoLayer = new PhotoLayer();
            photoLayer.matrix = cropMatrix;
            photoLayer.stickerItem = item;

            boolean hasCrop = false;
            for (Layer layer : layers) {
                if (!(layer instanceof FilterEffect)) {
                    continue;
                }
                BackgroundLayerElement element = layer.getElement();
                if (element != null && element.layerType == 1) {
                    hasCrop = true;
                    break;
                }
            }

            String cachePath = cacheFile != null ? cacheFile.getAbsolutePath() : null;
            String format = useCropTitle ? mCropSubMenu : cachePath;
        }
    };

    /**
     * 图层操作回调
     */
    public final LayerOperationListener layerListener = new LayerOperationListener() {


        // Called after a layer moves or rotates. In edit modes 0, 9, 6 or 7 with the double-click
        // tip on, the editor stops taking clicks; 1000 ms later, if the editor still exists, it
        // takes them again, its tip follows tipsEnabled and it refreshes.
        public final void refreshState() {
            // 仅在没有打开面板或处于主面板时处理
            if (activeViewOf(CutoutEditPage.this) != null && activeViewOf(CutoutEditPage.this) != pipelineItemOf(CutoutEditPage.this) && activeViewOf(CutoutEditPage.this) != contentEffectOf(CutoutEditPage.this)) return;
            boolean enable = isDoubleClickTipEnabled(CutoutEditPage.this) && (editorOf(CutoutEditPage.this).editMode == 0 || editorOf(CutoutEditPage.this).editMode == 9 || editorOf(CutoutEditPage.this).editMode == 6 || editorOf(CutoutEditPage.this).editMode == 7);
            if (enable) {
                setClickable(CutoutEditPage.this, false);
                // 1 秒后恢复双击提示
                editorOf(CutoutEditPage.this).postDelayed(() -> {
                    if (editorOf(CutoutEditPage.this) != null) {
                        setClickable(CutoutEditPage.this, true);
                        editorOf(CutoutEditPage.this).setEnableDoubleClickTip(isDoubleClickTipEnabled(CutoutEditPage.this));
                        editorOf(CutoutEditPage.this).refreshState();
                    }
                }, 1000);
            }
        }

        // Editing a filter-effect layer opens the text editor with request 1001 on its element's
        // name. A bitmap sticker's watermark opens the watermark dialog on the element's path when
        // it is a custom image, or the default dialog for any other non-official type; a null
        // watermark does nothing.
        @Override
        public void onLayerEdited(@NonNull Layer layer) {
            if (layer instanceof FilterEffect) {
                EditItem item = itemOf(layer);
                TextEditorActivity.Companion.startSimple((Activity) contextOf(CutoutEditPage.this), "cutout_edit_page", 1001, new ItemParcel(item.textId, 0, false, 0));
            } else if (layer instanceof BitmapSticker) {
                WatermarkBean data = ((BitmapSticker) layer).getWatermark();
                if (data != null && data.getDataType() == AvatarSource.CUSTOM_IMAGE) {
                    WatermarkDialog.instance.showWatermarkDialog(layer.getElement().path);
                } else if (data != null && data.getDataType() != AvatarSource.OFFICIAL) {
                    WatermarkDialog.instance.showDefault();
                }
            }
        }

        // Nothing is removed here: the layer becomes the selection's source for a recut and the
        // "recut" selection is reported.
        @Override
        public void onLayerRemoved(@NonNull Layer item) {
            setLayer(CutoutEditPage.this, item);
            String bizBanner = getLayerName(CutoutEditPage.this, item);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "recut");

        }

        // This callback duplicates the layer, and setSectionPage calls it for the copy tool
        // (22026) too: a copy of the element and bitmap with the same mode, drawn 20 px further
        // right and down, is added and made current.
        @Override
        public void onLayerBringFront(@NonNull Layer layer) {
            // 图层数量上限为 15
            if (layerManagerOf(CutoutEditPage.this).getLayerCount() >= 15) {
                String template = contextOf(CutoutEditPage.this).getResources().getString(com.lanvorio.mmcameracts.R.string.max_layer_tip);
                String tip = String.format(template, 15);
                ToastUtils.show(contextOf(CutoutEditPage.this), tip);
                return;
            }
            if (layer == null || itemOf(layer) == null) {
                return;
            }
            EditItem sticker = itemOf(layer);
            FilterEffect copy = new FilterEffect(layer.getElement().copy(), layer.getBitmap());
            copy.mode = layer.mode;
            Matrix m = new Matrix(layer.getMatrix());
            m.postTranslate(20, 20);
            copy.setMatrix(m);

            // A state of 1 on the item read from the layer is set back to 0.
            if (sticker.state == 1) {
                sticker.state = 0;
            }

            // The insert index is read before the copy is added, so it counts the layers without
            // the copy.
            int defaultIndex = layerManagerOf(CutoutEditPage.this).getInsertIndex(sticker.type);
            editorOf(CutoutEditPage.this).addLayer(copy);
            editorOf(CutoutEditPage.this).setCurrent(copy);


            LayerState dupLayer = layerManagerOf(CutoutEditPage.this).duplicateOf(copy, defaultIndex);
            // When the manager makes no layer state for the copy, no history step is written and
            // the duplicate cannot be undone.
            if (dupLayer != null) {
                NodeResult cmd = NodeResult.bitmapLayer(historyOf(CutoutEditPage.this), copy, sectionOf(dupLayer.getTarget()), 1);
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUndoRedo();
            }
            String bizBanner = getLayerName(CutoutEditPage.this, layer);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "duplicate");
        }

        // A flipped filter effect gets a mask step built from its mask and pushed to the history;
        // other layers are only reported.
        @Override
        public void onLayerFlipped(@NonNull Layer layer) {
            if (layer instanceof FilterEffect) {
                FilterEffect sticker = (FilterEffect) layer;
                MaskLayer mask = sticker.getMask();

                NodeResult cmd = NodeResult.buildMask(historyOf(CutoutEditPage.this), sticker, mask, layerManagerOf(CutoutEditPage.this));
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUndoRedo();
            }
            String bizBanner = getLayerName(CutoutEditPage.this, layer);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "flip");
        }

        // While the AI panel runs, a delete is handled as a recut: the layer becomes the
        // selection's source and the AI flag is cleared, with no history entry.
        @Override
        public void onLayerDeleted(@NonNull Layer layer) {
            if (isAiDrxExecuting(CutoutEditPage.this)) {
                onLayerRemoved(layer);
                setAiActive(CutoutEditPage.this, false);
                return;
            }

            // The layer's state is read before the step is built; only a filter effect the manager
            // knows gets a filterLayer step with its section, and the selection is cleared in any
            // case.
            LayerState beforeSticker = layerManagerOf(CutoutEditPage.this).layerAt(layer);
            if (beforeSticker != null && !isAiDrxExecuting(CutoutEditPage.this) && layer instanceof FilterEffect) {
                FilterEffect after = (FilterEffect) layer;
                NodeResult cmd = NodeResult.filterLayer(historyOf(CutoutEditPage.this), layerManagerOf(CutoutEditPage.this), after, sectionOf(beforeSticker.getTarget()));
                historyOf(CutoutEditPage.this).push(cmd);
                refreshUndoRedo();
            }
            selectionOf(CutoutEditPage.this).clear();
            String bizBanner = getLayerName(CutoutEditPage.this, layer);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "delete");
        }

        // With StringUtils.isBlank() true nothing happens. Otherwise, in an AppCompatActivity, an
        // unlock dialog offers to clear the watermark; its unlock keeps the clear as the pending
        // action and opens the VIP page, so the layers are cleared only after a VIP grant.
        @Override
        public void onLayerChanged(@Nullable Layer layer) {
            if (StringUtils.isBlank()) {
                return;
            }
            if (contextOf(CutoutEditPage.this) instanceof androidx.appcompat.app.AppCompatActivity) {
                UnlockDialog dialog = new UnlockDialog();
                dialog.setUnlockListener(view -> clearWatermark(CutoutEditPage.this, () -> editorOf(CutoutEditPage.this).getStickerView().clearLayers()));
                dialog.show(((AppCompatActivity) contextOf(CutoutEditPage.this)).getSupportFragmentManager(), "CEditClearWaterMarkDialogFragment");
            }
        }


        // reset closes any sub page through clearPage(true), which also refreshes undo/redo and
        // the tools.
        @Override
        public void onLayersCleared() {
            CutoutEditPage.this.reset();
        }

        // The source picks the selection: 0 is reported as "all" and takes the session's source, 1
        // a watermark sticker (its owner) or another layer (its state's target), 2 the background
        // holder's target. Then the content panel shows if no panel is active, any sub page closes
        // and the canvas targets the layer.
        @Override
        public void onLayerAction(int source, @Nullable Layer target) {
            String bizBanner = null;
            switch (source) {
                case 0: {
                    selectionOf(CutoutEditPage.this).setSource(sessionOf(CutoutEditPage.this).getSourceOf());
                    bizBanner = "all";

                    break;
                }
                case 1: {
                    if (target instanceof BitmapSticker) {
                        EditorLayer item = sessionOf(CutoutEditPage.this).getOwner();
                        if (item != null) {
                            setSource(CutoutEditPage.this, item);
                        }
                        bizBanner = "watermark";
                    } else {
                        if ((target instanceof FilterEffect)) {
                            bizBanner = getLayerName(CutoutEditPage.this, target);
                        } else {
                            bizBanner = "forground";
                        }
                        LayerState layer = layerManagerOf(CutoutEditPage.this).layerAt(target);
                        if (layer != null && selectionOf(CutoutEditPage.this) != null) {
                            selectionOf(CutoutEditPage.this).setSource(layer.getTarget());
                        }
                    }
                    break;
                }
                case 2:
                    selectionOf(CutoutEditPage.this).setSource(backgroundHolderOf(CutoutEditPage.this).getTarget());
                    bizBanner = "background";

                    break;
                default:
                    break;

            }
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", null);

            // showContent makes the content view the active view, so later layer touches see a
            // panel open.
            if (activeViewOf(CutoutEditPage.this) == null) {
                showContent(CutoutEditPage.this, contentViewOf(CutoutEditPage.this));
            }
            resetPage(CutoutEditPage.this);
            editorOf(CutoutEditPage.this).setTarget(target);
        }

        @Override
        public void onLayerRotated(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onLayerSelected(@NonNull Layer layer) {
            if (activeViewOf(CutoutEditPage.this) == null) {
                showContent(CutoutEditPage.this, contentViewOf(CutoutEditPage.this));
            }
        }

        // A double click acts only when no panel, or the pipeline or content panel, is active. The
        // item type picks the action: 0 reopens the recut tool (step 2), 2 sets erase mode, 3
        // opens the text editor, 4 opens the export page (step 3), 8 does nothing; 5 and the
        // default act only while the double-click tip is hidden.
        @Override
        public void onLayerTouched(@NonNull Layer layer) {
            if (activeViewOf(CutoutEditPage.this) != null && activeViewOf(CutoutEditPage.this) != pipelineItemOf(CutoutEditPage.this) && activeViewOf(CutoutEditPage.this) != contentEffectOf(CutoutEditPage.this)) return;
            EditItem item = itemOf(layer);
            // itemOf returns null for a layer without element, and such a layer is not reported
            // either.
            if (item == null) return;
            int type = item.type;
            switch (type) {
                case 0:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setPendingItem(CutoutEditPage.this, true, 2);
                    }
                    break;
                case 8:
                    break;
                case 2:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setEraseMode(CutoutEditPage.this, true);
                    }
                    break;
                case 3:
                    TextEditorActivity.Companion.startSimple((Activity) contextOf(CutoutEditPage.this), "cutout_edit_page", 1001, new ItemParcel(item.textId, 0, false, 0));
                    break;
                case 4:
                    if (layer instanceof FilterEffect) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        setPendingItem(CutoutEditPage.this, true, 3);
                    }
                    break;
                case 5:
                    // Type 5 keeps the layer as the replace target and opens the cutout activity
                    // with request 1011.
                    if (layer instanceof FilterEffect && doubleClickTipOf(CutoutEditPage.this) == null) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        CutoutEditActivity.launchSimple((Activity) contextOf(CutoutEditPage.this), 1011);
                    }
                    break;
                default:
                    if (layer instanceof FilterEffect && doubleClickTipOf(CutoutEditPage.this) == null) {
                        setTarget(CutoutEditPage.this, (FilterEffect) layer);
                        // The default starts a free edit: a new layer state carrying the source
                        // path becomes the selection's source, busy is cleared and the canvas
                        // enters edit mode 2.
                        LayerState stickerState = sessionOf(CutoutEditPage.this).createState();
                        stickerState.setText(getSourcePath(CutoutEditPage.this));
                        setSource(CutoutEditPage.this, stickerState);
                        setBusyFlag(CutoutEditPage.this, false);
                        editorOf(CutoutEditPage.this).setEditMode(2);
                    }
                    break;
            }
            String bizBanner = getLayerName(CutoutEditPage.this, layer);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "double_click");
        }

        @Override
        public void onLayerDragStart(@NonNull Layer layer) {
            // A drag marks the page as dragging until the drag ends.
            CutoutEditPage.this.onTouchDown();
        }

        @Override
        public void onLayerMoved(@NonNull Layer layer) {
            refreshState();
        }

        @Override
        public void onLayerScaled(@NonNull Layer layer) {
            String bizBanner = getLayerName(CutoutEditPage.this, layer);
            callReportEvent(CutoutEditPage.this, "cutout_edit_function", bizBanner, "selection", "expand");
        }

        // Ends the drag that onLayerDragStart marked.
        @Override
        public void onLayerDragEnd(@NonNull Layer layer) {
            CutoutEditPage.this.onTouchUp();
        }

        @Override
        public void onLayerAdded(@NonNull Layer item) {
        }

        // Any change in the layer set refreshes the undo and redo icons.
        @Override
        public void onLayersChanged() {
            refreshUndoRedo();
        }

        // A filter effect becomes the replace target; for any layer the cutout activity then opens
        // with request 1011.
        @Override
        public void onLayerSendBack(@NonNull Layer layer) {
            if (layer instanceof FilterEffect) {
                setTarget(CutoutEditPage.this, (FilterEffect) layer);
            }
            CutoutEditActivity.launchSimple((Activity) contextOf(CutoutEditPage.this), 1011);
        }
    };
  /**
   * Callbacks of a cutout session: onStageChanged records the stage the session reached,
   * onCutoutResult the style picked, and close or onFinished act on both.
   */
  public interface CutoutSessionListener {
    void close();

    void onCutoutResult(int resultCode, RewardStyle style, int index);

    void onStageChanged(int stage);

    void onFinished();
  }

  /**
   * resultCode holds the last stage given to onStageChanged and pendingStyle the style of a result
   * whose code was 0; close and onFinished read both.
   */
  public CutoutSessionListener cutoutSession = new CutoutSessionListener() {
    public int resultCode;
    public RewardStyle pendingStyle;

    @Override
    public void close() {
      // The pending style is dropped first, so nothing is applied for this session afterwards, and
      // the back event logs the last stage as its final field.
      pendingStyle = null;
      setCutoutRunning(CutoutEditPage.this, false);
      StatEvents.logFullStat("cutout_cut_page",
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).from : null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).itemId : null,
          "back", null, null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).groupName : null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).materialId : null,
          String.valueOf(resultCode)
      );
      // At stage 0 with a sub page open the host goes back to stage 1 and the flags stay as they
      // are.
      if (resultCode == 0 && panelOf(CutoutEditPage.this) != null) {
        ((CutoutHost) hostOf(CutoutEditPage.this)).setStage(1);
        return;
      }
      if (guideOf(CutoutEditPage.this) != null) {
        CutoutGuide.dismiss();
      }
      // Running, pending and animating are cleared before the stage decides: 9 and 11 finish the
      // cutout, 10 resets the ad state, and 3 with an active panel view returns the host to stage
      // 1 and keeps the session.
      resetCutoutState(CutoutEditPage.this);
      if (resultCode != 3) {
        switch (resultCode) {
          case 9:
          case 11:
            finishCutout();
            break;
          case 10:
            CutoutEditPage.this.resetAdState();
            break;
          default:
            break;
        }
      } else if (activeViewOf(CutoutEditPage.this) != null) {
        ((CutoutHost) hostFor(CutoutEditPage.this)).setStage(1);
        return;
      }
      // The other paths end with no active session.
      setActiveSession(CutoutEditPage.this, null);
    }

    @Override
    public void onCutoutResult(int resultCode, RewardStyle style, int index) {
      setCutoutPending(CutoutEditPage.this, false);
      if (resultCode == 0) {
        pendingStyle = style;
      }
    }

    @Override
    public void onStageChanged(int stage) {
      this.resultCode = stage;
      setCutoutAnimating(CutoutEditPage.this, false);
    }

    @Override
    public void onFinished() {
      setCutoutRunning(CutoutEditPage.this, false);
      if (guideOf(CutoutEditPage.this) != null) {
        CutoutGuide.dismiss();
      }
      if (isCutoutDismissed(CutoutEditPage.this)) {
        finishCutout();
      } else {
        setCutoutShown(CutoutEditPage.this, false);
      }
      setCutoutAllowed(CutoutEditPage.this, false);
      if (pendingStyle != null) {
        // Applies the chosen style according to the stage the session ended in.
        switch (resultCode) {
          case 0x0:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            applyCutoutStyle(pendingStyle, false);
            break;
          case 1:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            applyCutoutStyle(pendingStyle, true);
            break;
          case 3:
          // The style is saved rather than applied, then the cutout is refreshed.
          case 12:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            saveCutoutState(CutoutEditPage.this, pendingStyle);
            refreshCutout();
            break;
          // Stages 6 and 9 record the result as not saved and stage 11 as saved; all three then
          // finish the cutout, which closes the sub page and refreshes undo/redo.
          case 6:
          case 9:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            applyCutoutResult(
                CutoutEditPage.this,
                cutoutIndexOf(CutoutEditPage.this),
                pendingStyle,
                false);
            finishCutout();
            break;
          // Stage 10 loads the model with the style: the loading view shows and the content
          // container hides.
          case 10:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            loadCutoutModel(pendingStyle);
            loadingViewOf(CutoutEditPage.this).setVisibility(View.VISIBLE);
            cutoutContainerOf(CutoutEditPage.this).setVisibility(View.GONE);
            break;
          case 11:
            CutoutEditPage.this.rewardStyle = pendingStyle;
            applyCutoutResult(
                CutoutEditPage.this,
                cutoutIndexOf(CutoutEditPage.this),
                pendingStyle,
                true);
            finishCutout();
            break;
          default:
            break;
        }
      }
      // With no pending style the label is null as well, not "no_cut".
      String label = pendingStyle == null || pendingStyle.cutoutLabel != null
          ? null : "no_cut";
      // The edit history is emptied once the session finishes.
      getGoods(CutoutEditPage.this).clear();
      StatEvents.logDetailedStat("cutout_cut_page",
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).from : null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).itemId : null,
          "next", null, null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).groupName : null,
          paramsOf(CutoutEditPage.this) != null
              ? paramsOf(CutoutEditPage.this).materialId : null,
          String.valueOf(resultCode),
          label
      );
    }
  };

    /**
     * Its callbacks take no action; exportListenerOf hands it out.
     */
    public ExportListener exportListener = new ExportListener() {

        public void onExportSuccess(final String path) {
        }

        public void onExportError() {
        }

        public void onExportCancel() {
        }
    };
/**
 * 抠图编辑页面。
 *
 * <p>处理图层的选择、重新抠图、删除、复制、翻转、双击编辑及水印清除等交互。</p>
 */

    public interface ToggleListener {
        void onToggle(boolean enabled);
    }

    /**
     * Builds the page's helpers and history names, picks maxStage (3 for a privileged user or when
     * z is set, else 7) and reads the stored filter and style indices.
     */
    public CutoutEditPage(Activity activity, AdRequest adRequest, TemplateDownloader templateDownloader, boolean z) {
        this.templateDownloader = templateDownloader;
        this.activity = activity;
        this.adRequest = adRequest;
        // The same history object is reached through presenter, historyStack, goodsListPresenter
        // and action from here on.
        this.presenter = editSession.getHistory();
        // The history is read under these names too.
        this.historyStack = this.goodsListPresenter = this.action = this.presenter;
        this.tracker = new Tracker(adRequest);
        // The tracker is built first and takes the section source as its listener once that source
        // exists.
        this.adapter = new EditSectionSource(this, adRequest, this.tracker);
        this.tracker.setListener(this.adapter);
        this.stickerEditor = new StickerEditor();
        this.shadowParams = new ShadowParams();
        if (VipManager.INSTANCE.isPrivileged() || z) {
            this.maxStage = 3;
        } else {
            this.maxStage = 7;
        }
        this.filterIndex = SettingsFacade.getInt("oayigFe", 0);
        this.styleIndex = SettingsFacade.getInt("qPpOYwy", 0);
        // Stored indices outside 0..2 fall back to the first option
        int i = this.filterIndex;
        if (i < 0 || i > 2) {
            this.filterIndex = 0;
        }
        int i2 = this.styleIndex;
        if (i2 < 0 || i2 > 2) {
            this.styleIndex = 0;
        }
        // The style index then becomes 2 whatever was read, and a filter index of 1 becomes 2: a
        // stored filter of 1 ends as 2, one of 5 as 0, one of 2 stays 2.
        this.styleIndex = 2;
        if (this.filterIndex == 1) {
            this.filterIndex = 2;
        }
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // Registers the page with the pending task queue, whose results reach onEventMainThread;
        // release removes it again.
        PendingTaskQueue.addIfAbsent(this);
        // Each page adds its own callback, which release removes again. Every time the event
        // fires, it advances this page to stage 3.
        EditorEvents.instance.addCallback(this.stageCallback = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CutoutEditPage.setStage(CutoutEditPage.this, 3);
                return null;
            }
        });
        initialized = true;
    }

    /** The stats label of a layer: the name of its element. */
    public String resolveLayerName(Layer layer) {
        BackgroundLayerElement element = layer != null ? layer.getElement() : null;
        return element != null ? element.name : null;
    }

    /**
     * A page-level event: category "cutout_edit_page" with no label or value.
     */
    public void reportEvent(String action) {
        reportEvent("cutout_edit_page", action, null, null);
    }

    /**
     * A chain stat with no extra field.
     */
    public void reportEvent(String category, String action, String label, String value) {
        StatEvents.logChainStat(category, action, label, value, null);
    }

    public void trackEvent(String category, String action, String label, String value, String extra) {
        StatEvents.logChainStat(category, action, label, value, extra);
    }

    /**
     * A large event of seven fields; the eighth argument is always null.
     */
    public void logEvent(String category, String action, String label, String extra, String extra2,
            String extra3, String extra4) {
        StatEvents.logLargeEvent(category, action, label, extra, extra2, extra3, extra4, null);
    }

    /**
     * The static accessors below read or write one field of the page; the setters return the value
     * they stored.
     */
    public static EditItem getCurrentItem(CutoutEditPage page) {
        return page.getEditItem();
    }

    public static String getAdSource(CutoutEditPage page) {
        return page.adId;
    }

    public static String setAdSource(CutoutEditPage page, String source) {
        page.adId = source;
        return source;
    }

    /**
     * setEditing and isEditing read and write the flag that the undo and redo buttons check.
     */
    public static boolean setEditing(CutoutEditPage page, boolean editing) {
        page.editing = editing;
        return editing;
    }

    public static boolean isEditing(CutoutEditPage page) {
        return page.editing;
    }

    public static void setAiActive(CutoutEditPage page, boolean active) {
        page.aiRunning.set(active);
    }

    public static boolean isAiDrxExecuting(CutoutEditPage page) {
        return page.aiRunning.get();
    }

    /**
     * setEraserActive and setEraseMode write the same eraseMode field.
     */
    public static boolean setEraserActive(CutoutEditPage page, boolean active) {
        page.eraseMode = active;
        return active;
    }

    public static EditHelper editHelperOf(CutoutEditPage page) {
        return page.editHelper;
    }

    public static AtomicBoolean getProcessing(CutoutEditPage page) {
        return page.processing;
    }

    public static EditPanelView accessEditPanel(CutoutEditPage page) {
        return page.editCanvas;
    }

    public static View accessBottomPanel(CutoutEditPage page) {
        return page.bottomView;
    }

    /**
     * Reads the static tipsEnabled; the page passed in is not used.
     */
    public static boolean isDoubleClickTipEnabled(CutoutEditPage page) {
        return tipsEnabled;
    }

    public static boolean setCutoutRunning(CutoutEditPage page, boolean running) {
        page.cutoutRunning = running;
        return running;
    }

    public static boolean setCutoutAnimating(CutoutEditPage page, boolean animating) {
        page.cutoutAnimating = animating;
        return animating;
    }

    public static boolean setCutoutPending(CutoutEditPage page, boolean pending) {
        page.cutoutPending = pending;
        return pending;
    }

    public static boolean setCutoutShown(CutoutEditPage page, boolean shown) {
        page.cutoutVisible = shown;
        return shown;
    }

    public static boolean setCutoutAllowed(CutoutEditPage page, boolean allowed) {
        page.cutoutAllowed = allowed;
        return allowed;
    }

    public static boolean isCutoutDismissed(CutoutEditPage page) {
        return page.cutoutDismissed;
    }

    public static boolean setBusyFlag(CutoutEditPage page, boolean busy) {
        page.busy = busy;
        return busy;
    }

    public static boolean setReady(CutoutEditPage page, boolean ready) {
        page.ready = ready;
        return ready;
    }

    public static boolean setEraseMode(CutoutEditPage page, boolean eraseMode) {
        page.eraseMode = eraseMode;
        return eraseMode;
    }

    /** The layer that the next picked image (status 7) replaces. */
    public static FilterEffect setTarget(CutoutEditPage page, FilterEffect target) {
        page.filterEffect = target;
        return target;
    }

    /** Stores the sub page step to open; with advance set, opens it at once. */
    public static void setPendingItem(CutoutEditPage page, boolean advance, int step) {
        page.pendingStep = step;
        if (advance) {
            page.advanceStep();
        }
    }

    /**
     * setPendingAction and setPendingWatermark write the same unlockCallback, so a template unlock
     * and a watermark action replace each other, and a VIP grant runs whichever was set last.
     */
    public static Action setPendingAction(CutoutEditPage page, Action action) {
        page.unlockCallback = action;
        return action;
    }

    public static Action setPendingWatermark(CutoutEditPage page, Action action) {
        page.unlockCallback = action;
        return action;
    }

    public static CutoutGuideFragment guideOf(CutoutEditPage page) {
        return page.guideFragment;
    }

    /**
     * getAdLayout builds the loading layout on first use, so this returns null only when the root
     * is not a ViewGroup.
     */
    public static LoadingLayout getLoadingView(CutoutEditPage page) {
        return page.getAdLayout();
    }

    public static View loadingViewOf(CutoutEditPage page) {
        return page.mLoadingView;
    }

    public static View getNiView(CutoutEditPage page) {
        return page.captionView;
    }

    /**
     * The v2 and v3 views are looked up in the root on each call.
     */
    public static View getV2View(CutoutEditPage page) {
        return page.rootView.findViewById(R.id.v2);
    }

    public static View getV3View(CutoutEditPage page) {
        return page.rootView.findViewById(R.id.v3);
    }

    public static String getLayerName(CutoutEditPage page, Layer layer) {
        return page.resolveLayerName(layer);
    }

    public static EditPanelView getEditorView(CutoutEditPage page) {
        return page.editorCanvas;
    }

    public static BlurSettings getActiveBlurSettings(CutoutEditPage page) {
        return page.blurSettings;
    }

    public static DataHolder getDataHolder(CutoutEditPage page) {
        return page.dataHolder;
    }

    public static EditSession getSession(CutoutEditPage page) {
        return page.editSession;
    }

    public static boolean isLocked(CutoutEditPage page) {
        return page.locked;
    }

    public static int getStage(CutoutEditPage page) {
        return page.stage;
    }

    public static int setStage(CutoutEditPage page, int stage) {
        page.stage = stage;
        return stage;
    }

    public static String getAdPosition(CutoutEditPage page) {
        return page.adPosition;
    }

    public static String setAdPosition(CutoutEditPage page, String adPosition) {
        page.adPosition = adPosition;
        return adPosition;
    }

    public static boolean setSaved(CutoutEditPage page, boolean saved) {
        page.saved = saved;
        return saved;
    }

    public static boolean setRewardLoading(CutoutEditPage page, boolean loading) {
        page.rewardLoading = loading;
        return loading;
    }

    public static EditPanelView getAd(CutoutEditPage page) {
        return page.ad;
    }

    public static Activity getHostActivity(CutoutEditPage page) {
        return page.hostActivity;
    }

    public static String getSourcePath(CutoutEditPage page) {
        return page.sourcePath;
    }

    public static View getContentView(CutoutEditPage page) {
        return page.contentView;
    }

    public static View accessContentView(CutoutEditPage page) {
        return page.contentView;
    }

    public static View accessRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static EditPanelView getEditCanvas(CutoutEditPage page) {
        return page.editCanvas;
    }

    public static EditPanelView editorOf(CutoutEditPage page) {
        return page.editorView;
    }

    /**
     * The activity passed to the constructor.
     */
    public static Context contextOf(CutoutEditPage page) {
        return page.activity;
    }

    public static HistoryCallback historyOf(CutoutEditPage page) {
        return page.historyStack;
    }

    public static EditLayerManager layerManagerOf(CutoutEditPage page) {
        return page.layerManager;
    }

    /**
     * The background tabs' panel was dragged (offsetPixels down from its open place): the canvas
     * follows it by half, so the picture stays centred in the room above; (0, 0) puts it back.
     */
    public static void setCutoutAlpha(CutoutEditPage page, float offset, int offsetPixels) {
        // e.g. a drag of 300 px moves the canvas 150 px down, and 0 puts it back; the float offset
        // is not read.
        page.editorView.setTranslationY(offsetPixels / 2f);
    }

    /** The panel shown under the canvas; null closes the one shown. */
    public static void setPendingCutout(CutoutEditPage page, Page panel) {
        // A non-null panel opens through showSubPage; null closes the open page without refreshing
        // undo/redo.
        if (panel != null) {
            page.showSubPage(panel);
        } else if (page.page != null) {
            page.clearPage(false);
        }
    }

    /** The path of the background picture previewed last. */
    public static void setCurrentPath(CutoutEditPage page, String path) {
        page.lastPath = path;
    }

    public static String getCurrentPath(CutoutEditPage page) {
        return page.lastPath;
    }

    /** Whether a background picture is shown, not the blank background. */
    public final boolean hasCustomBackground() {
        // Both checks are needed: hasBackground alone does not say that a bitmap is there.
        return editorView.hasBackground() && editorView.getBackgroundBitmap() != null;
    }

    public final void setPendingPath(String path) {
        pendingPath = path;
    }

    /** The layer whose picture a picked one replaces (status 7 of loadImage); null adds a layer. */
    public static FilterEffect getCutoutTarget(CutoutEditPage page) {
        return page.filterEffect;
    }

    public static void applyCutoutTarget(CutoutEditPage page, FilterEffect target, String path, String id) {
        page.replaceSticker(target, path, id);
    }

    /** The template applied last (its count 4 marks a sticker template). */
    public static TemplateSpec getLastResult(CutoutEditPage page) {
        return page.currentTemplate;
    }

    /** A sticker was added from the tabs: undo/redo and the canvas follow. */
    public static void notifyItemAdded(CutoutEditPage page) {
        // refreshState refreshes undo/redo and then the canvas.
        page.refreshState();
    }

    /** The loading overlay while a template for the background is fetched. */
    public static void setVisible(CutoutEditPage page, boolean visible) {
        // Turning it off only clears the flag; the overlay layout stays as it was.
        page.setLoading(visible);
        if (visible) {
            page.showLoading();
        }
    }

    /** A locked pick shows the lock tip, as a locked cutout does. */
    public static void updateLock(CutoutEditPage page, boolean locked) {
        if (locked) {
            // An unlocked pick changes nothing.
            page.showLockedTip();
        }
    }

    /** The background tabs (panels 22005/22006), or null before they open. */
    public static TabHostFragment getTabHost(CutoutEditPage page) {
        // The crop layer of the tool menu, or null before initViews creates the menu.
        return page.menuHost != null ? page.menuHost.getCropLayer() : null;
    }

    /** The background picked in the tabs is kept: saved with its item, and its item found again by id. */
    public static void attachAd(CutoutEditPage page, PhotoLayer background) {
        // A background without sticker item still replaces shadowBitmap but adds no entry to the
        // map.
        page.shadowBitmap = background;
        if (background.stickerItem != null) {
            page.itemMap.put(background.getId(), background.stickerItem);
        }
    }

    public static EditLayerManager getLayerManager(CutoutEditPage page) {
        return page.layerManager;
    }

    /**
     * getCallback and getMenuListener both return the base page's listener.
     */
    public static MenuCallback getCallback(CutoutEditPage page) {
        return page.listener;
    }

    public static MenuCallback getMenuListener(CutoutEditPage page) {
        return page.listener;
    }

    public static BackgroundHolder backgroundHolderOf(CutoutEditPage page) {
        return page.backgroundHolder;
    }

    public static View pipelineItemOf(CutoutEditPage page) {
        return page.pipelineItem;
    }

    public static FilterEffect contentEffectOf(CutoutEditPage page) {
        return page.contentEffect;
    }

    public static int cutoutIndexOf(CutoutEditPage page) {
        return page.cutoutIndex;
    }

    public static EditPanelView hostOf(CutoutEditPage page) {
        return page.host;
    }

    public static EditPanelView hostFor(CutoutEditPage page) {
        return page.host;
    }

    public static CutoutTemplate getTemplate(CutoutEditPage page) {
        return page.mTemplate;
    }

    public static ImageLayer getSelectedLayer(CutoutEditPage page) {
        return page.selectedLayer;
    }

    public static ImageLayer setSelectedLayer(CutoutEditPage page, ImageLayer layer) {
        page.selectedLayer = layer;
        return layer;
    }

    /**
     * currentSection, getSection, setSection and assignSection all use the base page's section
     * field.
     */
    public static Section currentSection(CutoutEditPage page) {
        return page.section;
    }

    public static EditPanelView accessImageView(CutoutEditPage page) {
        return page.imageView;
    }

    /**
     * The binding accessors below all return the same binding that initViews makes.
     */
    public static CutoutPageBinding getBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static CutoutPageBinding bindingOf(CutoutEditPage page) {
        return page.binding;
    }

    public static void doSendFullEvent(CutoutEditPage page, String s, String s1, String s2,
            String s3, String s4, String s5, String s6) {
        page.logEvent(s, s1, s2, s3, s4, s5, s6);
    }

    public static CutoutPageBinding requireBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static CutoutPageBinding currentBinding(CutoutEditPage page) {
        return page.binding;
    }


    public static Session sessionOf(CutoutEditPage page) {
        return page.session;
    }

    public static boolean setOverlayShown(CutoutEditPage page, boolean z) {
        page.overlayShown = z;
        return z;
    }

    public static FrameLayout getContainer(CutoutEditPage page) {
        return page.container;
    }

    public static PreviewController getPreviewController(CutoutEditPage page) {
        return page.previewController;
    }

    public static CutoutPageBinding pageBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static Section setSection(CutoutEditPage page, Section section) {
        page.section = section;
        return section;
    }

    public static void doSendEvent(CutoutEditPage page, String s, String s1, String s2,
            String s3) {
        page.reportEvent(s, s1, s2, s3);
    }

    public static CutoutPageBinding layoutBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static void postEvent(CutoutEditPage page, String s, String s1, String s2, String s3) {
        page.reportEvent(s, s1, s2, s3);
    }

    public static Handler getMainHandler(CutoutEditPage page) {
        return page.mainHandler;
    }

    public static String getLayerLabel(CutoutEditPage page, Layer layer) {
        return page.resolveLayerName(layer);
    }

    public static String getLayerTitle(CutoutEditPage page, Layer layer) {
        return page.resolveLayerName(layer);
    }

    public static CutoutPageBinding viewBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static Section getSection(CutoutEditPage page) {
        return page.section;
    }

    public static void callResetState(CutoutEditPage page) {
        page.resetState();
    }

    public static Section assignSection(CutoutEditPage page, Section section) {
        page.section = section;
        return section;
    }

    public static CutoutPageBinding boundViews(CutoutEditPage page) {
        return page.binding;
    }

    public static void doSendEventWithExtra(CutoutEditPage page, String s, String s1,
            String s2, String s3, String s4) {
        page.trackEvent(s, s1, s2, s3, s4);
    }

    public static CutoutPageBinding bindingRef(CutoutEditPage page) {
        return page.binding;
    }

    public static View contentViewOf(CutoutEditPage page) {
        return page.contentView;
    }

    /**
     * The notice-params accessors below all return the field that setStatus stores.
     */
    public static NoticeParams noticeParamsOf(CutoutEditPage page) {
        return page.noticeParams;
    }

    /**
     * Enables or disables both the toolbar and the bottom bar.
     */
    public static void callSetMenuVisible(CutoutEditPage page, boolean visible) {
        page.setMenuEnabled(visible);
    }

    public static NoticeParams readNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static Object payloadOf(CutoutEditPage page) {
        return page.payload;
    }

    public static boolean isCutoutAllowed(CutoutEditPage page) {
        return page.cutoutAllowed;
    }

    public static NoticeParams fetchNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static NoticeParams loadNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callSendEvent(CutoutEditPage page, String category, String action, String label,
            String value, String source, String target, String extra) {
        page.logEvent(category, action, label, value, source, target, extra);
    }

    public static View rootViewOf(CutoutEditPage page) {
        return page.rootView;
    }

    public static View readRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static NoticeParams obtainNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callShowMessage(CutoutEditPage page, String message) {
        page.showToast(message);
    }

    public static String editIdOf(CutoutEditPage page) {
        return page.editId;
    }

    public static int setLayoutMode(CutoutEditPage page, int mode) {
        page.layoutMode = mode;
        return mode;
    }

    public static NoticeParams currentNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static String setEditId(CutoutEditPage page, String id) {
        page.editId = id;
        return id;
    }

    public static ExportListener exportListenerOf(CutoutEditPage page) {
        return page.exportListener;
    }

    public static NoticeParams pageNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    /**
     * Writes cutoutAllowed directly, like setCutoutAllowed.
     */
    public static void callSetCutoutEnabled(CutoutEditPage page, boolean enabled) {
        page.cutoutAllowed = enabled;
    }

    public static NoticeParams accessNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static View currentRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static NoticeParams takeNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }


    public static NoticeParams queryNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callSendAction(CutoutEditPage page, String category, String action, String label, String value) {
        page.reportEvent(category, action, label, value);
    }

    public static Map extrasOf(CutoutEditPage page) {
        return page.extras;
    }

    public static boolean isCutoutAnimating(CutoutEditPage page) {
        return page.cutoutAnimating;
    }

    public static boolean setLoading(CutoutEditPage page, boolean loading) {
        page.loading = loading;
        return loading;
    }

    public static View maskViewOf(CutoutEditPage page) {
        return page.maskView;
    }

    public static int pageSizeOf(CutoutEditPage page) {
        return page.pageSize;
    }

    public static boolean setCanAdvance(CutoutEditPage page, boolean canAdvance) {
        page.canAdvance = canAdvance;
        return canAdvance;
    }

    public static NoticeParams resolveNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void invokeSendAction(CutoutEditPage page, String category, String action, String label,
            String value) {
        page.reportEvent(category, action, label, value);
    }

    public static NoticeParams lookupNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static Object readPayload(CutoutEditPage page) {
        return page.payload;
    }

    public static NoticeParams peekNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callUpdatePaused(CutoutEditPage page, boolean paused) {
        page.paused = paused;
    }

    public static NoticeParams retrieveNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    // Static accessors used from the page's inner and anonymous classes.

    public static PageHost getHost(CutoutEditPage page) {
        return page.pageHost;
    }

    public static boolean isFreeDrawMode(CutoutEditPage page) {
        return page.mFreeDrawMode;
    }

    /**
     * Same body as getHost; each numbered getHostN returns the same pageHost, so any of them can be
     * used interchangeably.
     */
    public static PageHost getHost2(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost3(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost4(CutoutEditPage page) {
        return page.pageHost;
    }

    public static boolean isRewardGranted(CutoutEditPage page) {
        return page.mRewardGranted;
    }

    public static PageHost getHost5(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost6(CutoutEditPage page) {
        return page.pageHost;
    }

    public static void callTrackEvent(CutoutEditPage page, String first, String second, String third, String fourth,
            String fifth) {
        page.trackEvent(first, second, third, fourth, fifth);
    }

    public static PageHost getHost7(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost8(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost9(CutoutEditPage page) {
        return page.pageHost;
    }

    public static void callReportEvent(CutoutEditPage page, String first, String second, String third,
            String fourth) {
        page.reportEvent(first, second, third, fourth);
    }

    public static PageHost getHost10(CutoutEditPage page) {
        return page.pageHost;
    }

    public static boolean setCutoutMode(CutoutEditPage page, boolean cutoutMode) {
        page.mCutoutMode = cutoutMode;
        return cutoutMode;
    }

    public static Object getData(CutoutEditPage page) {
        return page.mData;
    }

    public static void callUpdateProgress(CutoutEditPage page, int progress) {
        page.progress = progress;
    }

    public static PageHost getHost11(CutoutEditPage page) {
        return page.pageHost;
    }

    public static void callTrackEvent2(CutoutEditPage page, String first, String second, String third, String fourth,
            String fifth) {
        page.trackEvent(first, second, third, fourth, fifth);
    }

    public static PageHost getHost12(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost13(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost14(CutoutEditPage page) {
        return page.pageHost;
    }

    public static boolean setRewardGranted(CutoutEditPage page, boolean granted) {
        page.mRewardGranted = granted;
        return granted;
    }

    public static PageHost getHost15(CutoutEditPage page) {
        return page.pageHost;
    }

    public static CutoutTemplate setTemplate(CutoutEditPage page,
            CutoutTemplate template) {
        page.mTemplate = template;
        return template;
    }

    public static String setRewardScene(CutoutEditPage page, String scene) {
        page.mRewardScene = scene;
        return scene;
    }

    public static int setRewardCount(CutoutEditPage page, int count) {
        page.mRewardCount = count;
        return count;
    }

    public static PageHost getHost16(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost17(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost18(CutoutEditPage page) {
        return page.pageHost;
    }

    public static void callLogEvent(CutoutEditPage page, String first, String second, String third,
            String fourth, String fifth, String sixth, String seventh) {
        page.logEvent(first, second, third, fourth, fifth, sixth, seventh);
    }

    public static View getRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static PageHost getHost19(CutoutEditPage page) {
        return page.pageHost;
    }

    public static PageHost getHost20(CutoutEditPage page) {
        return page.pageHost;
    }


    /**
     * Replays one history step. isUndo picks the old side of the change, else the new: 101 is a
     * background change, 102 a layer node change, 103 a template group and 104 a template step.
     * Other types only get the final posted refresh, which redraws the layers and refreshes
     * undo/redo once the step's view work has run.
     */
    public final void applyStep(NodeResult nodeResult,boolean isUndo){
        if(nodeResult == null){
            return;
        }
        switch (nodeResult.type){
            case 101:
                BackgroundChange backgroundChange = nodeResult.background;
                // Background change kinds: 0 replaces the background, 3 replaces it together with
                // its mask layer, and 2 puts back the old background and mask on undo and clears
                // both on redo.
                switch (backgroundChange.type){
                    case 0:
                        ElementMask elementMask =  isUndo ? backgroundChange.oldElement : backgroundChange.newElement;
                        // The canvas background and its layer mask are cleared, the history's mask
                        // becomes empty and shadowBitmap a fresh record.
                        if(elementMask.type == 0){
                            //空白
                            editView.clearBackground();
                            presenter.elementMask = ElementMask.empty();
                            guideFragment.reload();
                            onStepApplied(nodeResult);
                            shadowBitmap = new PhotoLayer();
                            editView.getStickerView().setBackgroundLayerMask(null);
                            guideFragment.reload();
                        } else{
                            Bitmap mask = elementMask.getBitmap();
                            // A non-blank element whose bitmap is null changes nothing until the
                            // final posted refresh.
                            if(mask != null){
                                guideFragment.reload();
                                editView.setBackgroundBitmap(mask,elementMask.background.imageAdjustments);
                                editView.setBackgroundLayerElement(elementMask.background);
                                presenter.elementMask = elementMask.copy();
                                onStepApplied(nodeResult);
                                // shadowBitmap takes the item stored under the element's key, so a
                                // background picked earlier through attachAd gets its sticker item
                                // back.
                                shadowBitmap.stickerItem = itemMap.get(elementMask.background.key);
                                shadowBitmap.blur = elementMask.background.maskOverlay;
                                shadowBitmap.name = elementMask.background.name;
                                shadowBitmap.adjust = elementMask.background.imageAdjustments;
                            }
                        }
                        break;
                    case 3:
                        ElementMask elementMask2 =  isUndo ? backgroundChange.oldElement : backgroundChange.newElement;
                        if(elementMask2.type == 0){
                            //空白
                            editView.clearBackground();;
                            presenter.elementMask = ElementMask.empty();
                            guideFragment.reload();
                            onStepApplied(nodeResult);
                            shadowBitmap = new PhotoLayer();
                            editView.getStickerView().setBackgroundLayerMask(null);
                            guideFragment.reload();
                        } else{
                            Bitmap mask = elementMask2.getBitmap();
                            if(mask != null){
                                guideFragment.reload();
                                editView.setBackgroundBitmap(mask,elementMask2.background.imageAdjustments);
                                editView.setBackgroundLayerElement(elementMask2.background);
                                applyMask(elementMask2);
                                presenter.elementMask = elementMask2.copy();
                                onStepApplied(nodeResult);
                                shadowBitmap.stickerItem = itemMap.get(elementMask2.background.key);
                                shadowBitmap.blur = elementMask2.background.maskOverlay;
                                shadowBitmap.name = elementMask2.background.name;
                                shadowBitmap.adjust = elementMask2.background.imageAdjustments;
                                NodeLayer nodeChange1 = elementMask2.mask;
                                // With no mask node the mask layer is removed; otherwise the
                                // sticker editor rebuilds it from the node with isUndo passed as
                                // false.
                                if(nodeChange1 == null){
                                    editView.getStickerView().setBackgroundLayerMask(null);
                                    guideFragment.reload();
                                }else{
                                    stickerEditor.handleResult(nodeChange1,false,guideFragment,itemMap);
                                }
                            }
                        }
                        break;
                    case 2:
                        if(isUndo){
                            ElementMask elementMask3 = backgroundChange.oldElement;
                            Bitmap mask = elementMask3.getBitmap();
                            if(mask != null){
                                guideFragment.reload();
                                editView.setBackgroundBitmap(mask,elementMask3.background.imageAdjustments);
                                editView.setBackgroundLayerElement(elementMask3.background);
                                applyMask(elementMask3);
                                presenter.elementMask = elementMask3.copy();
                                onStepApplied(nodeResult);
                                shadowBitmap.stickerItem = itemMap.get(elementMask3.background.key);
                                shadowBitmap.blur = elementMask3.background.maskOverlay;
                                shadowBitmap.name = elementMask3.background.name;
                                shadowBitmap.adjust = elementMask3.background.imageAdjustments;
                            }
                            // The old mask node goes to handleOther with isUndo true; the history
                            // then keeps the old element without its mask.
                            stickerEditor.handleOther(elementMask3.mask,isUndo,guideFragment,itemMap);
                            presenter.elementMask = elementMask3.copy();
                            presenter.elementMask.mask = null;
                            guideFragment.reload();
                        }else{
                            editView.clearBackground();
                            // The mask layer's page is looked up before the mask is cleared, so it
                            // can still be found and removed from the layer manager.
                            BasePage basePage = layerManager.findPage(editView.getStickerView().getBackgroundLayerMask());
                            if(basePage != null){
                                layerManager.removePage(basePage);
                            }
                            editView.getStickerView().setBackgroundLayerMask(null);
                            shadowBitmap = new PhotoLayer();
                            presenter.elementMask = ElementMask.empty();
                            guideFragment.reload();
                        }
                        break;
                }
                break;
            case 102:
                NodeChange nodeChange = nodeResult.layer;
                switch (nodeChange.type){
                    case 1:
                        // Action 1 always passes newNode; stickerEditor gets isUndo and picks the
                        // direction itself. Action 2 below works the same way.
                        stickerEditor.handleResult(nodeChange.newNode, isUndo,guideFragment,itemMap);
                        break;
                    case 0:
                        // Action 0 removes the node of the chosen side.
                        NodeLayer changeNode =  isUndo ? nodeChange.oldNode : nodeChange.newNode;
                        stickerEditor.removeNode(changeNode);
                        break;
                    case 2:
                        stickerEditor.handleOther(nodeChange.newNode, isUndo,guideFragment,itemMap);
                        break;
                }
                break;
            case 103:
                // A template group: the background of the chosen side is applied as in 101 (a null
                // mask leaves the background as it is), then each node of the group is applied to
                // the layer with its id, if the manager still has it, and added to the history.
                TemplateGroup templateGroup =  nodeResult.group;
                ElementMask bgMask =  isUndo ? templateGroup.oldMask : templateGroup.mask;
                if(bgMask != null){
                    if(bgMask.type == 0){
                        //空白
                        editView.clearBackground();
                        presenter.elementMask = ElementMask.empty();
                        guideFragment.reload();
                        onStepApplied(nodeResult);
                        shadowBitmap = new PhotoLayer();
                    } else{
                        Bitmap mask = bgMask.getBitmap();
                        if(mask != null){
                            guideFragment.reload();
                            editView.setBackgroundBitmap(mask,bgMask.background.imageAdjustments);
                            editView.setBackgroundLayerElement(bgMask.background);
                            applyMask(bgMask);
                            presenter.elementMask = bgMask.copy();
                            shadowBitmap.stickerItem = itemMap.get(bgMask.background.key);
                            if(bgMask.background != null){
                                shadowBitmap.blur = bgMask.background.maskOverlay;
                                shadowBitmap.name = bgMask.background.name;
                            }else{
                                shadowBitmap.blur = null;
                            }

                        }
                        // Unlike the background change, undo/redo refresh here even when the
                        // bitmap was null.
                        onStepApplied(nodeResult);
                    }
                }
                for (NodeChange change : templateGroup.nodes){
                    NodeLayer nodeChange1 = isUndo ? change.oldNode : change.newNode;
                    Layer provider = layerManager.findProvider(nodeChange1.id);
                    if(provider != null){
                        layerManager.applyNode(provider, nodeChange1);
                    }
                    presenter.addAdapter(nodeChange1);
                }
                editView.invalidateLayers();
                break;
            case 104:
                // A template step: the history index becomes step on undo and step + 1 on redo,
                // e.g. step 4 gives 4 on undo and 5 on redo; the mask and layer list of that side
                // are restored.
                app.template.node.diff.TemplateNodeChange toastUtils = nodeResult.template;
                ElementMask elementMask = isUndo ? toastUtils.oldData : toastUtils.newData;
                int index =  isUndo ? toastUtils.step : toastUtils.step + 1;
                presenter.historyIndex = index;
                restoreBackground(elementMask,isUndo ? toastUtils.oldLayers : toastUtils.newLayers);
                guideFragment.reload();
                break;
        }
        editView.post(() -> {
            editView.invalidateLayers();
            notifyStateChanged();
        });
    }

    /** The item the panels edit: the session's main item. */
    public final EditItem getEditItem() {
        return editSession.getMainItem();
    }

    /**
     * A short toast in the page's activity.
     */
    public final void showToast(String message) {
        ToastUtils.show(activity, message);
    }

    /**
     * A null canvas counts as not ready, as does one whose isValid is false.
     */
    public final boolean isEditorReady() {
        return editCanvas != null && editCanvas.isValid();
    }

    public final void setToolsEnabled(boolean enabled) {
        toolbarView.setEnabled(enabled);
    }

    public final void setBarsEnabled(boolean enabled) {
        bottomBar.setEnabled(enabled);
    }

    public final boolean hasBackground() {
        return stickerCanvas.hasBackground();
    }

    public final void onImageSaved(String path) {
        savedPath = path;
    }

    /** Lets the next load run again (see {@link #running}). */
    public final void resetState() {
        running.set(false);
    }

    public final void refreshCanvas() {
        canvas.refresh();
    }

    /** Undo (b4i) and redo (ais) are enabled while the history has a step on that side. */
    public final void refreshUndoRedo() {
        primaryIcon.setEnabled(editSession.getHistory().canUndo());
        secondaryIcon.setEnabled(editSession.getHistory().canRedo());
    }

    public final void applyStateEnabled() {
        applyState(true);
    }


    public void setEditEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Loads the background and then the first picture source found: the pending sticker detail,
     * bitmapPath, the record given, or none. The running flag guards it: a call while one runs
     * returns at once, and each branch calls resetState to let the next call in.
     */
    public void applyRecord(CropRecord record) {
        // 直接退出
        if (running.getAndSet(true)) return;
        // 读取输出路径
        BackgroundLayer rawLayer = outputBitmap;
        // Without an output layer the path stays null and the key "transparent_bg" names the
        // canvas background element.
        String path = null, key = "transparent_bg";
        if (rawLayer != null) {
            path = rawLayer.getPath();
            key = outputBitmap.getKey();
        }
        // With the default background flag and no path, the template pending in TemplateLoader, if
        // there is one, becomes the output layer and detail, and TemplateLoader is reset so it is
        // used once.
        if (useDefaultBg && TextUtils.isEmpty(path)) {
            StickerItem detail = TemplateLoader.getPendingTemplate();
            if (detail != null) {
                outputBitmap = new BackgroundLayer("1", detail);
                currentDetail = detail;

                path = detail.filePath;
                key = detail.itemId;
                setDetail(currentDetail);
                TemplateLoader.reset();
            }
        }
        final String layerKey = key;
        // 加载背景图片
        BitmapLoader.load(activity, path, bitmap -> {
            // A null bitmap, from no path or a failed load, clears the canvas bitmap.
            if (bitmap == null) {
                canvas.clearBitmap();
            } else {
                canvas.setBitmap(bitmap);
                guideFragment.reload();
            }
            // 支持编辑的情形
            if (canEditLayers()) {
                // The canvas element for the key is replaced by a copy of the element the layer
                // manager saved at its last refresh, if any, and the history's mask is built from
                // the result; in show-only mode the mask is empty.
                canvas.ensureLayer();
                BackgroundLayerElement layer = canvas.getBackgroundElement(layerKey);
                BackgroundLayerElement saved = layerManager.getBackgroundElement();
                if (saved != null) {
                    layer = saved.copy();
                    canvas.setBackgroundLayerElement(layer);
                }
                presenter.elementMask = ElementMask.fromBackground(layer);
            } else {
                presenter.elementMask = ElementMask.empty();
            }
            // The posted steps run after the canvas has taken its new bitmap.
            if (pendingDetail != null) {
                canvas.post(() -> {
                    loadSticker(pendingDetail, pendingDetail.getFilePath());
                    resetState();
                    refreshCanvas();
                });
            } else if (!TextUtils.isEmpty(bitmapPath)) {
                // The bitmapPath picture gets a fresh id as both thumb and crop key, is cached
                // under it and is then applied as the main cut-out layer.
                CropRecord cropRecord = new CropRecord();
                Bitmap bitmap1 = BitmapLoader.load(bitmapPath);
                cropRecord.thumbKey = cropRecord.cropKey = String.valueOf(IdGenerator.nextId());
                cropRecord.bitmap = bitmap1;
                // 提交到缓存管理器
                BitmapCacheManager.getInstance().putBitmap(cropRecord.cropKey, bitmap1);
                canvas.post(() -> {
                    applyCropRecord(null, cropRecord, true);
                    refreshCanvas();
                });
                // resetState runs here before the posted apply, while the record branch resets
                // inside its post.
                resetState();
            } else if (record != null) {
                canvas.post(() -> {
                    applyCropRecord(null, record, true);
                    resetState();
                    refreshCanvas();
                });
            } else {
                // With no source the strip refreshes and the stickers reset 500 ms later.
                resetState();
                refreshCanvas();
                channelList.refresh();
                canvas.postDelayed(() -> canvas.getStickerLayout().resetStickers(), 500L);
            }
        });
        // currentDetail, possibly set by this call's default background, reselects its item in the
        // selection handler 500 ms later, after the stickers reset.
        if (currentDetail != null) {
            canvas.postDelayed(() -> {
                canvas.getStickerLayout().resetStickers();
                SelectionHandler handler = editSession.getSelectionHandler();
                if (handler == null) return;
                String key2 = currentDetail.itemId;
                handler.setSelected(selectedIndex, key2);
            }, 500L);
        }
    }

    // 加载图层
    public final void loadLayer(int type, String path) {
        // Nothing happens when the picture does not load. Type 1 makes an element of type 1 and
        // records the layer as the pending crop; any other type makes type 5.
        BitmapLoader.loadByPath(path, bitmap -> {
            if (bitmap == null) return;
            BackgroundLayerElement layerElement = new BackgroundLayerElement();
            if (type == 1) {
                layerElement.type = 1;
            } else {
                layerElement.type = 5;
            }
            layerElement.path = path;
            layerElement.name = "";
            MaskLayer layer = new MaskLayer(new MaskDrawView(layerElement, bitmap), layerElement, bitmap);
            layer.prepare();
            if (type == 1) {
                addCommand(new CropRecord(layer));
            }
            // The overlay decides whether the new layer is visible; only a visible one refreshes
            // the canvas here.
            boolean add = overlay.isReady(cutoutEvent);
            layer.setVisible(add);
            if (add) {
                notifyChange();
            }
            Layer handingLayer = canvas.getHandingLayer();
            if (handingLayer != null) {
                BackgroundLayerElement element = handingLayer.getElement();
                // 与当前选中图层同类型时，在其旁边偏移放置
                if (element != null && element.type == layerElement.type) {
                    Matrix matrix = new Matrix(handingLayer.getMatrix());
                    matrix.postTranslate(20, 20);
                    layer.setMatrix(matrix);
                    canvas.addLayer(layer);
                } else {
                    canvas.setLayer(layer);
                }
            } else {
                canvas.setLayer(layer);
            }
            BasePage added = layerManager.addLayer(layer, layerManager.getInsertIndex(layerElement.type));
            // No history entry is written when the manager gives the layer no page, so such an
            // add cannot be undone.
            if (added != null) {
                NodeResult record = NodeResult.bitmapLayer(editSession.getHistory(), layer, added.getSection(), 1);
                // 添加历史记录
                editSession.getHistory().push(record);
                refreshUndoRedo();
            }
            refreshCanvas();
        });
    }

    // 处理阶段
    public final void handleStage(int stage2) {
        // Stages 6 and 7 forward the new stage to the page; stage 9 goes only to
        // the media info; others are ignored.
        if (stage == 6 || stage == 7) {
            // At stage 6 or 7 a new stage of 2 hides the status view; other values change nothing.
            if (stage2 == 2) {
                statusView.setVisibility(View.GONE);
            }
        } else if (stage == 9) {
            if (mediaInfo != null) mediaInfo.setMode(stage2);
        }
    }

    // 请求图片，防止导致点击过快
    public final void requestBitmap(boolean ad, int type) {
        // busy stays set until loadBitmap handles the capture, so a second request meanwhile only
        // shows a toast.
        if (busy) {
            ToastUtils.show(activity, R.string.aiu);
            return;
        }
        busy = true;
        // The capture waits for the canvas to be ready and then 1000 ms; the loading overlay shows
        // first.
        canvas.runWhenReady(() -> {
            onCaptureStart();
            captureCanvas(ad, bitmap -> loadBitmap(type, bitmap), 1000);
        });
    }

    /**
     * Without a draft busy is cleared at once. Otherwise the canvas is captured at once, the
     * export notice is built on a background thread and busy is cleared there when done.
     */
    public final void finishAds() {
        if (adLoader == null) {
            busy = false;
            return;
        }
        captureCanvas(false, bitmap -> Task.callInBackground(() -> {
            applyBitmap(bitmap, false);
            busy = false;
            return null;
        }), 0);
    }

    // 按当前阶段创建对应的面板并应用
    public void applyStage() {
        // Stages 7 and 9 hide the tip text. Their panels, and stage 6's, came from a page factory
        // the tree does not hold.
        switch (stage) {
            case 7:
            case 9:
                tipText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 图层数达到上限时提示，否则打开选择器
    public final void showLimitToast() {
        // Counts the layer panel's layers, while the other limit checks count the layer manager's;
        // e.g. at 15 the toast shows the limit 15 and no picker opens (request 1002 otherwise).
        int count = layerList.getLayerCount();
        if (count >= 15) {
            String msg = activity.getResources().getString(com.lanvorio.mmcameracts.R.string.a2d);
            ToastUtils.showToast(activity, String.format(msg, 15));
        } else {
            MediaPicker.openPicker(activity, 1002);
        }
    }

    // 查询模糊图显隐状态；视图为空时返回 false
    public boolean isBlurryVisible() {
        if (adsView != null) {
            return adsView.getBlurryVisible();
        }
        return false;
    }

    /**
     * 将载荷中非空的部分写入背景图层，有改动时才回写。
     */
    public final void applyPayload(LayerPayload result) {
        // Null parts keep the element's value, e.g. a payload with only a shadow sets maskOverlay
        // and writes the element back once.
        BackgroundLayerElement layer = adsView.getBackgroundLayerElement();
        boolean layerDirty = false;

        if (result.data.background != null) {
            layer.outputBitmap = result.data.background;
            layerDirty = true;
        }

        if (result.data.overlay != null) {
            layer.shadowBitmap = result.data.overlay;
            layerDirty = true;
        }

        if (result.data.shadow != null) {
            layer.maskOverlay = result.data.shadow;
            layerDirty = true;
        }

        // 仅在实际有改动时才写回
        if (layerDirty) {
            adsView.setBackgroundLayerElement(layer);
        }
    }

    /**
     * Builds the menu after initViews: the "all" section first, then the page-select, filter and
     * adjust listeners registered with the tool menu, then the guide frame with the background
     * section, placed in the edit container.
     */
    public final void prepare() {
        // The "all" section (21100) is the first selectable section. selectPage keeps that same
        // event.
        SelectEvent firstPage = new SelectEvent(menuHost.getCutItem());
        selectPage = firstPage;
        // It is also the current section that the tool reports and edits start from.
        section = firstPage.getSection();
        adapter.addSection(firstPage);
        setupSections();

        // Reports the tab opened from the strip by section id (e.g. 22007 as "blur"), with the
        // current section as "all", "background" or the handled layer's name; unknown ids open
        // without a report. setSectionPage then opens or runs the page.
        PageSelectListener adjustPageGuard = new PageSelectListener() {

            @Override
            public void onPageSelected(Page page) {
                if (page != null) {
                    Section innerSection = page.getSection();
                    String tabName = null;
                    switch (innerSection.sectionId) {
                        case 22006:
                            tabName = "background";
                            break;
                        case 22007:
                            tabName = "blur";
                            break;
                        case 22008:
                            tabName = "eraser";
                            break;
                        case 22009:
                            tabName = "save";
                            break;
                        case 22011:
                            tabName = "sort_up";
                            break;
                        case 22012:
                            tabName = "sort_down";
                            break;
                        case 22013:
                            tabName = "overlay";
                            break;
                        case 22018:
                            tabName = "effect";
                            break;
                        case 22019:
                            tabName = "template";
                            break;
                        case 22021:
                            tabName = "filter";
                            break;
                        case 22022:
                            tabName = "adjust";
                            break;
                        case 22024:
                            tabName = "mask";
                            break;
                        case 22025:
                            tabName = "watermark";
                            break;
                        case 22026:
                            tabName = "copy";
                            break;
                        default:
                            break;
                    }
                    if (tabName != null) {
                        Section selected = currentSection(CutoutEditPage.this);
                        String resolver;
                        if (selected.sectionId == 21100) {
                            resolver = "all";
                        } else if (selected.sectionId == 21101) {
                            resolver = "background";
                        } else {
                            resolver = getLayerName(CutoutEditPage.this,
                                    getEditCanvas(CutoutEditPage.this).getHandingLayer());
                        }
                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_edit", tabName);
                    }
                }
                setSectionPage(CutoutEditPage.this, page);

            }

            // Nothing is posted to a page listener: closing and dismissing change nothing here.
            @Override
            public void close() {
            }

            @Override
            public void onDismissed() {
            }
        };

        // The page-select listener is registered under 21001 and also set on the strip below.
        menuHost.addEntry(21001, adjustPageGuard);

        FilterTabListener filterPageGuard = new FilterTabListener(this);
        menuHost.addEntry(22021, filterPageGuard);

        // The adjust panel (22022): inApply blocks onEditBegin while apply or close resets the
        // canvas, param names the last slider for the reports, and hasChanged tells applyEdit
        // whether anything moved.
        MenuEditorHost guard = new MenuEditorHost() {
            public boolean inApply;
            public String param = "brightness";
            public boolean hasChanged = false;

            @Override
            public void close() {
                // Cancel: the edit helper reverts the current section, editing ends, the cancel is
                // reported with the last slider name and the tools come back.
                inApply = true;
                editHelperOf(CutoutEditPage.this).cancelEdit(getEditCanvas(CutoutEditPage.this),
                        getLayerManager(CutoutEditPage.this), currentSection(CutoutEditPage.this));
                setEditing(CutoutEditPage.this, false);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                inApply = false;
                String resolver;
                Section selected = currentSection(CutoutEditPage.this);
                if (selected.sectionId == 21100) {
                    resolver = "all";
                } else if (selected.sectionId == 21101) {
                    resolver = "background";
                } else {
                    resolver = getLayerName(CutoutEditPage.this,
                            getEditCanvas(CutoutEditPage.this).getHandingLayer());
                }
                callTrackEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param, "cancel");
                setReady(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                refreshTools(CutoutEditPage.this);
            }

            @Override
            public photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments getEditRendererBean() {
                return getEditCanvas(CutoutEditPage.this).getEditRendererBean();
            }

            @Override
            public void onEditBegin(photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments bean) {
                if (inApply) return;
                setEditing(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(2);
                // At scale 1 the renderer bean is set at once; a zoomed canvas waits until it is
                // ready, prepares the renderer and requests a render.
                boolean isOriginalSize = getEditCanvas(CutoutEditPage.this).getStickerLayout().getStickerView().getScale() == 1.0F;
                if (isOriginalSize) {
                    getEditCanvas(CutoutEditPage.this).setEditRendererBean(bean);
                } else {
                    getEditCanvas(CutoutEditPage.this).runWhenReady(() -> {
                        prepareEditRenderer(CutoutEditPage.this);
                        getEditCanvas(CutoutEditPage.this).setEditRendererBean(bean);
                        getEditCanvas(CutoutEditPage.this).requestRender();
                    });
                }
                hasChanged = true;
            }

            @Override
            public void onValueChanged(Section section) {
                // Maps slider ids to report names; unknown ids keep the last name, and param is
                // only ever given string values here.
                switch (section.sectionId) {
                    case 12032:
                        param = "sharpen";
                        break;
                    case 12033:
                        param = "temperature";
                        break;
                    case 12034:
                        param = "hue";
                        break;
                    case 12035:
                        param = "highlights";
                        break;
                    case 12036:
                        param = "shadow";
                        break;
                    case 22001:
                        param = "brightness";
                        break;
                    case 22002:
                        param = "contrast";
                        break;
                    case 22003:
                        param = "saturation";
                        break;
                    case 22004:
                        param = "opacity";
                        break;
                    default:
                        break;
                }
                if (param != null) {
                    String resolver;
                    Section selected = currentSection(CutoutEditPage.this);
                    if (selected.sectionId == 21100) {
                        resolver = "all";
                    } else if (selected.sectionId == 21101) {
                        resolver = "background";
                    } else {
                        resolver = getLayerName(CutoutEditPage.this,
                                getEditCanvas(CutoutEditPage.this).getHandingLayer());
                    }
                    callReportEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param);
                }
            }

            @Override
            public void onApply() {
                inApply = true;
                // applyEdit gets the processing flag and hasChanged; only a successful apply ends
                // the edit through finishEdit, but editing is cleared in either case.
                boolean success = editHelperOf(CutoutEditPage.this).applyEdit(getProcessing(CutoutEditPage.this),
                        getEditCanvas(CutoutEditPage.this), getLayerManager(CutoutEditPage.this),
                        currentSection(CutoutEditPage.this), getEditCanvas(CutoutEditPage.this).getEditRendererBean(),
                        getDataHolder(CutoutEditPage.this), hasChanged);
                if (success) {
                    finishEdit(CutoutEditPage.this);
                }
                setEditing(CutoutEditPage.this, false);
                inApply = false;
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                String resolver;
                Section selected = currentSection(CutoutEditPage.this);
                if (selected.sectionId == 21100) {
                    resolver = "all";
                } else if (selected.sectionId == 21101) {
                    resolver = "background";
                } else {
                    resolver = getLayerName(CutoutEditPage.this,
                            getEditCanvas(CutoutEditPage.this).getHandingLayer());
                }
                callTrackEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param, "apply");
                setReady(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                refreshTools(CutoutEditPage.this);
            }

            @Override
            public void onBeginAdjust() {
                // A new adjustment starts from "brightness" with nothing changed.
                param = "brightness";
                Section selected = currentSection(CutoutEditPage.this);
                hasChanged = false;
            }
        };
        menuHost.addEntry(22022, guard);
        // The strip and utilitiesPanel are the same list from here on.
        utilitiesPanel = channelList;
        utilitiesPanel.setListener(adjustPageGuard);
        // guideFragment exists only from here on; the steps that reload it need prepare to have
        // run.
        guideFragment = new CutoutGuideFragment();
        // The background section (21101) is added as a second adapter section before the adapter
        // is handed to the guide fragment.
        Section primaryBlock = menuHost.getFeatureItem();
        // The background section (21101) is the second section of the source.
        SelectEvent blocks = new SelectEvent(primaryBlock);
        adapter.addSection(blocks);
        guideFragment.setDataSource(adapter);
        // The layer manager gets the canvas bridge before the guide frame is created around the
        // channel list.
        layerManager.setBridge(editCanvas);
        guideFragment.setChannelList(utilitiesPanel);
        guideFragment.setListener(new SectionClickListener() {
            @Override
            public void onSectionClick(Section section) {//分区被点击
                // The picked section becomes the page's current one, which the tools edit and report.
                setSection(CutoutEditPage.this, section);
                setupSections();
                // Section 21100 clears the layer selection, 21101 the handling, and any other
                // section hands its layer to the sticker layout.
                switch (section.sectionId) {
                    case 21100:
                        getEditCanvas(CutoutEditPage.this).clearLayerSelection();
                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "all", "tab", null);
                        break;
                    case 21101:
                        getEditCanvas(CutoutEditPage.this).clearHandling();
                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "background", "tab", null);
                        break;
                    default:
                        Layer fromEditCanvas = getLayerManager(CutoutEditPage.this).findLayer(section);
                        getEditCanvas(CutoutEditPage.this).getStickerLayout().setHandlingLayer(fromEditCanvas);
                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "forground", "tab", null);
                        break;
                }
                guideOf(CutoutEditPage.this).onSectionSelected(currentSection(CutoutEditPage.this));
            }

            @Override
            public void onItemClick(Section section) {
                // The guide's add items, reported with "add": 23103 cutout, 23104 image, 23105
                // sticker, 23106 status, 23107 text.
                switch (section.sectionId) {
                    case 23103:
                        CutoutEditPage.this.showRewardToast();

                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "add", "cutout", null);
                        break;
                    case 23104:
                        CutoutEditPage.this.showLimitToast();

                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "add", "image", null);
                        break;
                    case 23105:
                        setStickerMode(CutoutEditPage.this, false, 1);

                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "add", "sticker", null);
                        break;
                    case 23106:
                        // The status item disables the toolbar and bottom bar.
                        callSetMenuVisible(CutoutEditPage.this, false);

                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "add", "status", null);
                        break;
                    case 23107:
                        CutoutEditPage.this.openTextEditor();

                        callReportEvent(CutoutEditPage.this, "cutout_edit_function", "add", "text", null);
                        break;
                    default:
                        break;
                }
            }
        });
        // The guide's view goes into the edit container, which is the same container that open and
        // clearPage show.
        editContainer.addView(guideFragment.onCreateView(LayoutInflater.from(activity)));
    }

    public void setConfig(PageConfig config) {
        menuState = 0;
        // An unlockFlag of "1" for a member starts the page at menu state 4 and stage 7, as
        // markUnlocked does; otherwise menu state 0.
        if ("1".equals(config.unlockFlag) && UserState.isMember()) {
            menuState = 4;
            stage = 7;
        }
        pageConfig = config;
    }

    public void onCutoutResult(String path, boolean applyDirectly) {
        // applyDirectly loads the picture as status 3 at once. Otherwise the result is kept, the
        // menu state set to 3 (or 7 with the features off) and the editor opened on the path with
        // status 3 without applying it. Either way the holder is cleared once a result was taken.
        if (applyDirectly) {
            CutoutResult result = CutoutResultHolder.getResult();
            handleCutoutResult(path, result);
            if (result != null) {
                CutoutResultHolder.clearResult();
                CutoutResultHolder.reset();
            }
        } else {
            CutoutResult result = CutoutResultHolder.getResult();
            menuState = 3;
            if (!AppFeatures.INSTANCE.isEnabled()) {
                menuState = 7;
            }
            cutoutResult = result;
            openEditor(path, 3);
            if (result != null) {
                CutoutResultHolder.clearResult();
                CutoutResultHolder.reset();
            }
        }
    }

    /**
     * Loads and shows a reward ad; the template is unlocked when the reward
     * is earned or the ad fails to load.
     */
    public final void loadRewardAd(MaterialResponse.Item template, MaterialResponse.Item secondTemplate) {
        rewardLoading = true;
        loadingView.setText(com.lanvorio.mmcameracts.R.string.reward_ad_loading);
        if (rewardLoader == null) {
            rewardLoader = new RewardAdLoader();
        }
        rewardLoader.load(rootView.getContext(), new RewardAdLoader.Callback() {
            @Override
            public void onError(AdError error) {
                // A failed load still unlocks the template, after a failure toast; a recorded ad
                // click is reported as "fail" once and its source and position cleared.
                CutoutEditPage.getLoadingView(CutoutEditPage.this).dismiss();
                CutoutEditPage.setRewardLoading(CutoutEditPage.this, false);
                CutoutEditPage.unlockTemplate(CutoutEditPage.this, template);
                ToastUtils.show((Activity) CutoutEditPage.getContentView(CutoutEditPage.this)
                        .getContext(), com.lanvorio.mmcameracts.R.string.reward_ad_load_failed);
                if (!TextUtils.isEmpty(CutoutEditPage.getAdSource(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdPosition(CutoutEditPage.this))) {
                    AdReporter.report("click_ad_pre", null, null,
                            CutoutEditPage.getAdPosition(CutoutEditPage.this),
                            CutoutEditPage.getAdSource(CutoutEditPage.this), null, "fail");
                    CutoutEditPage.setAdPosition(CutoutEditPage.this, null);
                    CutoutEditPage.setAdSource(CutoutEditPage.this, null);
                }
            }

            @Override
            public void onRewarded() {
                CutoutEditPage.unlockTemplate(CutoutEditPage.this, template);
            }

            @Override
            public void onShown() {
                CutoutEditPage.getLoadingView(CutoutEditPage.this).dismiss();
                CutoutEditPage.setRewardLoading(CutoutEditPage.this, false);
                // The shown report keeps the source and position; handleAdClose clears them after
                // its success report.
                if (!TextUtils.isEmpty(CutoutEditPage.getAdSource(CutoutEditPage.this))
                        && !TextUtils.isEmpty(CutoutEditPage.getAdPosition(CutoutEditPage.this))) {
                    AdReporter.report("click_ad_pre", null, null,
                            CutoutEditPage.getAdPosition(CutoutEditPage.this),
                            CutoutEditPage.getAdSource(CutoutEditPage.this), null,
                            "impresstion");
                }
            }
        });
        // The ad is shown on the reward slot as soon as the load is started.
        rewardLoader.show("cutout_sub_page", rewardSlot);
    }

    /**
     * True while a reward ad loads or shows.
     */
    public boolean hasPendingAd() {
        return isAdLoading() || isAdShowing();
    }

    public void markUnlocked() {
        stage = 7;
        menuState = 4;
    }

    public final void onRewardUnavailable() {
        // The unlock panel stops loading; the toast shows only when a sticker view exists.
        unlockPanel.setLoading(false);
        if (stickerView != null) {
            Activity activity = this.activity;
            ToastUtils.show(activity,
                    activity.getString(com.lanvorio.mmcameracts.R.string.reward_ad_unavailable));
        }
    }
/**
 * Page for cutout edit
 */

    public enum RewardStyle {
        REWARD_BLEND,
        REWARD_NORMAL;

        /** The label a finished cutout reports; "no_cut" is logged while it is null. */
        public String cutoutLabel;
    }


    /**
     * Routes a picture by status, stored as pageType first. Statuses 5, 7, 10 and 13 act whatever
     * flag is. Without flag the picture goes to the cutout tool, or, with no path at all, an empty
     * layer and the menu. With flag, 0 reopens the cutout tool on it, 1 and 2 only toast, 3 adds
     * it as a layer and 6 replaces the target layer's picture.
     */
    public void loadImage(String path, boolean flag, int status) {
        pageType = status;
        switch (status) {
            case 5:
                if (stickerLayer != null) {
                    stickerLayer.applyStatus(null, path);
                }
                return;
            case 7:
                // Status 7 replaces the target layer's picture; a null target makes a new layer.
                replaceSticker(filterEffect, path, "");
                return;
            case 10:
                // Status 10 turns on the export flag for buildExportWithFlag and opens the cutout
                // tool.
                sharpenEnabled = 1;
                showCutoutStatus(path, status);
                return;
            case 13:
                // Status 13 caches the picture under a fresh id, keeps the record, sets stage 6
                // and makes it the pending layer.
                pendingPath = path;
                CropRecord unlockDialog1 = new CropRecord();
                Bitmap bitmap1 = BitmapLoader.load(path);
                unlockDialog1.thumbKey = unlockDialog1.cropKey = String.valueOf(IdGenerator.nextId());
                unlockDialog1.bitmap = bitmap1;
                BitmapCacheManager.getInstance().putBitmap(unlockDialog1.cropKey, bitmap1);
                updateLayer(unlockDialog1);
                stage = 6;
                addLayer(unlockDialog1);
                return;
        }
        if (!flag) {
            int tempType = status;
            // status 3 becomes 12 unless the loader's masks contain one of kind 1
            if (adLoader != null && status == 3) {
                // e.g. a draft in mode 0 whose masks include kind 1 keeps 3; with no kind-1 mask,
                // or no masks, it becomes 12; a draft in mode 1 gives 12.
                tempType = 12;
                if (adLoader.mode != 1) {
                    List<MaskItem> masks = adLoader.masks;
                    if (masks != null) {
                        Iterator<MaskItem> iterator = masks.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().info.kind == 1) {
                                tempType = 3;
                                break;
                            }
                        }
                    }
                }
            }

            // A mode-1 draft supplies its photo's path when none was given.
            if (path == null && adLoader != null && adLoader.mode == 1) {
                path = adLoader.source.getPath();
            }

            if (path == null) {
                // addLayer(null) clears the pending crop, and open shows the menu at stage 0.
                addLayer(null);
                open();
            } else {
                showCutoutStatus(path, tempType);
            }
            return;
        }
        switch (status) {
            case 0:
                // Status 0 keeps the path and reopens the cutout tool on it.
                pendingPath = path;
                refreshPending();
                break;
            case 1:
            case 2:
                // Statuses 1 and 2 show the path as the toast text, then keep the status and path.
                showToast(path);
                toastStatus(status, path);
                break;
            case 3:
                // The picture is cached under a fresh id, kept as the record and the pending
                // layer, and the menu opens at stage 0.
                CropRecord unlockDialog = new CropRecord();
                Bitmap bitmap = BitmapLoader.load(path);
                unlockDialog.thumbKey = unlockDialog.cropKey = String.valueOf(IdGenerator.nextId());
                unlockDialog.bitmap = bitmap;
                BitmapCacheManager.getInstance().putBitmap(unlockDialog.cropKey, bitmap);
                updateLayer(unlockDialog);
                addLayer(unlockDialog);
                open();
                break;
            case 6:
                showToast(path);
                replaceSticker(filterEffect, path, "");
                break;
        }
    }

    public void open() {
        // Only at stage 0: the editor view and the menu container show.
        if (stage != 0) {
            return;
        }
        setAdVisible(true);
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public void attachActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public void setStatus(NoticeParams params) {
        // The stats params are rebuilt from the notice; a null notice leaves them null.
        this.noticeParams = params;
        this.params = StatParams.from(params);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** The loading overlay, added over the page's root on first use and hidden until shown. */
    public LoadingLayout getAdLayout() {
        // A root that is not a ViewGroup gets no overlay, and null is returned.
        if (loadingLayout == null && rootView instanceof ViewGroup) {
            loadingLayout = new LoadingLayout(rootView.getContext());
            loadingLayout.setVisibility(View.GONE);
            ((ViewGroup) rootView).addView(loadingLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return loadingLayout;
    }

    public void showLoading() {
        LoadingLayout layout = getAdLayout();
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
    }

    public void loadBitmap(String path, boolean applyDirectly) {
        // onCutoutResult decides between applying at once and opening the editor.
        onCutoutResult(path, applyDirectly);
    }

    public void loadTemplate(String path, int type) {
        loadLayer(type, path);
    }

    public void reset() {
        // Closes any sub page and refreshes undo/redo and the tools.
        clearPage(true);
    }

    /** Paying (request 1006) unlocks the edit; request 1005 locks it again. */
    public void setBackEnabled(boolean locked) {
        setLocked(locked);
    }

    public void setDetail(StickerItem item) {
        this.stickerItem = item;
    }

    public boolean hasUnlockGuide() {
        // Whether the cutout guide shows.
        return CutoutGuide.isShowing();
    }

    public boolean isShown() {
        return isShownFlag;
    }

    public void onTouchDown() {
        dragging = true;
    }

    public void onTouchUp() {
        dragging = false;
    }

    /** Applies a downloaded template, which becomes the open draft; mode 3 means its background bitmap is already loaded. */
    public void showResult(TemplateSpec spec, int mode) {
        currentTemplate = spec;
        // The template spec also becomes the open draft.
        adLoader = spec;
        applyTemplate(spec, null, resultCallback, mode == 3);
    }

    /** True when the host may leave: nothing on the page took the back press. */
    @Override
    public boolean onBackPressed() {
        // consumeBack is true when it hid the overlay, so the host leaves only when the overlay
        // was not shown.
        return !consumeBack();
    }

    /**
     * e.g. with 15 layers the toast shows 15 and the cutout activity (request 1003) does not
     * start.
     */
    public final void showRewardToast() {
        // Once the editor holds 15 layers a toast with the limit is shown and the activity is not
        // started.
        if (layerManager.getLayerCount() >= 15) {
            String message = String.format(hostActivity.getResources().getString(com.lanvorio.mmcameracts.R.string.a2d), Integer.valueOf(15));
            ToastUtils.show(hostActivity, message);
            return;
        }
        CutoutEditActivity.launchSimple(hostActivity, 1003);
    }

    /**
     * Exports the canvas. start true shows the tip and, once done, the tip overlay and reward
     * entry; false shows a top notice with saveAction and, once done, tells the draft the result.
     * The first capture waits 1000 ms and the second follows at once.
     */
    public final void showTipOrLoading(final boolean start) {
        if (start) {
            tipView.show(com.lanvorio.mmcameracts.R.string.aiw);
        } else {
            String msg = cutoutEditView.getResources().getString(com.lanvorio.mmcameracts.R.string.aiw);
            // The receiver is created and registered with the dispatcher the first time only.
            if (receiver == null) {
                receiver = noticeHelper.createReceiver();
                noticeHelper.registerReceiver(NoticeDispatcher.getInstance(), receiver);
            }
            noticeHelper.show(hostActivity, msg, null, Gravity.TOP, saveAction);
        }
        // No layer is handled while the canvas is captured.
        cutoutEditView.getStickerLayout().setHandlingLayer(null);
        matrix = new Matrix(cutoutEditView.getImageMatrix());
        cutoutEditView.postAction(() -> {
            refreshUndoRedo();
            captureCanvas(true, bitmap ->
                    captureCanvas(false, bitmap2 ->
                            Task.callInBackground(() -> {
                                // The merge and save run on a background thread; the path goes to
                                // onExportFinished on the UI thread.
                                String path = mergeBitmaps(bitmap, bitmap2);
                                if (adLoader != null) {
                                    applyBitmap(bitmap2, false);
                                }
                                isShownFlag = false;
                                return path;
                            }).continueWith(task -> {
                                onExportFinished(task, start);
                                return null;
                            }, Task.UI_THREAD_EXECUTOR), 0), 1000);
        });
    }



    public final void onCutoutReady(MenuEntry entry1) {
        // While cutouts are allowed the reward style goes back to normal first.
        if (cutoutAllowed) {
            rewardStyle = RewardStyle.REWARD_NORMAL;
        }
        applyEntry(entry1, null);
    }

    public final void applyBitmap(Bitmap bitmap, boolean flag) {
        TemplateSpec notifier;
        // pageType 13 uses buildExport, which ignores sharpenEnabled; other types pass it to
        // buildExportWithFlag.
        if (pageType == 13) {
            notifier = StickerExporter.buildExport(cutoutEditView, itemMap, shadowBitmap, bitmap);
        } else {
            notifier = StickerExporter.buildExportWithFlag(sharpenEnabled, cutoutEditView, itemMap, shadowBitmap, bitmap);
        }

        // The draft's tags go to the notice, and the notice's count back to the draft.
        if (adLoader != null) {
            notifier.tags = adLoader.tags;
            adLoader.count = notifier.count;
        }

        ResultNotifier.instance.notifyResult(notifier, flag);
    }

    public final void setEditMode(boolean mode) {
        // Only enabling edit mode hides the ad and switches the view.
        if (mode) {
            setAdVisible(false);
            cutoutEditView.setEditMode(2);
        }
    }


    @Override
    public boolean isActivityValid() {
        return cutoutEditView.isValid();
    }

    /**
     * Closes the sub page: detached, the editor view shown and, at stage 0, the menu container
     * back; the content container is emptied, the edit mode and running flag reset, and with
     * resetLayer undo/redo and tools are refreshed.
     */
    public final void clearPage(boolean resetLayer) {
        if (page != null) {
            page.onDetach();
            page = null;
        }
        setAdVisible(true);
        if (stage == 0) {
            overlayContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        }
        contentContainer.removeAllViews();
        resetEditor();
        resetState();
        if (resetLayer) {
            updateState();
        }
    }

    /**
     * The view is taken out of any parent it still has (that parent is emptied) before it goes
     * into the content container. The old page is detached only after the new view is in place; a
     * StickerLayer page is resumed and kept as the sticker layer.
     */
    public final void showSubPage(Page page) {

        contentContainer.setVisibility(View.VISIBLE);
        overlayContainer.setVisibility(View.GONE);

        View view = page.onCreateView(LayoutInflater.from(hostActivity));
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeAllViews();
        }
        contentContainer.removeAllViews();
        contentContainer.addView(view);

        bindPage(view, page);

        if (this.page != null) {
            this.page.onDetach();
        }

        this.page = page;

        if (page instanceof StickerLayer) {
            page.onResume();
            layer = (StickerLayer) page;
        }
    }

    public void loadSticker(StickerDetail cutoutDetail, String savePath) {
        // Kept for applyRecord, which loads it once the background is shown.
        this.stickerDetail = cutoutDetail;
        pendingPath = savePath;
    }
/**
 * Edit page for a cutout: rebuilds sticker layers from a CutoutDraft, runs the pending page step and
 * swaps sticker bitmaps, keeping undo/redo in step.
 */

    /**
     * Rebuilds the layers from the loader; with more than one sticker given,
     * each is attached to the main cutout sticker.
     */
    public final void applyLoaderLayers(CutoutDraft loader, CropRecord crop, List<FilterEffect> stickers) {
        // The canvas stickers and the manager's layers are cleared before the draft is rebuilt.
        host.getStickerLayout().resetStickers();
        layerManager.getLayers().clear();
        List<LayerInfo> layers = loader.layers;
        List<LayerInfo> backgrounds = loader.background.items;
        // Only the first background item is applied; a draft without background items clears the
        // background mask.
        if (backgrounds != null) {
            LayerInfo background = backgrounds.get(0);
            layerManager.applyBackground(background, activity, host,
                    loader);
        } else {
            host.getStickerView().setBackgroundLayerMask(null);
        }
        // With no layers the draft is only recorded and undo/redo refreshed.
        if (layers == null) {
            onLoaderApplied(loader);
            return;
        }
        for (LayerInfo layer : layers) {
            layerManager.addLayer(layer, activity, host, loader);
        }
        FilterEffect mainCutoutSticker = host.getMainCutoutSticker();
        // e.g. with two stickers given, both are attached to the main sticker, and in crop mode 1
        // the given crop, else the pending crop, is applied to it.
        if (stickers != null && stickers.size() > 1) {
            for (FilterEffect sticker : stickers) {
                layerManager.attachSticker(sticker, mainCutoutSticker,
                        host);
            }
            if (loader.cropMode == 1) {
                if (crop != null) {
                    mainCutoutSticker.getElement().cropState = 1;
                    applyCropRecord(mainCutoutSticker, crop, true);
                } else if (pendingCrop != null) {
                    mainCutoutSticker.getElement().cropState = 1;
                    applyCropRecord(mainCutoutSticker, pendingCrop, true);
                }
            }
            host.refresh();
        } else if (mainCutoutSticker != null) {
            // With one or no sticker, the pending crop's bitmap replaces the main sticker's
            // picture, and crop mode 1 applies a crop as above.
            CropRecord pending = pendingCrop;
            if (pending != null) {
                Bitmap bitmap = pending.getBitmap();
                if (bitmap != null) {
                    mainCutoutSticker.setBitmap(bitmap);
                    if (loader.cropMode == 1) {
                        if (crop != null) {
                            mainCutoutSticker.getElement().cropState = 1;
                            applyCropRecord(mainCutoutSticker, crop, true);
                        } else if (pendingCrop != null) {
                            mainCutoutSticker.getElement().cropState = 1;
                            applyCropRecord(mainCutoutSticker, pendingCrop, true);
                        }
                    }
                    // The crop record and its cache key are stored on the element even when crop mode
                    // is not 1.
                    mainCutoutSticker.getElement().cropRecord = pendingCrop;
                    mainCutoutSticker.getElement().mCropSubMenu = pendingCrop.cropKey;
                } else if (mainCutoutSticker.getElement().cropState == 1) {
                    host.refresh();
                }
            }
        }
        onLoaderApplied(loader);
    }

    public void setLoader(CutoutDraft loader, int stage) {
        // applyLoader keeps the draft and stage and rebuilds the layers with no crop.
        applyLoader(loader, stage, null);
    }

    /**
     * Opens the page chosen by pendingStep and resets it to 0, so each page opens once. The factory
     * holds no page for steps 1 and 7 and step 5 has none: these only reset.
     */
    public final void advanceStep() {
        // e.g. a pending step of 3 opens the export page and then becomes 0, so the next advance
        // opens nothing.
        switch (pendingStep) {
            case 2:
                // The target cut-out opens again in the cutout tool page, where the brush and the
                // eraser refine it.
                FilterEffect target = filterEffect;
                CropRecord record = target != null ? target.getElement().cropRecord : null;
                if (record != null) {
                    openCutoutTool(target, tool -> tool.restoreRecord(record, 2));
                }
                break;
            case 3:
                showSubPage(menuHost.getExportPage());
                break;
            case 4:
                showSubPage(menuHost.getEquityAdapter());
                break;
            case 6:
                host.setEditMode(9);
                app.vip.equity.detail.MediaInfo template = menuHost.getMediaInfo();
                template.attach(pageHost);
                showSubPage(mediaInfo = template);
                editView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        resetStep();
        // Without a sub page the strip, guide and source are rebuilt for the current section.
        if (page == null) {
            channelList.setGroup(this.buildGroup());
            guideFragment.reload();
            guideFragment.setDataSource(adapter);
            updateGuide();
        }
        // With a refresh wanted and a draft open, the page locks unless the draft's listener is
        // loading, the network is available or its key is cached.
        if (needsRefresh && adLoader != null) {
            ActionListener l = adLoader.listener;
            this.setLocked(!(l.isLoading() || StringUtils.isNetworkAvailable() || CacheFlag.isCached(l.getKey())));
        }
    }

    /**
     * The cutout step: the cutout tool page opens over the editor on the picture at the given
     * path, segments it (the status picks whether it then stays open for the brush and eraser),
     * and its record, the picture with its background transparent, becomes a new layer.
     */
    public void loadCrop(String path) {
        openCutoutTool(null, tool -> tool.startCutout(path, cropStatusCode));
    }

    /** The cutout tool page that is open over the editor; null when none is. */
    public app.crop2.CutoutEditPage cutoutTool;

    /** With a target, the tool's result replaces the target layer's picture; else it is a new layer. */
    public final void openCutoutTool(FilterEffect target, java.util.function.Consumer<app.crop2.CutoutEditPage> start) {
        // Only one tool at a time, and only on a root that is a ViewGroup.
        if (cutoutTool != null || !(rootView instanceof ViewGroup)) {
            return;
        }
        app.crop2.CutoutEditPage tool = new app.crop2.CutoutEditPage();
        tool.noticeParams = noticeParams;
        cutoutTool = tool;
        tool.attach((ViewGroup) rootView, new GenericCutoutBase.OutputListener() {
            @Override
            public void onCutFailed(int code, CropRecord record, int requestCode) {
                // This callback carries the result: code 0 with a record applies it, to the target
                // or as a new main layer; any other code is dropped.
                if (code == 0 && record != null) {
                    if (target != null) {
                        applyCropRecord(target, record, false);
                    } else {
                        setCrop(record);
                    }
                }
            }

            @Override
            public void onModeChanged(int mode) {
                // The mode the tool reports becomes the status for the next tool.
                cropStatusCode = mode;
            }

            @Override
            public void finish() {
                closeCutoutTool();
            }

            @Override
            public void close() {
                closeCutoutTool();
            }
        });
        // The tool starts only after it is attached with its listener.
        start.accept(tool);
    }

    /**
     * Clears the tool's drawing, removes its view from the root and lets a new tool open.
     */
    public final void closeCutoutTool() {
        if (cutoutTool == null) {
            return;
        }
        cutoutTool.onGraffitiCleared();
        ((ViewGroup) rootView).removeView(cutoutTool.comboDataHolder);
        cutoutTool = null;
    }

    /**
     * Swaps a layer's picture for the one at path. With no target the picture becomes a new effect
     * layer at the current edit mode, with no history step. With a target the bitmap goes to the
     * layer and its mask, the element takes id as name and the path, and a mask step is pushed for
     * undo.
     */
    public final synchronized void replaceSticker(FilterEffect proxy, String path, String id) {
        if (proxy == null) {
            currentEffect = null;
            CropRecord crop = new CropRecord();
            Bitmap bitmap = BitmapLoader.load(path);
            crop.thumbKey = crop.cropKey = String.valueOf(IdGenerator.nextId());
            crop.bitmap = bitmap;
            BitmapCacheManager.getInstance().putBitmap(crop.cropKey, bitmap);
            FilterEffect selectedLayer = layerManager.createEffect(crop);
            layerManager.applyEffect(selectedLayer, editMode);
        } else {
            Bitmap bitmap = BitmapLoader.load(path);
            proxy.setBitmap(bitmap);
            MaskLayer maskLayer = proxy.getMaskLayer();
            if (maskLayer != null) {
                maskLayer.getMaskDrawView().setBitmap(bitmap);
                maskLayer.setBitmap(bitmap);
            }
            BackgroundLayerElement elem = proxy.getElement();
            elem.name = id;
            elem.path = path;
            host.refresh();
            // Elements of kind 1 get a fresh crop record of the layer.
            if (elem.kind == 1) {
                elem.cropRecord = new CropRecord(proxy);
            }
            if (maskLayer != null) {
                maskLayer.updateCachedMask();
            }
            // While the template step page shows, a record of the layer is also kept and applied
            // through setCrop.
            if (page == mediaInfo) {
                this.setCrop(new CropRecord(proxy));
            }
            NodeResult act = NodeResult.buildMask(presenter, proxy, maskLayer, layerManager);
            presenter.push(act);
            this.refreshUndoRedo();
            currentEffect = null;
        }

    }

    /** Registers the listeners of the editor's panels under their panel ids. */
    public final void setupListeners() {
        // The two background panels share one listener.
        panelRegistry.register(22006, canvasEditListener);
        panelRegistry.register(22005, canvasEditListener);
        if (moveListener == null) {
            // Re-renders the blur whenever the blur area is moved.
            BlurTouchLayout.OnMoveListener listener = moveListener = () -> editorCanvas.runWhenReady(
                    () -> BlurRenderer.render(editorCanvas, getEditItem(), blurSettings));
            editorCanvas.setOnMoveListener(listener);
        }
        // The blur panel (22007) works on blurSettings: onShow copies the current item's settings
        // into it, the setters change it and re-render, apply writes it through BlurRenderer, and
        // close restores the item.
        BlurPanelListener blurListener = new BlurPanelListener() {
            @Override
            public void close() {
                BlurRenderer.restore(CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getDataHolder(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this));
                CutoutEditPage.callSetMenuVisible(CutoutEditPage.this, true);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.callResetState(CutoutEditPage.this);
            }

            @Override
            public void onShow() {
                CutoutEditPage.getDataHolder(CutoutEditPage.this)
                        .setCurrent(CutoutEditPage.getCurrentItem(CutoutEditPage.this));
                int itemType = CutoutEditPage.getCurrentItem(CutoutEditPage.this).itemType;
                BlurSettings element;
                // Item type 21100 starts from no settings, 21101 from the background's, any other
                // from the handled layer's, or none when no layer is handled.
                if (itemType != 21100) {
                    if (itemType == 21101) {
                        element = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getBackgroundLayerElement().blurSettings;
                    } else {
                        Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getHandingLayer();
                        if (handingLayer != null) {
                            element = handingLayer.getElement().blurSettings;
                        } else {
                            element = null;
                        }
                    }
                } else {
                    element = null;
                }
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).copyFrom(element);

                // Modes 101 and 102 have a movable shape, placed 500 ms later from the settings in
                // view pixels. scale is bitmap pixels per view pixel: a 2000 px wide background in
                // a 1000 px work rect gives 2, so a centre at (600, 400) lands at (left + 300, top
                // + 200), and a radius of 200 gives width 100 in mode 101 or height 200 in mode
                // 102.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).postDelayed(() -> {
                        CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .setBlurMode(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode, false);
                        BlurTouchLayout blurTouchLayout = CutoutEditPage.getEditorView(CutoutEditPage.this)
                                .getBlurMaskView();
                        Rect workRect = blurTouchLayout.getWorkRect();
                        float scale = CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundBitmap()
                                .getWidth() * 1.0F / workRect.width();

                        int x = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).centerX
                                / scale + workRect.left);
                        int y = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).centerY
                                / scale + workRect.top);
                        int width = 0, height = 0;
                        if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101) {
                            width = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).radius
                                    / scale);
                        } else if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                            height = (int) (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).radius
                                    * 2 / scale);
                        }

                        blurTouchLayout.configure(x, y, width, height,
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).rotation);
                    }, 500L);
                }
            }

            @Override
            public BlurSettings getSettings() {
                return CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this);
            }

            @Override
            public void setMode(int mode) {
                // Picking the mode already set does nothing.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == mode) {
                    return;
                }
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode = mode;

                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this)
                            .setBlurType(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode);
                }
                CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .runWhenReady(() -> BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this)));
            }

            @Override
            public EditItem getItem() {
                return CutoutEditPage.getCurrentItem(CutoutEditPage.this);
            }

            @Override
            public void refresh() {
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 101
                        || CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode == 102) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this)
                            .setBlurType(CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode);
                }
                CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .runWhenReady(() -> BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this)));
            }

            @Override
            public void setIntensity(int value) {
                // Intensity is taken only in mode 2.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 2) {
                    return;
                }
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).intensity = value;
                BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                        CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this));
            }

            @Override
            public void setStrength(int value) {
                CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength = value;
                // Negative strength becomes 0, e.g. -5 stores 0; in modes 0, 101 and 102 the value
                // is stored without re-rendering.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength < 0) {
                    CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).strength = 0;
                }
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 101
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 102
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 0) {
                    BlurRenderer.render(CutoutEditPage.getEditorView(CutoutEditPage.this),
                            CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                            CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this));
                }
            }

            @Override
            public void apply() {
                boolean hasBackground;
                // Only modes 101 and 102 apply with hasBackground true, and they also set
                // blurApplied.
                if (CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 101
                        && CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode != 102) {
                    hasBackground = false;
                } else {
                    CutoutEditPage.this.blurApplied = true;
                    hasBackground = true;
                }

                BlurRenderer.apply(CutoutEditPage.getLayerPanel(CutoutEditPage.this),
                        CutoutEditPage.getEditorView(CutoutEditPage.this),
                        CutoutEditPage.getDataHolder(CutoutEditPage.this),
                        CutoutEditPage.getCurrentItem(CutoutEditPage.this),
                        CutoutEditPage.getActiveBlurSettings(CutoutEditPage.this).mode, hasBackground);
                CutoutEditPage.callResetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.callSetMenuVisible(CutoutEditPage.this, true);
            }

            @Override
            public void dismiss() {
                BlurPanelDefaults.dismiss(this);
            }
        };

        panelRegistry.register(22007, blurListener);

        // The eraser panel (22008): close ends the erase, restores the mask and reselects the
        // layer; apply ends it keeping the strokes and, when anything changed, pushes a bitmap
        // step with action 0.
        EraserPanelListener maskMode = new EraserPanelListener() {
            @Override
            public void close() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).finishErase(false, () -> {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).restoreMask();
                    Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this).getHandingLayer();
                    CutoutEditPage.getEditorView(CutoutEditPage.this).selectLayer(handingLayer);
                });
                CutoutEditPage.setEraserActive(CutoutEditPage.this, false);
                CutoutEditPage.callResetState(CutoutEditPage.this);
            }

            @Override
            public void undo() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).undo();
            }

            @Override
            public void setEraseMode(int mode) {
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEraseMode(mode);
            }

            @Override
            public void setPenSize(int size) {
                CutoutEditPage.getEditorView(CutoutEditPage.this).setPenSize(size);
            }

            @Override
            public void redo() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).redo();
            }

            @Override
            public void apply() {
                // Changes are read before finishErase, whose callback runs later.
                boolean changed = CutoutEditPage.getEditorView(CutoutEditPage.this).hasChanges();
                CutoutEditPage.getEditorView(CutoutEditPage.this).finishErase(false, () -> {
                    Layer handingLayer = CutoutEditPage.getEditorView(CutoutEditPage.this).getHandingLayer();
                    CutoutEditPage.getEditorView(CutoutEditPage.this).selectLayer(handingLayer);

                    if (changed) {
                        if (handingLayer instanceof ImageLayer) {
                            ((ImageLayer) handingLayer).resetMask();
                        }
                        EditItem item = CutoutEditPage.getCurrentItem(CutoutEditPage.this);
                        NodeResult step = NodeResult.bitmapLayer(CutoutEditPage.getSession(CutoutEditPage.this)
                                .getHistory(), handingLayer, sectionOf(handingLayer), 0);
                        CutoutEditPage.getSession(CutoutEditPage.this).getHistory().push(step);
                        CutoutEditPage.hideTools(CutoutEditPage.this);
                    }
                });
                CutoutEditPage.setEraserActive(CutoutEditPage.this, false);
                CutoutEditPage.callResetState(CutoutEditPage.this);
            }
        };

        panelRegistry.register(22008, maskMode);

        // 22013 is served by TextPanelListener, the effect panel, and 22018 by
        // FilterPanelListener.
        TextPanelListener textListener = new TextPanelListener(this);
        panelRegistry.register(22013, textListener);
        FilterPanelListener filterListener = new FilterPanelListener(this);
        panelRegistry.register(22018, filterListener);

        // The AI panel (22024): onShow attaches the presenter, marks AI running and shows the
        // current item; apply hands the layers to the layer panel when a scene template was
        // picked; both close and apply hide the tools and clear the AI flag.
        AiPanelListener aiListener = aiMenuListener = new AiPanelListener() {
            public EditItem item;
            public ApplyButton applyButton;

            @Override
            public void close() {
                CutoutEditPage.callResetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.hideTools(CutoutEditPage.this);
                // The presenter and the stored copy are cleared, then the item is saved and put
                // back through the item store (getChannelHelper and getResultStore return the same
                // store).
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).clear();
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).clear();
                CutoutEditPage.getResultStore(CutoutEditPage.this).save(item);
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).restore(item);
                CutoutEditPage.setAiActive(CutoutEditPage.this, false);
            }

            @Override
            public void onShow() {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this)
                        .attach(CutoutEditPage.getEditorView(CutoutEditPage.this),
                                CutoutEditPage.getSession(CutoutEditPage.this),
                                CutoutEditPage.getDataHolder(CutoutEditPage.this));
                CutoutEditPage.setAiActive(CutoutEditPage.this, true);
                item = CutoutEditPage.getCurrentItem(CutoutEditPage.this);
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).show(item);
            }

            @Override
            public void setProgress(int value) {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).setProgress(value);
            }

            @Override
            public int getProgress() {
                return CutoutEditPage.getAiPresenter(CutoutEditPage.this).getProgress();
            }

            @Override
            public void openTips() {
                CutoutEditActivity.launchSimple(CutoutEditPage.getHostActivity(CutoutEditPage.this), 1009);
            }

            @Override
            public void select(SceneTemplate template, String applyTo) {
                CutoutEditPage.getAiPresenter(CutoutEditPage.this).select(template, applyTo);
                // Picking a scene enables the apply button once the panel has handed one over.
                ApplyButton button = applyButton;
                if (button != null) {
                    button.setEnabled(true);
                }
            }

            @Override
            public String getSelectedName() {
                return CutoutEditPage.getAiPresenter(CutoutEditPage.this).getSelectedName();
            }

            @Override
            public void setApplyButton(ApplyButton button) {
                applyButton = button;
            }

            @Override
            public void disableApply() {
                ApplyButton button = applyButton;
                if (button != null) {
                    button.setEnabled(false);
                }
            }

            @Override
            public void apply() {
                CutoutEditPage.callResetState(CutoutEditPage.this);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.getAiPresenter(CutoutEditPage.this)
                        .apply(CutoutEditPage.getLayerPanel(CutoutEditPage.this));
                CutoutEditPage.getChannelHelper(CutoutEditPage.this).clear();
                CutoutEditPage.hideTools(CutoutEditPage.this);
                CutoutEditPage.setAiActive(CutoutEditPage.this, false);
            }
        };
        panelRegistry.register(22024, aiListener);

        StickerPanelListener stickerPanelListener = new StickerPanelListener(this);
        panelRegistry.register(22019, stickerPanelListener);
        LayerPanelListener layerPanelListener = new LayerPanelListener(this);
        panelRegistry.register(22032, layerPanelListener);

        // The main panel (22033): onShow sets stage 7 and shows the main item's layers and the
        // header; share and save export through submitResult (0 shares, 1 saves); edit, crop and a
        // layer pick close the menu and open the editor on a new request.
        MainPanelListener stickerListener = new MainPanelListener() {
            @Override
            public void onShow() {
                CutoutEditPage.callSetMenuVisible(CutoutEditPage.this, true);
                CutoutEditPage.setStage(CutoutEditPage.this, 7);
                CutoutEditPage.getDataHolder(CutoutEditPage.this)
                        .setCurrent(CutoutEditPage.getSession(CutoutEditPage.this).getMainItem());
                CutoutEditPage.getLayerPanel(CutoutEditPage.this)
                        .update(CutoutEditPage.getEditorView(CutoutEditPage.this).getLayersList(),
                                CutoutEditPage.getDataHolder(CutoutEditPage.this));
                CutoutEditPage.refreshHeader(CutoutEditPage.this);
                StatEvents.logMetricStat("cutout_sub_page",
                        CutoutEditPage.paramsOf(CutoutEditPage.this) != null
                                ? CutoutEditPage.paramsOf(CutoutEditPage.this).id : null,
                        CutoutEditPage.paramsOf(CutoutEditPage.this) != null
                                ? CutoutEditPage.paramsOf(CutoutEditPage.this).name : null,
                        "cutout", null, null,
                        CutoutEditPage.paramsOf(CutoutEditPage.this) != null
                                ? CutoutEditPage.paramsOf(CutoutEditPage.this).type : null,
                        CutoutEditPage.paramsOf(CutoutEditPage.this) != null
                                ? CutoutEditPage.paramsOf(CutoutEditPage.this).key : null,
                        0L, 0L);
            }

            @Override
            public void share() {
                // isProcessing is set before submitResult, which clears it again when there is
                // nothing to export.
                CutoutEditPage.setExporting(CutoutEditPage.this, true);
                CutoutEditPage page = CutoutEditPage.this;
                boolean canShare = CutoutEditPage.canShare(page, CutoutEditPage.getEditorView(page));
                CutoutEditPage.submitResult(CutoutEditPage.this, canShare, 0);
                CutoutEditPage.this.reportEvent("share");
            }

            @Override
            public void addLayer(Layer layer) {
                if (layer != null) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).addLayer(layer);
                }
            }

            @Override
            public void edit() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage.getPendingView(CutoutEditPage.this).setVisibility(View.INVISIBLE);
                    EditRequest request = CutoutEditPage.getSession(CutoutEditPage.this).newEditRequest();
                    request.setSource(CutoutEditPage.getSourcePath(CutoutEditPage.this));
                    CutoutEditPage.openEditor(CutoutEditPage.this, request);
                    CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(2);
                });
            }

            @Override
            public List<Layer> getLayers() {
                return CutoutEditPage.getDataHolder(CutoutEditPage.this).getLayers();
            }

            @Override
            public void editMask() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage.clearMask(CutoutEditPage.this);
                });
            }

            @Override
            public void selectLayer(Layer layer) {
                // Nothing to edit when both the layer and the background only hold a placeholder.
                if (1 == layer.getElement().mode
                        && 1 == CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundLayerElement().mode) {
                    return;
                }
                CutoutEditPage.getPendingView(CutoutEditPage.this).setVisibility(View.INVISIBLE);
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    if (layer instanceof ImageLayer) {
                        CutoutEditPage.setSelectedLayer(CutoutEditPage.this, (ImageLayer) layer);
                        EditRequest request = CutoutEditPage.getSession(CutoutEditPage.this).newEditRequest();
                        request.setSource(CutoutEditPage.getSourcePath(CutoutEditPage.this));
                        CutoutEditPage.openEditor(CutoutEditPage.this, request);
                        CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(2);
                    }
                });
            }

            @Override
            public DataHolder getDataHolder() {
                return CutoutEditPage.getDataHolder(CutoutEditPage.this);
            }

            @Override
            public void removeLayer(Layer layer) {
                if (layer != null) {
                    CutoutEditPage.getEditorView(CutoutEditPage.this).getStickerView().deleteLayer(layer);
                }
            }

            @Override
            public void clearLayers() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).clearStickers();
            }

            @Override
            public void save() {
                CutoutEditPage.setExporting(CutoutEditPage.this, true);
                CutoutEditPage page = CutoutEditPage.this;
                // The same check as share: something must be on the canvas; save then marks the
                // page saved.
                boolean shouldSave = CutoutEditPage.shouldSave(page, CutoutEditPage.getEditorView(page));
                CutoutEditPage.submitResult(CutoutEditPage.this, shouldSave, 1);
                CutoutEditPage.this.reportEvent("save");
                CutoutEditPage.setSaved(CutoutEditPage.this, true);
            }

            @Override
            public void crop() {
                CutoutEditPage.getEditorView(CutoutEditPage.this).runWhenReady(() -> {
                    CutoutEditPage.closeMenu(CutoutEditPage.this);
                    CutoutEditPage page = CutoutEditPage.this;
                    CutoutEditPage.openEditor(page, CutoutEditPage.getSession(page).newCropRequest());
                });
            }

            @Override
            public BackgroundLayerElement getBackgroundElement() {
                if (CutoutEditPage.getEditorView(CutoutEditPage.this).hasBackground()) {
                    return CutoutEditPage.getEditorView(CutoutEditPage.this).getBackgroundLayerElement();
                }
                return null;
            }

            @Override
            public void close() {
                MainPanelDefaults.close(this);
            }
        };
        panelRegistry.register(22033, stickerListener);

        // The template panel (22035): selected is the template applied last. select ignores the
        // same id again, applies a new one through the downloader and, once it took, locks the
        // page for a paid template and hands it to the selected layer and the layer panel.
        // unlockAction waits as the pending action until a VIP grant.
        TemplatePanelListener templateListener = new TemplatePanelListener() {
            public SceneTemplate selected = null;
            // Reports and unlocks the selected template once it is paid for.
            public Action unlockAction = () -> {
                // Templates are reported and unlocked here only when CutoutSwitch.isEnabled()
                // is false. Otherwise this action does nothing.
                if (!CutoutSwitch.isEnabled()) {
                    SceneTemplate template = selected;
                    if (template != null) {
                        UnlockReporter.report(template.getId());
                        selected.setUnlocked(true);
                    }
                }
            };

            @Override
            public void onShow() {
                CutoutEditPage.setPendingAction(CutoutEditPage.this, unlockAction);
                CutoutEditPage.setStage(CutoutEditPage.this, 9);
            }

            @Override
            public void select(SceneTemplate template) {
                SceneTemplate current = selected;
                // A second tap on the template already selected does nothing.
                if (current != null && current.getId().equals(template.getId())) {
                    return;
                }
                CutoutEditPage.setPendingAction(CutoutEditPage.this, unlockAction);
                CutoutEditPage.applyTemplate(CutoutEditPage.this, template, isSuccess -> {
                    if (isSuccess) {
                        selected = template;
                        CutoutEditPage.this.setLocked(!template.isFree());
                        if (CutoutEditPage.getSelectedLayer(CutoutEditPage.this) != null) {
                            CutoutEditPage.getSelectedLayer(CutoutEditPage.this).setTemplate(selected);
                        }
                        CutoutEditPage.getLayerPanel(CutoutEditPage.this).setTemplate(template);
                    }
                });
                CutoutEditPage.openPanel(CutoutEditPage.this);
            }

            @Override
            public void back() {
                CutoutEditPage.onTemplateClose(CutoutEditPage.this);
            }

            @Override
            public SceneTemplate getTemplate() {
                return selected;
            }

            @Override
            public void onSelect(TemplateSpec template) {
                // A template spec picked here is shown in mode 2, so its background bitmap is not
                // taken as loaded.
                showResult(template, 2);
            }

            @Override
            public void onPortraitRequest() {
                showLimitToast();
            }

            @Override
            public void close() {
            }
        };
        panelRegistry.register(22035, templateListener);

        // The watermark panel (22025): apply on a locked watermark keeps applyAction as the
        // pending action until the VIP grant; otherwise it logs "apply" and resets. close logs
        // "cancel", clears the manager and resets.
        WatermarkPanelListener watermarkListener = new WatermarkPanelListener() {
            public Action applyAction = () -> {
                logResult(false);
                resetWatermark();
            };

            @Override
            public void close() {
                logResult(true);
                WatermarkManager.instance.clear();
                resetWatermark();
            }

            @Override
            public void onShow() {
                // The manager's unlock clears the pending watermark action.
                WatermarkManager.instance.setOnUnlock(() -> {
                    CutoutEditPage.setPendingWatermark(CutoutEditPage.this, null);
                    return null;
                });
                Layer watermarkLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .getStickerView().getWatermarkLayer();
                if (watermarkLayer != null) {
                    WatermarkBean watermark = ((BitmapSticker) watermarkLayer).getWatermark();
                    // A hidden watermark layer is shown as not selected; the handled layer changes
                    // only for a visible one.
                    if (!watermarkLayer.hidden) {
                        CutoutEditPage.getEditorView(CutoutEditPage.this).getStickerLayout()
                                .setHandlingLayer(watermarkLayer);
                        WatermarkManager.instance.setSelected(watermark);
                    } else {
                        WatermarkManager.instance.setSelected(null);
                    }
                }
            }

            @Override
            public Layer getWatermarkLayer() {
                Layer watermarkLayer = CutoutEditPage.getEditorView(CutoutEditPage.this)
                        .getStickerView().getWatermarkLayer();
                // A hidden watermark counts as none, so logResult reports nothing for it.
                return watermarkLayer != null && watermarkLayer.hidden ? null : watermarkLayer;
            }

            @Override
            public void select(WatermarkBean wm) {
                WatermarkManager.instance.select(wm);
            }

            @Override
            public void onMenu() {
                resetWatermark();
            }

            public final void resetWatermark() {
                WatermarkManager.instance.setOnUnlock(null);
                CutoutEditPage.getEditorView(CutoutEditPage.this).setEditMode(0);
                CutoutEditPage.getEditorView(CutoutEditPage.this).clearLayerSelection();
                CutoutEditPage.callResetState(CutoutEditPage.this);
            }

            public final void logResult(boolean cancel) {
                Layer layer = getWatermarkLayer();
                if (layer != null) {
                    CutoutEditPage.callTrackEvent(CutoutEditPage.this, "cutout_edit_function", "watermark",
                            "tab_watermark", layer.getElement().name, cancel ? "cancel" : "apply");
                }
            }

            @Override
            public void apply() {
                UnlockState state = CutoutEditPage.getSession(CutoutEditPage.this).getUnlockState();
                if (state != null && state.isLocked()) {
                    // Applied later, once the watermark has been unlocked.
                    CutoutEditPage.setPendingWatermark(CutoutEditPage.this, applyAction);
                } else {
                    logResult(false);
                    resetWatermark();
                }
            }
        };
        panelRegistry.register(22025, watermarkListener);

        // The exit panel (22036): close finishes the edit at stage 6 when the app settings are on,
        // else leaves through the reward navigator; confirm finishes at stage 6.
        ExitPanelListener rewardListener = new ExitPanelListener() {
            @Override
            public void close() {
                if (AppSettings.instance.isEnabled()) {
                    CutoutEditPage.setStage(CutoutEditPage.this, 6);
                    CutoutEditPage.this.finishEdit();
                } else {
                    RewardNavigator.exit(CutoutEditPage.getHostActivity(CutoutEditPage.this), false);
                }
            }

            @Override
            public void confirm() {
                CutoutEditPage.setStage(CutoutEditPage.this, 6);
                CutoutEditPage.this.finishEdit();
            }

            @Override
            public void onShow() {
            }
        };
        panelRegistry.register(22036, rewardListener);
    }

    public final void setMenuEnabled(boolean wrapped) {
        // Both bars follow the same flag.
        setToolsEnabled(wrapped);
        setBarsEnabled(wrapped);
    }
    public final void handleAdClose(WatermarkDialog ad) {
        // A null dialog resets the ad state and marks the ad loaded; a dialog is dismissed. A
        // recorded ad click is reported as "success" once and its id and position cleared.
        adPending = false;
        tipView.hide();
        if (ad == null) {
            resetAdState();
            setAdLoaded(true);
        } else {
            ad.dismiss();
        }
        if (!TextUtils.isEmpty(adPosition) && !TextUtils.isEmpty(adId)) {
            AdReporter.report("click_ad_pre",
                    null, null, adId, adPosition, null, "success");
            adId = null;
            adPosition = null;
        }
    }
    public final boolean hasInterceptableTemplate(TemplateSpec tmplVo) {
        // The first match wins: a count of 1 opens the picker with request 1007, a count of 4
        // with 1017, and otherwise any tag whose config type is 1 with 1007.
        int quota = tmplVo.count;
        if (quota == 1) {
            CutoutEditActivity.launchSimple(hostActivity, 1007);
            return true;
        }
        if (quota == 4) {
            CutoutEditActivity.launchSimple(hostActivity, 1017);
            return true;
        }
        // Any other count returns false and opens nothing.
        return false;
    }
    public final void deleteBackgroundLayer() {
        // Only with a ready editor that shows a background. The mask layer's node is stored in the
        // history's mask before the step is built, so the step records the removed mask; then the
        // mask is removed, the background record reset and the delete reported.
        if (!isLayerReady()) return;
        Layer mask = editorView.getStickerView().getBackgroundLayerMask();
        BasePage page = layerManager.findPage(mask);
        NodeLayer layerNode = page != null ? NodeLayer.fromProvider(mask, page.getSection()) : null;
        HistoryCallback mHistory = historyStack;
        mHistory.elementMask.mask = layerNode;
        NodeResult result = NodeResult.createBackground(mHistory);
        editorView.clearLayerSelection();
        editorView.getStickerView().setBackgroundLayerMask(null);
        historyStack.push(result);
        shadowBitmap = new PhotoLayer();
        refreshUndoRedo();
        reportEvent("cutout_edit_function", "background", "selection", "delete");
        guideFragment.reload();
        clearPending();
    }
    // Modes 6, 7 and 9 lock the tools; every other mode restores the default editing state.
    public final void changeMode(int editType) {
        // Modes 6 and 7 also hide the hint, then fall through to 9, which locks the tools, the
        // placeholder and the history. Every other mode clears the layers and selection, restores
        // the tools and history, removes the blur preview and rebuilds the strip.
        editMode = editType;
        editorView.setEditMode(editType);
        switch (editType) {
            case 6:
            case 7:
                hintView.setVisibility(View.GONE);
            case 9:
                setToolsEnabled(false);
                getPlaceholderView().setVisibility(View.GONE);
                historyStack.setEnabled(false);
                menuOpen = true;
                break;
            default:
                resetLayers();
                layerManager.reset();
                menuOpen = false;
                setToolsEnabled(true);
                hintView.setVisibility(View.GONE);
                statusView.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                clearSelection();
                clearTips();
                getPlaceholderView().setVisibility(View.GONE);
                // The placeholder comes back 2000 ms later only if no sub page has opened
                // meanwhile.
                hintView.postDelayed(() -> {
                    if (page != null) return;
                    getPlaceholderView().setVisibility(View.VISIBLE);
                }, 2000L);
                historyStack.setEnabled(true);
                editorView.setBlurryVisible(false);
                previewImage.setImageBitmap(null);
                previewImage.setVisibility(View.GONE);
                resetTabs();
                isDismissed = false;
                progress = 0;

                guideFragment.reload();
                channelList.setGroup(buildGroup());
                guideFragment.reload();
        }
    }
    public final void applyTab(boolean displayed, int index) {
        // A shown tab disables the menu and puts the editor in mode 2; a hidden one only updates
        // the config.
        TabConfig config = tabHost.getConfig();
        config.setIndex(index);
        config.setVisible(displayed);
        config.setListener(callback);
        bindTab(config);
        if (displayed) {
            setMenuEnabled(false);
            editorView.setEditMode(2);
        }
    }
    /**
     * Applies a cut-out record. With no layer it becomes a new main cut-out layer with its own
     * section and returns before onApplied. With a layer, its picture and mask take the record's
     * bitmap, the record is stored on the background element and on the layer's element, and a
     * mask step is pushed.
     */
    public final synchronized void applyCropRecord(FilterEffect filter,
                                                   CropRecord cropRecord,
                                                   boolean applyFgActive) {
        if (filter == null) {
            filter = layerManager.createEffect(cropRecord);
            // cut from the photo (source type 1): the editor's main cut-out sticker
            filter.getElement().sourceType = 1;
            layerManager.applyEffect(filter, editMode);
            addLayerPage(filter);
            return;
        } else {
            // A missing record or crop key shows a toast and drops pendingFilter; the layer is
            // left as it was.
            if (cropRecord == null || cropRecord.cropKey == null) {
                ToastUtils.show(activity, com.lanvorio.mmcameracts.R.string.a_4);
                pendingFilter = null;
                return;
            }
            BackgroundLayerElement element = editorView.getBackgroundLayerElement();
            element.cropRecord = cropRecord;
            Bitmap bitmap = cropRecord.getBitmap();
            filter.setBitmap(bitmap);
            // applyFgActive also places the layer by the record's bounds and adds it to the canvas
            // if missing.
            if (applyFgActive) {
                applyCropToLayer(cropRecord, filter);
            }
            MaskLayer mask = filter.getMask();
            if (mask != null) {
                mask.getMaskDrawView().setBitmap(bitmap);
                mask.setBitmap(bitmap);
                mask.updateCachedMask();
            }
            element = filter.getElement();
            element.cropRecord = cropRecord;
            editorView.refreshState();
            // The cache key is stored on the element after the editor refreshes.
            element.mCropSubMenu = cropRecord.cropKey;
            NodeResult node = NodeResult.buildMask(historyStack, filter, mask, layerManager);
            historyStack.push(node);
            refreshUndoRedo();
            pendingFilter = null;
        }
        onApplied(filter);
    }
    public final void clearPending() {
        // Clears the pending key and resets the pages of the current tab host, if there is one.
        pendingKey = null;
        TabHostFragment tabHostFragment = tabHost.getCurrentHost();
        if (tabHostFragment == null) return;
        tabHostFragment.resetPages();
    }
    public void loadCropRecord(CropRecord cropRecord) {
        // Shows a crop record as the editor's base picture (element mode 1). After layout the main
        // sticker is offset by the crop bounds times the image matrix's x scale: bounds left 50,
        // top 30 at scale 0.5 move it by (25, 15). Without bounds the matrix is reset.
        progress = 0;
        busy = true;
        Bitmap bitmap = cropRecord.getBitmap();
        editorView.setBitmap(bitmap);
        BackgroundLayerElement element = editorView.getBackgroundLayerElement();
        element.mCropSubMenu = cropRecord.cropKey;
        element.mode = 1;
        element.cropRecord = cropRecord;
        editorView.post(() -> {
            Matrix matrix = editorView.getImageMatrix();
            Matrix matrix2 = new Matrix(matrix);
            if (cropRecord.bounds != null) {
                float[] values = new float[9];
                matrix.getValues(values);
                float f = values[0];
                Rect rect = cropRecord.bounds;
                matrix2.postTranslate(rect.left * f, rect.top * f);
                applyMatrix(cropRecord, matrix2, false);
            } else {
                editorView.resetMatrix();
                guideFragment.reload();
                guideFragment.reload();
            }
            // In edit mode 7 the sticker view's layers refresh too.
            if (editMode == 7) {
                editorView.getStickerLayout().getStickerView().refreshLayers();
            }
            refreshPreview();
        });
    }
    public final void setLocked(boolean toggle) {
        // Only a change acts, e.g. locking twice disables the menu once.
        if (editLocked == toggle) {
            return;
        }
        editLocked = toggle;
        if (toggle) {
            setMenuEnabled(false);
            editorView.setEditMode(2);
        } else {
            setMenuEnabled(true);
            editorView.setEditMode(0);
        }
        // A locked page offers its unlock over the canvas: the reward video or VIP.
        editorView.setBlurryVisible(toggle);
        // The reward entry is made visible whether the page locks or unlocks.
        rewardView.setVisibility(View.VISIBLE);
    }

    public boolean canDismiss() {
        return !isDismissed;
    }

    public final void onAdConfigEvent(WatermarkDialog event) {
        // Codes 101 and 103 count as the user declining, unless a panel is open.
        switch (event.code) {
            case 101:
            case 103:
                if (!isPanelOpen()) {
                    userDenied();
                }
        }
    }

    public final void save() {
        // A priced template not unlocked yet (reward or VIP) is not saved; its unlock stays offered.
        if (editLocked) {
            return;
        }
        // ClickThrottle.checkFrequency with 2000 ms decides; a refused tap saves nothing.
        if (!ClickThrottle.checkFrequency(2000L)) {
            return;
        }
        // state 2: the image is still being prepared
        if (BitmapLoader.getState() == 2) {
            ToastUtils.show(activity, R.string.a_9);
            return;
        }

        // When login is required and StringUtils.isBlank() is false, the login opens and saving
        // goes on; otherwise the page is unlocked.
        if (FeatureConfig.isLoginRequired() && !StringUtils.isBlank()) {
            openLoginDialog(null);
        } else {
            setLocked(false);
        }

        String layerType = locked ? "lock" : "free";
        String layerName = params != null ? params.outputBitmap : null;

        // A draft sets the reported type: output 4 is "sticker", anything else "cutout".
        if (adLoader != null) {
            layerName = adLoader.outputBitmap == 4 ? "sticker" : "cutout";
        }


        logEvent("cutout_edit_page", params != null ? params.fromPage : null, params != null ? params.fromModule : null, "save", layerName, params != null ? params.contentId : null, layerType);
        if (params != null) {
            EventReportKt.reportChainEvent("content_saved", params.contentId, params.contentType, params.contentName, "cutout_sub_page", params.category, params.position, "saved");
        }
        reportEvent("save");
        // The edited picture is written to the photo folder and the screen opens the result page;
        // it is drawn without the selected layer's frame and handles.
        clearSelection();
        captureCanvas(true, bitmap -> {
            // The bitmap is saved on the main thread in the capture callback; a null capture or
            // failed save shows a toast.
            String path = bitmap != null ? app.camera.menu.BitmapSaver.save(activity, bitmap, false) : null;
            if (path == null) {
                ToastUtils.show(activity, R.string.aif);
                return;
            }
            savedPath = path;
            // A host that is a cutout editor host gets the path, the height and the template.
            if (hostActivity instanceof app.feature.common.ui.cutout.config.CutoutEditorHost) {
                ((app.feature.common.ui.cutout.config.CutoutEditorHost) hostActivity).getResultIntent(path, path,
                        String.valueOf(bitmap.getHeight()), currentTemplate != null, currentTemplate);
            }
        }, 0);
    }

    public final void refreshTip() {
        // The title is used if visible, else the label; with neither the reward entry hides.
        TextView layerText = titleView;
        if (layerText.getVisibility() != View.VISIBLE) {
            layerText = labelView;
        }
        if (layerText.getVisibility() != View.VISIBLE) {
            rewardView.setVisibility(View.GONE);
            return;
        }
        // locked is reassigned from the canvas layers, and a locked shown layer gives the text an
        // 18 dp lock icon at its start.
        if (locked = hasVisibleLayer(layerView.getLayersList())) {

            Drawable drawable = layerText.getResources().getDrawable(R.drawable.al1);
            int size = DisplayUtils.dp(layerText.getContext(), 18.0F);
            drawable.setBounds(0, 0, size, size);
            layerText.setCompoundDrawables(drawable, null, null, null);
        } else {
            layerText.setCompoundDrawables(null, null, null, null);
        }
        if (locked) {
            // step decides how the locked state is presented: tooltip, tip layer or reward entry
            switch (step) {
                case 1:
                    tipLayer.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    if (rewardView.getVisibility() != View.VISIBLE) {
                        rewardView.setVisibility(View.VISIBLE);
                        if (RemoteConfig.getInstance().isEnabled("PICKU2_CutPayTemplate_Reward_VC46")) {
                            RewardSaveHelper.preloadRewardGroup();
                        }
                    }
                    break;
                case 0:
                    // Step 0 shows the tooltip by the anchor view 500 ms later.
                    layerView.postDelayed(() -> showTip(anchorView), 500L);
            }
        } else {
            rewardView.setVisibility(View.GONE);
            tipLayer.setVisibility(View.GONE);
        }

    }

    public final void showTip(View view) {
        // No tooltip over a sub page or for a hidden anchor.
        if (page != null) {
            return;
        }
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }

        // Only one tooltip at a time: once tipHost is set, later calls return without building
        // another.
        if (tipHost != null) {
            return;
        }
        if (RemoteConfig.getInstance().isEnabled("PICKU2_CutPayTemplate_Reward_VC46")) {
            RewardSaveHelper.preloadRewardGroup();
        }

        // The tooltip is anchored on the view, 80 offset, and closes on touch or outside taps.
        Dismissible.Builder builder = new Dismissible.Builder(view.getContext());
        builder.anchor(view);
        builder.offset(80);
        builder.color(ContextCompat.getColor(view.getContext(), R.color.c1));
        builder.layout(R.layout.a0d);
        builder.text(R.string.q4);
        builder.margin(DimensionUtil.dipToPx(13));
        builder.padding(DimensionUtil.dipToPx(6));
        builder.cancelable(true);
        builder.alpha(1F);
        builder.dimen(R.dimen.dy);
        builder.dismissOnTouch(true);
        builder.outside(true);
        builder.style(true);
        tipHost = builder.build();
        tipHost.show();
    }

    public static interface ResultCallback {
        void onResult(boolean z);
    }

    @Override
    public void release() {
        // Detaches the sub page, empties the containers and undoes the registrations: the draft's
        // listener, the watermark listener, the section registry, the pending queue and the stage
        // callback.
        if (this.subPage != null) {
            this.subPage.onDetach();
        }
        releaseViews();
        if (this.adLoader != null) {
            this.adLoader.removeListener(AppContext.get(), this.adListener);
            this.adLoader.destroy();
        }
        this.adListener = null;
        WatermarkDialog.instance.setListener(null);
        SectionRegistry.unregister(menuHost);
        PendingTaskQueue.remove(this);
        EditorEvents.instance.callbacks.remove(this.stageCallback);
        // The close event is logged unless skipCloseReport is set.
        if (!this.skipCloseReport) {
            reportEvent("close");
        }
    }

    public final void onExportFinished(Task<String> task, boolean z) {
        // A faulted task only clears the busy flags. Otherwise its path is kept, and z shows the
        // tip overlay and reward entry, else the draft hears the result.
        if (task.isFaulted()) {
            onExportFailed();
            return;
        }
        this.resultPath = task.getResult();
        if (z) {
            this.tipOverlayView.setVisibility(View.VISIBLE);
            this.rewardView.setVisibility(View.VISIBLE);
        } else {
            this.adLoader.notifyResult(true);
        }
    }

    /**
     * Applies a single-layer template. The record is the given one, else the main sticker's, else
     * the background element's, else a new record of the main sticker; mode 3 (z) uses the
     * template's own background bitmap. With a picture the background is applied, the layers load
     * in the background and then, on the UI thread, the sticker is selected and the callback hears
     * the result.
     */
    public final void applyTemplate(final TemplateSpec loader, CropRecord cropRecord, final ResultCallback resultCallback, final boolean z) {
        final CropRecord cropRecord2;
        Bitmap toBitmap;
        if (cropRecord != null) {
            cropRecord2 = cropRecord;
            toBitmap = cropRecord.getBitmap();
        } else {
            FilterEffect mainCutoutSticker = this.editorView.getMainCutoutSticker();
            if (mainCutoutSticker == null || mainCutoutSticker.getElement().cropRecord == null) {
                if (this.editorView.getBackgroundLayerElement().cropRecord != null) {
                    toBitmap = this.editorView.getBackgroundLayerElement().cropRecord.getBitmap();
                    cropRecord2 = this.editorView.getBackgroundLayerElement().cropRecord;
                } else if (mainCutoutSticker != null) {
                    cropRecord2 = new CropRecord(mainCutoutSticker);
                    // A new record without source path gives no picture, so the template fails
                    // with a toast unless z supplies one.
                    if (TextUtils.isEmpty(cropRecord2.sourcePath)) {
                        toBitmap = null;
                    } else {
                        toBitmap = mainCutoutSticker.getBitmap();
                        applyCropRecord(mainCutoutSticker, cropRecord2, true);
                    }
                } else {
                    cropRecord2 = null;
                    toBitmap = null;
                }
            } else {
                Bitmap toBitmap2 = mainCutoutSticker.getElement().cropRecord.getBitmap();
                cropRecord2 = mainCutoutSticker.getElement().cropRecord;
                toBitmap = toBitmap2;
            }
        }
        if (z) {
            // z takes the template background's bitmap; a null one fails as below.
            toBitmap = loader.background.bitmap;
        }
        if (toBitmap != null) {
            this.editorView.getBackgroundLayerElement().type = 1;
            this.editorView.applyBackground(loader.background.bitmap, loader.background.adjust, false);
            appliedBackground = loader.background;
            this.editorView.setBitmap(toBitmap);
            // The apply flag is set while the template loads and cleared in the continuation,
            // faulted or not.
            this.editorView.getStickerLayout().setApplyTemplateFlag(true);
            this.loadingView.setVisibility(View.VISIBLE);
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    prepareTemplate(loader);
                    // A record without bitmap loads it on the background thread.
                    if (!(cropRecord2 == null || cropRecord2.bitmap != null)) {
                        cropRecord2.bitmap = cropRecord2.getBitmap();
                    }
                    updateCropRecord(loader.count, cropRecord2);
                    // loadTemplateLayers posts the layer apply to the editor view, so it runs on
                    // the UI thread.
                    loadTemplateLayers(loader, cropRecord2, null);
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    CutoutEditPage.this.editorView.getStickerLayout().setApplyTemplateFlag(false);
                    if (task.isFaulted()) {
                        CutoutEditPage.this.loadingView.setVisibility(View.INVISIBLE);
                        if (resultCallback != null) {
                            resultCallback.onResult(false);
                        }
                        return null;
                    }
                    FilterEffect mainCutoutSticker = CutoutEditPage.this.editorView.getMainCutoutSticker();
                    // With z set, the main sticker gets a fresh crop record of its picture; it
                    // keeps the place that the template's cut-out slot gave it.
                    if (z && mainCutoutSticker != null) {
                        resetPanels();
                        CropRecord cropRecord = new CropRecord(mainCutoutSticker);
                        applyCropRecord(mainCutoutSticker, cropRecord, false);
                    }
                    CutoutEditPage.this.editorView.getStickerLayout().setHandlingLayer(mainCutoutSticker);
                    refresh();
                    if (CutoutEditPage.this.subPage == null) {
                        resetPanels();
                    }
                    CutoutEditPage.this.guideFragment.reload();
                    CutoutEditPage.this.editorView.refresh();
                    CutoutEditPage.this.loadingView.setVisibility(View.INVISIBLE);
                    // A faulted background task has already reported false above.
                    if (resultCallback != null) {
                        resultCallback.onResult(true);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
            return;
        }
        ToastUtils.show(this.activity, com.lanvorio.mmcameracts.R.string.template_apply_failed);
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    public final boolean applyTemplateAsync(final TemplateSpec loader, final CropRecord cropRecord, final List<FilterEffect> list, final ResultCallback resultCallback, final boolean z) {
        // Posts the apply: edit mode 0 first, then a count-1 template through applyTemplate and
        // others through applyMultiLayerTemplate. Returns true once posted, false with a toast for
        // a null template.
        if (loader != null) {
            this.editorView.post(new Runnable() {
                public final void run() {
                    if (CutoutEditPage.this.currentMode != 0) {
                        CutoutEditPage.this.switchMode(false);
                    }
                    if (loader.count == 1) {
                        CutoutEditPage.this.applyTemplate(loader, cropRecord, resultCallback, z);
                    } else {
                        CutoutEditPage.this.applyMultiLayerTemplate(loader, cropRecord, list, resultCallback, z);
                    }
                    if (z) {
                        CutoutEditPage.this.afterTemplateApplied();
                    }
                }
            });
            return true;
        }
        ToastUtils.show(this.activity, com.lanvorio.mmcameracts.R.string.template_apply_failed);
        return false;
    }

    public final void updateCropRecord(int i, CropRecord cropRecord) {
        // A given record is kept. Without one: no main sticker takes the background's record, only
        // for count 1; a main sticker with a record takes it and fills its paths from the element,
        // saving the sticker's bitmap first when the element has no path. sourcePath is set only
        // when empty.
        if (cropRecord != null) {
            this.cropRecord = cropRecord;
            return;
        }
        FilterEffect mainCutoutSticker = this.editorView.getMainCutoutSticker();
        if (mainCutoutSticker == null) {
            if (i == 1) {
                this.cropRecord = this.editorView.getBackgroundLayerElement().cropRecord;
            }
        } else if (mainCutoutSticker.getElement().cropRecord != null) {
            this.cropRecord = mainCutoutSticker.getElement().cropRecord;
            if (!TextUtils.isEmpty(mainCutoutSticker.getElement().path)) {
                if (this.cropRecord.sourcePath == null) {
                    this.cropRecord.sourcePath = mainCutoutSticker.getElement().path;
                }
                this.cropRecord.currentPath = mainCutoutSticker.getElement().path;
            } else {
                mainCutoutSticker.getElement().path = ThumbnailStore.save(activity, mainCutoutSticker.getBitmap(), true);
                if (this.cropRecord.sourcePath == null) {
                    this.cropRecord.sourcePath = mainCutoutSticker.getElement().path;
                }
                this.cropRecord.currentPath = mainCutoutSticker.getElement().path;
            }
        }
    }

    public void onCropLoaded(String shopId, CutoutDraft ads) {
        // With a draft the picture is cached under a fresh id and the draft applied with it.
        // Without one the path is kept as fallback, and applyRecord runs 350 ms later with no
        // record, loading that path.
        cropStatusCode = 3;

        adLoader = ads;
        if (adLoader != null) {
            CropRecord record = new CropRecord();
            Bitmap b = BitmapLoader.load(shopId);
            record.thumbKey = record.cropKey = String.valueOf(IdGenerator.nextId());
            record.bitmap = b;
            BitmapCacheManager.getInstance().putBitmap(record.cropKey, b);
            CutoutEditPage.this.applyCrop(adLoader, record, null, null, false);
        } else {
            showFallback(null, shopId);
            getTextInputView().postDelayed(() -> {
                CutoutEditPage.this.retryWithoutCrop();
            }, 350L);
        }
    }

    public final void cancelPendingWork() {
        // The popup is read into a local so the null check and the call use the same reference.
        PopupHelper.Handle handle = popupHandle;
        if (handle != null) {
            handle.dismiss();
        }
        setLoading(false);
    }

    public final void reportTemplateUse(String source) {
        // Any exception while building or sending the report is caught and ignored.
        try {
            if (adLoader != null) {
                TemplateBean.Data data = adLoader.data;
                TemplateReport report = new TemplateReport(data);
                report.setSource(source);
                EventReporter.reporter.markUsed(report.getId());
                EventReporter.reporter.recordStatus(report);
            }
        } catch (Exception e) {}
    }

    public final void setupBottomMargin() {
        // Once laid out, lift the image view above the bottom inset and place the bottom panel just below it.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout where both views exist. The
                // bottom panel's margin is the inset minus its height, e.g. inset 48 and height
                // 200 give -152.
                if (CutoutEditPage.accessImageView(CutoutEditPage.this) != null
                        && CutoutEditPage.accessEditPanel(CutoutEditPage.this) != null) {
                    CutoutEditPage.accessRootView(CutoutEditPage.this).getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    int bottomInset = DeviceUtils.getNavigationBarHeight(CutoutEditPage.accessContentView(CutoutEditPage.this)
                            .getContext());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) CutoutEditPage.accessImageView(CutoutEditPage.this)
                            .getLayoutParams();
                    layoutParams.bottomMargin = bottomInset;
                    CutoutEditPage.accessImageView(CutoutEditPage.this).setLayoutParams(layoutParams);
                    CutoutEditPage.accessSetTopMargin(CutoutEditPage.this, layoutParams.topMargin);
                    RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) CutoutEditPage.accessBottomPanel(CutoutEditPage.this)
                            .getLayoutParams();
                    panelParams.bottomMargin = bottomInset
                            - CutoutEditPage.accessBottomPanel(CutoutEditPage.this).getHeight();
                    CutoutEditPage.accessBottomPanel(CutoutEditPage.this).setLayoutParams(panelParams);
                }
            }
        });
    }

    public final void applyMatrix(CropRecord record, Layer layer) {
        // A null record does nothing.
        if (record == null) {
            return;
        }
        Matrix imageMatrix = imageView.getImageMatrix();
        Matrix matrix = new Matrix(imageMatrix);
        if (record.bounds != null) {
            float[] values = new float[9];
            imageMatrix.getValues(values);
            float scale = values[0];
            Rect rect = record.bounds;
            // Move the layer by the crop offset, scaled to the displayed image.
            matrix.postTranslate(rect.left * scale, rect.top * scale);
        }
        layer.setMatrix(matrix);
        // a layer already on the canvas stands there once
        if (imageView.getLayersList().contains(layer)) {
            return;
        }
        imageView.addLayer(layer);
        // A filter effect's mask layer is added with it.
        if (layer instanceof FilterEffect) {
            MaskLayer maskLayer = ((FilterEffect) layer).getMaskLayer();
            if (maskLayer != null) {
                imageView.addLayer(maskLayer);
            }
        }
    }

    public final void openTextEditor() {
        // e.g. at 15 layers the toast shows the limit and the text editor does not open.
        if (layerManager.getLayerCount() >= 15) {
            String s = String.format(activity.getResources()
                    .getString(com.lanvorio.mmcameracts.R.string.text_layer_limit), Integer.valueOf(15));
            ToastUtils.show(activity, s);
            return;
        }
        TextEditorActivity.Companion.startSimple(activity, "cutout_edit_page", 1001, null);
    }

    public void refreshLayout() {
        // Binds the layer listener and views, and gives the canvas the executor holder when one
        // exists.
        this.animationController.bindViews(this.layerListener, this.containerView, this.bottomView);
        if (this.executorHolder != null) {
            this.imageView.setExecutor(this.executorHolder);
        }
    }

    public final void notifySelectedLayer() {
        // Tells the callback what the current section selects: nothing for 21100, the background
        // element for 21101, else the handled layer.
        if (callback != null) {
            int tabId = currentSection(this).sectionId;
            if (tabId != 21100) {
                if (tabId != 21101) {
                    callback.onSelectedLayer(imageView.getHandingLayer(), null);
                } else {
                    callback.onSelectedLayer(null, imageView.getBackgroundLayerElement());
                }
            } else {
                callback.onSelectedLayer(null, null);
            }
        }
    }

    public final void prepareItemBitmaps(CutoutDraft loader) {
        List<StickerLayer> items = loader.items;
        if (items == null) {
            return;
        }
        for (StickerLayer item : items) {
            // Items that already have a bitmap keep it; only missing ones are loaded from their
            // sticker item's file.
            if (item.bitmap == null && item.item != null) {
                item.bitmap = BitmapLoader.load(item.item.getFilePath());
            }
        }
    }

    /**
     * Kind code 1 places the canvas layer again by its element's crop record and refreshes.
     */
    public final void onLayerChanged(LayerEvent crop) {
        if (crop.kind.code == 1) {
            Layer layer = imageView.getLayer();
            if (layer != null) {
                applyMatrix(layer.getElement().cropRecord, layer);
                imageView.refresh();
            }
        }
    }

    public void retryWithoutCrop() {
        // applyRecord(null) loads the background and the fallback bitmapPath.
        applyRecord(null);
    }

    public void onCutoutResult(CutoutItem item, boolean asSticker) {
        // As a sticker, the item becomes an image sticker of layer type 1 at the manager's index,
        // with an undo step when placed; a missing item, data or bitmap adds nothing. Otherwise it
        // replaces the base layer.
        if (asSticker) {
            if (item == null || item.data == null) {
                ToastUtils.show(activity, R.string.a_4);
                return;
            }
            StickerConfig config = new StickerConfig();
            config.item = item;
            config.name = "";
            config.type = 1;
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null) {
                return;
            }
            ImageSticker sticker = new ImageSticker(config, bitmap);
            sticker.prepare();
            sticker.setLayerType(1);
            int index = layerManager.getInsertIndex(1);
            boolean locked = false;
            sticker.setLocked(locked);
            if (locked) {
                showLockedTip();
            }
            stickerCanvas.addSticker(sticker);
            BasePage record = layerManager.addLayer(sticker, index);
            if (record != null) {
                // Record the added layer so it can be undone
                NodeResult step = NodeResult.bitmapLayer(goodsListPresenter,
                        sticker, record.getSection(), 1);
                goodsListPresenter.push(step);
                refreshState();
            }
        } else {
            handleCutoutItem(item);
        }
    }

    /**
     * Finds the page's views and wires them: undo/redo, the canvas with its reward and VIP clicks,
     * the containers and buttons. It creates and registers the tool menu provider, then the panel
     * listeners, the history load and the sticker editor, which prepare relies on.
     */
    @Override
    public void initViews() {
        binding = CutoutPageBinding.bind(rootView);
        tipLayer = tipOverlayView = (TipOverlayView) rootView.findViewById(R.id.a8t);
        zoomOverlayView = (ZoomOverlayView) rootView.findViewById(R.id.aqu);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.a97);
        toolbarView = rootView.findViewById(R.id.aty);
        contentView = floatingPanel = rootView.findViewById(R.id.a8e);
        (primaryIcon = (ImageView) rootView.findViewById(R.id.b4i))
                .setOnClickListener(clickListener);
        (secondaryIcon = (ImageView) rootView.findViewById(R.id.ais)).setOnClickListener(clickListener);
        floatingPanel.setVisibility(View.INVISIBLE);
        (stickerCanvas = (EditPanelView) rootView.findViewById(R.id.lc))
                .setRewardClickListener(view1 -> {
            PageSource source = pageSource;
            EventReporter.report("rendering_result_show",
                    source != null ? source.name : null, "unlock");
            // A reward earned unlocks the content and refreshes the tip.
            runAfterReward(() -> unlockContent());
        });
        stickerCanvas.setOnVipClickListener(view1 -> {
            View view2 = rootView;
            if (view2 != null && view2.getContext() != null) {
                // The VIP click records pending action 1 and opens the VIP page.
                pendingAction = 1;
                PageSource source = pageSource;
                EventReporter.report("rendering_result_show",
                        source != null ? source.name : null, "vip");
                VipLauncher.launch(rootView.getContext(),
                        "cutout_cut_page");
            }
        });
        // The merged parts of this page read the one editor view (lc), tip, zoom and lottie
        // overlays and undo/redo buttons under several names: all of them point at the views found.
        ad = editView = canvas = adsView = stickerView = cutoutEditView = host = editorCanvas
                = editorView = layerView = imageView = editCanvas = stickerCanvas;
        rewardView = stickerCanvas.rewardView;
        tipOverlay = mTipOverlayView = tipView = tipOverlayView;
        zoomOverlay = mAdController = zoomView = zoomOverlayView;
        undoButton = primaryIcon;
        redoButton = secondaryIcon;
        (textInput = loadingView = (BackgroundedEditText) rootView.findViewById(R.id.no))
                .setFocusable(false);
        previewImage = (ImageView) rootView.findViewById(R.id.y3);
        stickerCanvas.initialize();
        (moreButton = rootView.findViewById(R.id.acm)).setOnClickListener(clickListener);
        stickerCanvas.setBorder(true);
        stickerCanvas.setIcons(true);
        // The menu (the guide around the channel list) sits in the primary container, which a sub
        // page's container replaces while it shows.
        overlayContainer = primaryContainer = editContainer = (FrameLayout) rootView.findViewById(R.id.acn);
        contentContainer = secondaryContainer = (FrameLayout) rootView.findViewById(R.id.aco);
        (closeButton = rootView.findViewById(R.id.a8k))
                .setOnClickListener(clickListener);
        overlay = overlayView = lottieOverlayView = (LottieOverlayView) rootView.findViewById(R.id.b6a);
        bottomBar = rootView.findViewById(R.id.sb);
        coverView = rootView.findViewById(R.id.r3);
        rootView.findViewById(R.id.v3).setOnClickListener(clickListener);
        rootView.findViewById(R.id.v2).setOnClickListener(clickListener);
        (toolButton = rootView.findViewById(R.id.a7o))
                .setOnClickListener(clickListener);
        (extraButton = rootView.findViewById(2131361959)).setOnClickListener(clickListener);
        labelView = (TextView) rootView.findViewById(R.id.amz);
        titleView = (TextView) rootView.findViewById(R.id.abh);
        captionView = (TextView) rootView.findViewById(R.id.ni);
        statusView = (TextView) rootView.findViewById(R.id.ax3);
        labelView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        captionView.setOnClickListener(clickListener);
        statusView.setOnClickListener(clickListener);
        labelView.setVisibility(View.GONE);
        stickerCanvas.setOnStickerOperationListener(layerListener);
        // menuHost also serves as deviceUtils.
        deviceUtils = menuHost = new app.photo.editor.ui.camera.menu.ToolMenuProvider();
        // The sections the page makes from here on take their tools from the menu.
        SectionRegistry.register(menuHost);
        channelList = menuHost.getChannelList();
        panelRegistry = new PanelRegistry(menuHost);
        setupListeners();
        setupLayers();
        refreshState();
        stickerEditor.init(stickerCanvas, layerManager, goodsListPresenter);
        StickerViewHelper.INSTANCE.bind(stickerCanvas.getStickerView(),
                activity, deviceUtils, pageSource);
        View view = rootView.findViewById(R.id.b62);
        // The b62 view is adapted to the screen only while the studio switch is on.
        if (StudioFeatureSwitch.INSTANCE.isEnabled()) {
            ScreenAdapter.adapt(activity,
                    view);
        }
    }

    public final void saveJpegImage(Bitmap bitmap) {
        // Saves at quality 100 to a new .jpg path, records it as savedPath, inserts it in the
        // media store and asks the scanner to scan it; null does nothing.
        if (bitmap == null) {
            return;
        }
        String s = FilePaths.newOutputPath(activity,
                ".jpg");
        BitmapUtils.saveJpeg(activity,
                bitmap, s, 100);
        onImageSaved(s);
        File file = new File(s);
        MediaStoreHelper.insertImage(file,
                activity, bitmap.getWidth(), bitmap.getHeight(), 0);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
    }

    public final String saveResult(Bitmap bitmap, Bitmap bitmap1) {
        // Wait until the running operation has finished
        while (isProcessing) {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {}
        }
        int imageAlphaVal = stickerCanvas.getStickerLayout().getStickerView().getImageAlphaVal();
        // An opaque result is stored as JPEG, anything else as PNG
        int i = hasBackground() && imageAlphaVal == 255 ? 0 : 1;
        StickerViewHelper.INSTANCE.reset();
        // A visible watermark is also saved as watermark.png in the cache, and watermarkVisible
        // records whether one showed.
        if (stickerCanvas.getStickerView().getWatermarkLayer() != null
                && !stickerCanvas.getStickerView().getWatermarkLayer().hidden) {
            watermarkVisible = true;
            Bitmap bitmap2 = stickerCanvas.getStickerLayout().getWatermarkBitmap();
            if (bitmap2 != null) {
                BitmapUtils.saveBitmapAsPng(bitmap2,
                        new File(FilePaths.getCacheDir(stickerCanvas.getContext()),
                        "watermark.png").getAbsolutePath());
            }
        } else {
            watermarkVisible = false;
        }
        String s;
        if (i != 0) {
            s = FilePaths.newOutputPath(activity,
                    ".png");
            BitmapUtils.saveBitmapAsPng(bitmap,
                    s);
        } else {
            s = FilePaths.newOutputPath(activity,
                    ".jpg");
            BitmapUtils.saveJpeg(activity,
                    bitmap, s, 100);
        }
        onImageSaved(s);
        File file = new File(s);
        MediaStoreHelper.insertImage(file,
                activity, bitmap.getWidth(), bitmap.getHeight(), 0);
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
        // The thumbnail of the second bitmap keeps transparency when there is no background.
        String s1 = ThumbnailStore.save(activity,
                bitmap1, !hasBackground());
        if (s1 != null) {
            thumbnailFile = new File(s1);
        }
        return s;
    }
/**
 * 抠图编辑页
 */

    /** 提示引导页 */

    @Override
    public int getLayoutId() {
        return R.layout.v_;
    }
    public final void setBlurEnabled(boolean enable) {
        // The blurred preview is a capture blurred with radius 25 and shown over the canvas;
        // tapping it turns blur off.
        if (editCanvas != null && editEnabled) {
            editCanvas.setBlurryVisible(enable);
            if (enable) {//背景blur显示
                captureCanvas(false, result -> {
                    // 异步模糊处理
                    if (result != null) {
                        Bitmap blurredBitmap = ImageEffects.blurBitmap(hostActivity, result, 25);
                        previewImage.post(() -> {
                            previewImage.setVisibility(View.VISIBLE);
                            previewImage.setImageBitmap(blurredBitmap);
                        });
                    }
                }, 0);
                previewImage.setOnClickListener(blurClickListener);
            } else {
                previewImage.setVisibility(View.GONE);
                previewImage.setImageBitmap(null);
            }
        }
        // e.g. blur on with a draft gives 2, blur off with a draft in mode 1 gives 1, no draft
        // gives 0.
        int status = STATUS_ENBLED;
        if (adLoader != null) {
            if (enable) {
                status = STATUS_DISABLED_HAS_BLUR;
            } else if (adLoader.mode != 0) {
                status = STATUS_DISABLED_HAS_CUT;
            }
        }
        updateBlurStatus(status);
    }

    /**
     * 处理返回键/手势按下事件
     * @return 是否拦截了返回事件
     */
    public final boolean consumeBack() {
        // Only the shown overlay takes the back press; hiding it also resets the running flag and
        // edit mode.
        if (overlayView.isShown()) {
            hideOverlay();
            restoreState();
            return true;
        }
        return false;
    }

    public final void setLayer(PhotoLayer photoLayer) {
        // A null layer changes nothing; an editor not ready only empties the history's mask.
        if (photoLayer == null) {
            return;
        }
        if (!isEditorReady()) {
            this.action.elementMask = ElementMask.empty();
            return;
        }
        editCanvas.resetBackground();
        BackgroundLayerElement backgroundLayer =
                editCanvas.getBackgroundElement(photoLayer.getId());
        // The background is reset first and then restored from the state the layer manager saved
        // at its last refresh.
        BackgroundLayerElement saved = layerManager.getBackgroundElement();
        if (saved != null) {
            backgroundLayer = saved.copy();
            editCanvas.setBackgroundLayerElement(backgroundLayer);
        }

        NodeLayer node = null;
        // The watermark dialog's section names the mask layer: its strokes are cleared and it
        // becomes the mask node stored with the background.
        Section section = adConfig.getSection();
        Layer layer = layerManager.findLayer(section);
        if (layer != null) {
            MaskLayer mask = (MaskLayer) layer;
            ((MaskDrawView) mask.getMaskDrawView()).clearStrokes();
            node = NodeLayer.fromProvider(layer, section);
        }
        this.action.elementMask = ElementMask.create(backgroundLayer, node);
    }

    public final void refreshTemplates() {
        //新增背景
        BackgroundLayerElement elementModel = new BackgroundLayerElement();
        elementModel.type = 5;

        int width = 30;
        int height = 40;
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        newBitmap.eraseColor(Color.parseColor("#8F000000"));
        tempLayer = new MaskedLayer(elementModel, newBitmap);
        int layerIndex = layerManager.getInsertIndex(5);
        editCanvas.addLayer(tempLayer);
        final BasePage update = layerManager.addLayer(tempLayer, layerIndex);
        // A record is added and undo/redo refreshed only when the manager returns a record; the
        // overlay is shown either way.
        if (update != null) {
            NodeResult result = NodeResult.bitmapLayer(this.action, tempLayer, update.getSection(), 1);
            this.action.push(result);
            refreshUndoRedo();
        }
        overlayView.onPageChanged(cutoutEvent, editCanvas.getBottom(), bottomView, toolbarView);
    }

    public final void refresh() {
        // With a draft the history's mask is rebuilt from its photo layer first.
        if (this.adLoader != null) {
            setLayer(this.adLoader.photoLayer);
        }
        // Every MaskedLayer is rebuilt and has its mask strokes and state cleared before the
        // layers are synced to the presenter.
        for (Layer p : editCanvas.getLayersList()) {
            if (p instanceof MaskedLayer) {
                MaskedLayer pk = (MaskedLayer) p;
                pk.rebuild();
                MaskLayer ml = pk.getMask();
                if (ml != null) {
                    ((MaskDrawView) ml.getMaskDrawView()).clearStrokes();
                }
            }
        }
        this.action.load(editCanvas.getLayersList(), this.layerManager);
    }

    public final String getCutoutTag(CutoutDraft adLoader) {
        // The tag handed to the cutout activity: the photo layer's id for a mode-1 draft when tags
        // are enabled, else null.
        if (!app.studio.core.ui.settings.PageSettings.isTagEnabled()) {
            return null;
        }
        if (adLoader == null) {
            return null;
        }
        if (adLoader.mode == 1) {
            return adLoader.photoLayer.getId();
        }
        return null;
    }

    public void applyMask(Bitmap bitmap, ItemParcel param, boolean isReplaceBaseLayer) {
        // Replaces the picture of the current section's layer, or adds a new base layer when asked
        // or when the section has no layer; the element becomes type 3 named after param's text.
        if (isReplaceBaseLayer) {
            addBitmapLayer(bitmap, param);
            return;
        } else {
            Section section = currentSection(this);
            Layer layer = layerManager.findLayer(section);
            if (layer == null) {
                addBitmapLayer(bitmap, param);
                return;
            }
            BackgroundLayerElement backgroundLayer = layer.getElement();
            backgroundLayer.type = 3;
            backgroundLayer.name = param.getText();
            if (layer instanceof MaskedLayer) {
                MaskedLayer pk = (MaskedLayer) layer;
                pk.setBitmap(bitmap);
                editCanvas.updateLayer(pk);
                
                // The mask's base gets the new bitmap and its own bitmap is cleared, so old
                // strokes do not carry over.
                MaskLayer ml = pk.getMask();
                if (ml != null) {
                    ml.getMaskDrawView().setBitmap(bitmap);
                    ml.setBitmap(null);
                }
                pk.rebuild();
                editCanvas.refresh();
            }
            // A record is added for any found layer, even one that is not a MaskedLayer and so
            // was not redrawn.
            NodeResult result = NodeResult.bitmapLayer(this.action, layer, section, 0);
            this.action.push(result);
            refreshUndoRedo();
        }
    }

    public final void launchTarget(CutoutDraft adLoader, int rewardStyle) {
        // Mode 1 opens the picker with the photo's image path as tag; any other mode, or a null
        // adLoader, with the cutout tag, which may be null.
        if (adLoader != null && adLoader.mode == 1) {
            PhotoLayer layer = adLoader.photoLayer;
            CutoutEditActivity.launchFromActivity(hostActivity, rewardStyle, layer.getPath());
        } else {
            CutoutEditActivity.launchFromActivity(hostActivity, rewardStyle, getCutoutTag(adLoader));
        }
    }

    /**
     * 延迟检测引导提示的显示条件
     */
    public final void scheduleHintCheck() {
        // The handler is created once and reused by later checks.
        if (this.mHandler == null) {
            this.mHandler = new Handler(Looper.getMainLooper());
        }
        // Checked 500 ms later on the main looper. The hint is skipped
        // while the editor is not ready or when there is no guide, and is shown only when launched
        // from "cutout" or "gallery_page".
        this.mHandler.postDelayed(() -> {
            if (!isEditorReady()
                    || this.guideFragment == null) {
                return;
            }
            if (this.params != null
                    && ("cutout".equals(this.params.from)
                    || "gallery_page".equals(this.params.from))) {
                this.guideFragment.showGuideIfNeeded();
            }
        }, 500L);
    }

    /**
     * What the page's stats events report about how it was opened and what it shows; null until
     * the host sets its notice params, and every report then sends null fields.
     */
    public static class StatParams {
        public String from;
        public String fromPage;
        public String fromModule;
        public String itemId;
        public String groupName;
        public String materialId;
        public String id;
        public String name;
        public String type;
        public String key;
        public String tags;
        public String label;
        public String count;
        public String value;
        public String contentId;
        public String contentType;
        public String contentName;
        public String category;
        public String position;
        public String outputBitmap;

        /** The page's stats context from the host's notice params: the fields of the same name. */
        public static StatParams from(NoticeParams notice) {
            // A null notice gives null params. Only from, fromPage, itemId, category and
            // contentType are filled, from and fromPage both with the notice's fromPage; every
            // other field stays null.
            if (notice == null) {
                return null;
            }
            StatParams params = new StatParams();
            params.from = notice.fromPage;
            params.fromPage = notice.fromPage;
            params.itemId = notice.itemId;
            params.category = notice.category;
            params.contentType = notice.contentType;
            return params;
        }
    }

    /**
     * Set by setStatus; paramsOf returns it for the stats events.
     */
    public StatParams params;

    public static StatParams paramsOf(CutoutEditPage page) {
        return page.params;
    }

    /** The section of a layer's page in the layer manager, or null when the layer has no page. */
    public final Section sectionOf(Layer layer) {
        BasePage page = layerManager.getPage(layer);
        return page != null ? page.getSection() : null;
    }

    public static Object activeViewOf(CutoutEditPage page) {
        return page.activeView;
    }

    /** Shows a panel's view and makes it the active one. */
    public static void showContent(CutoutEditPage page, View view) {
        page.activeView = view;
        view.setVisibility(View.VISIBLE);
    }

    public static void setClickable(CutoutEditPage page, boolean clickable) {
        page.editorView.setClickable(clickable);
    }

    public static Session selectionOf(CutoutEditPage page) {
        return page.session;
    }

    public static void setSource(CutoutEditPage page, EditorLayer owner) {
        page.session.owner = owner;
    }

    public static void setSource(CutoutEditPage page, LayerState state) {
        page.session.source = state.getTarget();
    }

    /**
     * The watermark is cleared only once it is unlocked: the clear is kept as the pending unlock
     * action and the VIP page opens.
     */
    public static void clearWatermark(CutoutEditPage page, Action clear) {
        setPendingWatermark(page, clear);
        VipLauncher.launch(contextOf(page), "cutout_edit_page");
    }

    public static void resetPage(CutoutEditPage page) {
        page.clearPage(false);
    }

    /** The double-click tip while it shows, else null. */
    public static TipOverlayView doubleClickTipOf(CutoutEditPage page) {
        TipOverlayView tip = page.tipOverlay;
        return tip != null && tip.getVisibility() == View.VISIBLE ? tip : null;
    }

    public static Page panelOf(CutoutEditPage page) {
        return page.page;
    }

    public static void resetCutoutState(CutoutEditPage page) {
        // Clears running, pending and animating together.
        page.cutoutRunning = false;
        page.cutoutPending = false;
        page.cutoutAnimating = false;
    }

    /**
     * Cleared by the session's close; setActiveSession writes it.
     */
    public CutoutSessionListener activeSession;

    public static CutoutSessionListener setActiveSession(CutoutEditPage page, CutoutSessionListener session) {
        page.activeSession = session;
        return session;
    }

    public final void finishCutout() {
        // Marks the cutout finished and hidden, and closes the sub page with a refresh.
        cutoutFinished = true;
        cutoutVisible = false;
        clearPage(true);
    }

    /** Applies the style picked in the cutout session; refresh redraws the canvas as well. */
    public final void applyCutoutStyle(RewardStyle style, boolean refresh) {
        rewardStyle = style;
        if (refresh) {
            refreshCanvas();
        }
    }

    public static RewardStyle saveCutoutState(CutoutEditPage page, RewardStyle style) {
        // Stores the style as rewardType without applying it.
        page.rewardType = style;
        return style;
    }

    public final void refreshCutout() {
        refreshCanvas();
    }

    public static void applyCutoutResult(CutoutEditPage page, int index, RewardStyle style, boolean saved) {
        // Records the index and style and marks the cutout done, saved or not.
        page.cutoutIndex = index;
        page.rewardStyle = style;
        page.cutoutDone = true;
        page.cutoutSaved = saved;
    }

    public final void loadCutoutModel(RewardStyle style) {
        // Keeps the style and marks the cutout running.
        rewardStyle = style;
        cutoutRunning = true;
    }

    public static View cutoutContainerOf(CutoutEditPage page) {
        return page.contentContainer;
    }

    public static LayerHistory getGoods(CutoutEditPage page) {
        return page.presenter;
    }

    public final void onStepApplied(NodeResult result) {
        refreshUndoRedo();
    }

    /** Puts back the background mask and the pending layers of a template step. */
    public final void restoreBackground(ElementMask mask, List<NodeLayer> layers) {
        // e.g. a null mask and null layers give an empty mask and a new empty list; a given list
        // is copied.
        presenter.elementMask = mask != null ? mask.copy() : ElementMask.empty();
        presenter.pending = layers != null ? new java.util.ArrayList<>(layers) : new java.util.ArrayList<>();
        refreshUndoRedo();
    }

    public final void notifyStateChanged() {
        refreshUndoRedo();
    }

    public final boolean canEditLayers() {
        // Layers can be edited unless the page is show-only.
        return !showOnly;
    }

    public final void addCommand(CropRecord record) {
        // The record is kept as the pending crop.
        pendingCrop = record;
    }

    public final void notifyChange() {
        refreshCanvas();
    }

    public final void onCaptureStart() {
        showLoading();
    }

    /** Draws the editor into a bitmap after the delay and hands it to the callback on the main thread. */
    public final void captureCanvas(boolean withBackground, BitmapLoader.Callback callback, int delay) {
        // The editor draws itself into a new ARGB_8888 bitmap; a view not laid out yet (zero width
        // or height) hands the callback null.
        editorView.postDelayed(() -> {
            int width = editorView.getWidth();
            int height = editorView.getHeight();
            Bitmap bitmap = null;
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                editorView.draw(new android.graphics.Canvas(bitmap));
            }
            callback.onLoaded(bitmap);
        }, delay);
    }

    public final void resetAdState() {
        // Clears both the pending and loaded flags.
        adPending = false;
        adLoaded = false;
    }

    public final void setAdLoaded(boolean loaded) {
        adLoaded = loaded;
    }

    public boolean blurApplied;

    /** The title bar's save button: the main panel opens, whose done saves the work. */
    public static void openMenu(CutoutEditPage page) {
        page.menuOpen = true;
        page.setMenuEnabled(true);
        page.showSubPage(page.menuHost.getButtonPanel());
    }

    public static void closeMenu(CutoutEditPage page) {
        // Only the flag changes; the open panel stays.
        page.menuOpen = false;
    }

    public static void finishEdit(CutoutEditPage page) {
        page.finishEdit();
    }

    /** Ends the current edit: the canvas goes back to mode 0 and undo/redo follow the history. */
    public final void finishEdit() {
        editing = false;
        editorView.setEditMode(0);
        refreshUndoRedo();
    }

    /** Opens the named section of the page (its label) at once. */
    public static void openSection(CutoutEditPage page, String name) {
        page.label = name;
        page.open();
    }

    public final void applyState(boolean enabled) {
        setEditEnabled(enabled);
    }

    /**
     * A null page skips the action tools and keeps the last select event.
     */
    public static void setSectionPage(CutoutEditPage page, Page selected) {
        // Action tools open no page: each acts on the handled layer at once, then the layer list
        // and the guide show the change.
        if (selected != null) {
            Layer handling = getEditCanvas(page).getHandingLayer();
            switch (selected.getSection().sectionId) {
                // Save (22009) stores the handled layer's picture, sort up and down (22011, 22012)
                // move it and refresh the strip and guide, and copy (22026) duplicates it when a
                // layer is handled.
                case 22009:
                    page.saveLayer(getEditCanvas(page), page.guideFragment.getToggleButton());
                    return;
                case 22011:
                    getEditCanvas(page).getStickerView().bringForward();
                    page.utilitiesPanel.refresh();
                    page.guideFragment.reload();
                    return;
                case 22012:
                    getEditCanvas(page).getStickerView().sendBackward();
                    page.utilitiesPanel.refresh();
                    page.guideFragment.reload();
                    return;
                case 22026:
                    if (handling != null) {
                        page.layerListener.onLayerBringFront(handling);
                    }
                    return;
                default:
                    break;
            }
        }
        page.selectPage = selected != null ? new SelectEvent(selected.getSection()) : page.selectPage;
        // The tapped tool's page opens over the editor; action tools (no layout) open none.
        if (selected != null && !(selected instanceof EmptyPage)) {
            page.showSubPage(selected);
        }
    }

    /**
     * Saves the handled layer's picture to the photo folder (a toast tells how it went); the
     * picture flies from the layer to the tag view meanwhile. Without a layer or picture only the
     * toast shows.
     */
    public final void saveLayer(EditPanelView view, View tagView) {
        // The picture flies for 900 ms from the tag view's rect to the canvas; the save reports
        // through MessageActions.
        final Layer layer = view.getHandingLayer();
        final Bitmap bitmap = layer != null ? layer.getBitmap() : null;
        if (bitmap == null) {
            ToastUtils.show(activity, R.string.aif);
            return;
        }
        final Rect startRect = ZoomOverlayView.getViewRect(tagView);
        final Matrix matrix = layer.getMatrix();
        final Rect endRect = ZoomOverlayView.getViewRect(view);
        view.post(() -> zoomOverlay.startZoomAnimation(tagView, bitmap, layer, matrix, endRect, startRect, 900));
        app.camera.menu.BitmapSaver.save(activity, bitmap, new MessageActions(this));
    }

    public static View getParentView(CutoutEditPage page) {
        return page.contentView;
    }

    public static void refreshTools(CutoutEditPage page) {
        // The tools are enabled while no edit is open.
        page.setToolsEnabled(!page.editing);
    }

    public final void resetEditor() {
        // Clears the edit flag and returns the canvas to mode 0.
        editing = false;
        editMode = 0;
        editorView.setEditMode(0);
    }

    public final void resetStep() {
        pendingStep = 0;
    }

    public final boolean isAdLoading() {
        return rewardLoading;
    }

    public final boolean isAdShowing() {
        return rewardShown;
    }

    public final void setAdVisible(boolean visible) {
        // The editor view shows or hides; a null view is skipped.
        if (adsView != null) {
            adsView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void refreshPending() {
        // Reopens the cutout tool on the kept path with the kept status.
        loadCrop(pendingPath);
    }

    /** Keeps the status and path of a load that only showed its message. */
    public final void toastStatus(int status, String path) {
        cropStatusCode = status;
        pendingPath = path;
    }

    public final void applyEntry(MenuEntry entry, CropRecord record) {
        callSelectMenuEntry(entry, record);
    }

    public final void callSelectMenuEntry(MenuEntry entry, CropRecord record) {
        // A record, if given, becomes the main cut-out layer before the stage is applied.
        if (record != null) {
            setCrop(record);
        }
        applyStage();
    }

    public final void setCrop(CropRecord record) {
        // The record is kept and applied as a new main cut-out layer.
        this.cropRecord = record;
        applyCropRecord(null, record, true);
    }

    public final void bindPage(View view, Page page) {
        // The view is tagged with its page before the page hears it is ready.
        view.setTag(page);
        page.onViewReady();
    }

    public final void applyLoader(CutoutDraft loader, int stage, CropRecord crop) {
        // Keeps the draft and stage and rebuilds its layers.
        this.adLoader = loader;
        this.stage = stage;
        applyLoaderLayers(loader, crop, null);
    }

    public final void onLoaderApplied(CutoutDraft loader) {
        // The draft is recorded and undo/redo and the canvas refresh.
        this.adLoader = loader;
        refreshUndoRedo();
        refreshCanvas();
    }

    public final void updateGuide() {
        // The guide selects the current section again.
        guideFragment.onSectionSelected(currentSection(this));
    }

    /** Hides the floating tool panel again (initViews starts it hidden, keeping its space). */
    public static void hideTools(CutoutEditPage page) {
        page.floatingPanel.setVisibility(View.INVISIBLE);
        page.refreshUndoRedo();
    }

    public static LayerList getLayerPanel(CutoutEditPage page) {
        return page.layerList;
    }

    public static void setExporting(CutoutEditPage page, boolean exporting) {
        page.isProcessing = exporting;
    }

    /** Whether there is anything to share: the editor holds a layer or a background. */
    public static boolean canShare(CutoutEditPage page, EditPanelView view) {
        return view.hasBackground() || !view.getLayersList().isEmpty();
    }

    public static boolean shouldSave(CutoutEditPage page, EditPanelView view) {
        return canShare(page, view);
    }

    /** Hands the edit result on: 0 shares, 1 saves; nothing to hand on ends the export. */
    public static void submitResult(CutoutEditPage page, boolean ok, int action) {
        // e.g. a share with nothing on the canvas only clears isProcessing.
        if (!ok) {
            page.isProcessing = false;
            return;
        }
        if (action == 0) {
            page.showTipOrLoading(true);
        } else {
            page.save();
            page.isProcessing = false;
        }
    }

    public static View getPendingView(CutoutEditPage page) {
        return page.maskView;
    }

    /** Opens the editor on the request's picture: kept as the source path, and the page opens. */
    public static void openEditor(CutoutEditPage page, EditRequest request) {
        page.sourcePath = request.source;
        page.open();
    }

    /** Opens the editor on the picture at path with a load status (see loadImage), not applied yet. */
    public final void openEditor(String path, int status) {
        loadImage(path, false, status);
    }

    public static void clearMask(CutoutEditPage page) {
        // Clears the stickers and refreshes undo/redo.
        page.getEditorView(page).clearStickers();
        page.refreshUndoRedo();
    }

    public static void openPanel(CutoutEditPage page) {
        page.menuOpen = true;
    }

    public static void onTemplateClose(CutoutEditPage page) {
        // Closing the template panel returns the canvas to mode 0 and resets the running flag.
        page.menuOpen = false;
        page.editorView.setEditMode(0);
        page.callResetState(page);
    }

    public final boolean isLayerReady() {
        // Ready editor with a background shown.
        return isEditorReady() && editorView.hasBackground();
    }

    public final View getPlaceholderView() {
        return coverView;
    }

    public final void resetLayers() {
        // Both the manager's layers and the canvas stickers are cleared.
        layerManager.getLayers().clear();
        editorView.clearStickers();
    }

    public final void clearSelection() {
        editorView.clearLayerSelection();
    }

    public final void clearTips() {
        if (tipOverlay != null) {
            tipOverlay.hide();
        }
    }

    public final void resetTabs() {
        // The tab index goes back to 0.
        tabHost.getConfig().setIndex(0);
    }

    public final void bindTab(TabConfig config) {
        // Copies index, visibility and listener into the host's config.
        TabConfig current = tabHost.getConfig();
        current.setIndex(config.index);
        current.setVisible(config.visible);
        current.setListener(config.listener);
    }

    public final boolean isPanelOpen() {
        return menuOpen;
    }

    public final void refreshPreview() {
        // The preview shows the background bitmap again, or none.
        previewImage.setImageBitmap(editorView.getBackgroundBitmap());
    }

    public final void releaseViews() {
        // Empties the content container and dismisses the loading layout, when they exist.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        if (loadingLayout != null) {
            loadingLayout.dismiss();
        }
    }

    public final void resetPanels() {
        // No panel is active and the menu counts as closed.
        activeView = null;
        menuOpen = false;
    }

    public final void switchMode(boolean on) {
        // true gives mode 1, false mode 0, on both the field and the canvas.
        currentMode = on ? 1 : 0;
        editorView.setEditMode(currentMode);
    }

    public final void afterTemplateApplied() {
        refreshUndoRedo();
        refreshCanvas();
    }

    /** The stickers that the template applied last put on the canvas. */
    public final List<FilterEffect> templateStickers = new java.util.ArrayList<>();

    /**
     * The multi-layer form of applyTemplate: the template's layers (its foreground, bottom first)
     * stand where their matrices put them on its background, the main cutout sticker in the cut-out
     * slot, scaled to the slot's height; the stickers of the template before are taken off. The
     * stickers given are attached to the main cutout sticker.
     */
    public final void applyMultiLayerTemplate(TemplateSpec loader, CropRecord crop, List<FilterEffect> stickers, ResultCallback callback, boolean z) {
        // The stickers of the template before are taken off first, from the canvas and the
        // manager.
        FilterEffect main = editorView.getMainCutoutSticker();
        for (FilterEffect old : templateStickers) {
            editorView.removeLayer(old);
            layerManager.getLayers().remove(old);
        }
        templateStickers.clear();
        boolean placed = false;
        // Only the first cut-out foreground tag places the main sticker: the scale makes it as
        // tall as the slot, e.g. a 600 px slot for a 300 px sticker gives 2, a slot of height 0
        // keeps 1, and the image matrix then maps it onto the canvas.
        for (StickerLayer tag : loader.tags == null ? new java.util.ArrayList<StickerLayer>() : loader.tags) {
            Matrix matrix = tag.transform == null ? new Matrix() : new Matrix(tag.transform);
            if (tag.item != null && tag.item.getStickerType() == app.sticker.resource.item.StickerType.CUTOUT_FOREGROUND) {
                if (main != null && !placed) {
                    float scale = tag.height > 0 ? (float) tag.height / main.getHeight() : 1f;
                    matrix.preScale(scale, scale);
                    matrix.postConcat(editorView.getImageMatrix());
                    main.setMatrix(matrix);
                    editorView.bringToFront(main);
                    placed = true;
                }
            } else if (tag.bitmap != null) {
                // Other tags with a bitmap become stickers attached to the main sticker and are
                // remembered for removal by the next template; tags without bitmap are skipped.
                BackgroundLayerElement element = new BackgroundLayerElement();
                element.typeCode = tag.state.type;
                element.filePath = tag.state.filePath;
                FilterEffect sticker = new FilterEffect(element, tag.bitmap);
                matrix.postConcat(editorView.getImageMatrix());
                sticker.setMatrix(matrix);
                layerManager.attachSticker(sticker, main, editorView);
                templateStickers.add(sticker);
            }
        }
        if (stickers != null) {
            for (FilterEffect sticker : stickers) {
                layerManager.attachSticker(sticker, main, editorView);
            }
        }
        currentTemplate = loader;
        // The callback hears true when there was a main sticker to place.
        if (callback != null) {
            callback.onResult(main != null);
        }
    }

    public final void loadTemplateLayers(TemplateSpec loader, CropRecord crop, List<FilterEffect> stickers) {
        editorView.post(() -> applyMultiLayerTemplate(loader, crop, stickers, null, false));
    }

    public final void applyCrop(CutoutDraft loader, CropRecord record, List<FilterEffect> stickers, ResultCallback callback, boolean z) {
        // The draft's layers are rebuilt with the record, then with z undo/redo and the canvas
        // refresh.
        applyLoaderLayers(loader, record, stickers);
        if (z) {
            afterTemplateApplied();
        }
    }

    /** No template came: the picture at path is loaded as it is when the page is applied. */
    public final void showFallback(CutoutDraft loader, String path) {
        adLoader = loader;
        bitmapPath = path;
    }

    public final View getTextInputView() {
        return textInput;
    }

    public static int accessSetTopMargin(CutoutEditPage page, int topMargin) {
        // The toolbar takes the image view's top margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) page.toolbarView.getLayoutParams();
        params.topMargin = topMargin;
        page.toolbarView.setLayoutParams(params);
        return topMargin;
    }

    /** The lock shows on the reward entry (refreshTip). */
    public final void showLockedTip() {
        refreshTip();
    }

    public final void refreshState() {
        // Undo/redo first, then the canvas.
        refreshUndoRedo();
        refreshCanvas();
    }

    public final void hideOverlay() {
        overlayView.setVisibility(View.GONE);
    }

    public final void restoreState() {
        resetState();
        editorView.setEditMode(0);
    }

    public PageConfig pageConfig;
    /** The template background applied last. */
    public PhotoLayer appliedBackground;
    /**
     * The status setBlurEnabled stored last.
     */
    public int blurStatus;
    /** Clicking the blurred preview turns the blur off again. */
    public View.OnClickListener blurClickListener = v -> setBlurEnabled(false);
    /**
     * The AI panel's presenter; getAiPresenter returns it.
     */
    public final AiPresenter aiPresenter = new AiPresenter();
    /**
     * One store read under two accessors, getChannelHelper and getResultStore.
     */
    public final ItemStore itemStore = new ItemStore();

    public final void setupSections() {
        // The strip shows the current section's tools.
        channelList.setGroup(buildGroup());
    }

    /** The current section: its items are the tools the strip shows for it. */
    public final Section buildGroup() {
        return section;
    }

    /**
     * A new layer gets its own section (21150 on, one a cutout layer), listed in the guide, and
     * becomes the current one: the strip shows its tools.
     */
    public final void addLayerPage(Layer layer) {
        // e.g. with sections 21150 and 21151 listed the new one is 21152; ids from 21200 up are
        // not counted.
        int index = 0;
        for (Page listed : adapter.getPages()) {
            int id = listed.getSection().sectionId;
            if (id >= 21150 && id < 21200) {
                index++;
            }
        }
        Section layerSection = new Section(21150 + index);
        layerManager.registerLayer(layer, layerSection);
        adapter.addSection((SelectEvent) layerManager.findPage(layerSection));
        guideFragment.reload();
        setSection(this, layerSection);
        getEditCanvas(this).getStickerLayout().setHandlingLayer(layer);
        setupSections();
        updateGuide();
        if (pendingTemplateId != null) {
            // The template the editor was opened with: the template step opens and picks it.
            String id = pendingTemplateId;
            pendingTemplateId = null;
            setPendingItem(this, true, 6);
            menuHost.getMediaInfo().templatePicker.pendingTemplateId = id;
        }
    }

    /** The template to apply once the picked photo is cut out ("Use this template"); null when none. */
    public String pendingTemplateId;

    public static void prepareEditRenderer(CutoutEditPage page) {
        // Requests a render of the edit canvas.
        getEditCanvas(page).requestRender();
    }

    /**
     * The guide's sticker item (23105): the factory's sticker tabs (page type 1, the mode given)
     * open under the canvas, their picks going to the tabs' listener, which adds the sticker.
     */
    public static void setStickerMode(CutoutEditPage page, boolean freeDraw, int mode) {
        // The free-draw flag is stored before the sticker tabs open; the mode is not passed on.
        page.mFreeDrawMode = freeDraw;
        TabHostFragment tabs = page.menuHost.getFilterGroup();
        tabs.setData((MenuPageView) page.canvasEditListener);
        page.showSubPage(tabs);
    }

    /** Handles the held cutout result at once: the picture at path becomes the edited layer. */
    public final void handleCutoutResult(String path, CutoutResult result) {
        cutoutResult = result;
        loadImage(path, true, 3);
    }

    public static void unlockTemplate(CutoutEditPage page, MaterialResponse.Item template) {
        // The template's use is reported and the page unlocked.
        UnlockReporter.report(template.getId());
        page.setLocked(false);
    }

    public final void showCutoutStatus(String path, int status) {
        // Keeps the status and path for the tool, opens the cutout tool on the path and shows the
        // menu.
        cropStatusCode = status;
        pendingPath = path;
        loadCrop(path);
        open();
    }

    public final void updateLayer(CropRecord record) {
        this.cropRecord = record;
    }

    public final void addLayer(CropRecord record) {
        // The record becomes the pending crop and the canvas refreshes.
        this.pendingCrop = record;
        refreshCanvas();
    }

    /** Draws the second capture over the first and saves the result; returns its path. */
    public final String mergeBitmaps(Bitmap bottom, Bitmap top) {
        // The bottom capture is copied as a mutable bitmap, so the capture itself is left
        // unchanged.
        Bitmap merged = bottom.copy(Bitmap.Config.ARGB_8888, true);
        if (top != null) {
            new android.graphics.Canvas(merged).drawBitmap(top, 0, 0, null);
        }
        return ThumbnailStore.save(activity, merged, true);
    }

    public final void updateState() {
        // Undo/redo and the tools follow the current state.
        refreshUndoRedo();
        refreshTools(this);
    }

    public static AiPresenter getAiPresenter(CutoutEditPage page) {
        return page.aiPresenter;
    }

    public static ItemStore getChannelHelper(CutoutEditPage page) {
        return page.itemStore;
    }

    public static ItemStore getResultStore(CutoutEditPage page) {
        return page.itemStore;
    }

    public static void refreshHeader(CutoutEditPage page) {
        // The title shows headerText.
        page.titleView.setText(page.headerText);
    }

    public final void applyCropToLayer(CropRecord record, FilterEffect filter) {
        // Positions the layer by the record's bounds.
        applyMatrix(record, filter);
    }

    public final void onApplied(FilterEffect filter) {
        // The applied layer becomes the current effect.
        currentEffect = filter;
        refreshCanvas();
    }

    public final void userDenied() {
        // The running flag clears and the page refreshes.
        resetState();
        refreshState();
    }

    /** Opens the phone login, as the other pages that need a signed-in user do. */
    public final void openLoginDialog(Runnable afterLogin) {
        // The afterLogin action is not passed on; the login page opens with the attribution flag.
        PhoneLoginActivity.startActivity(activity, UserAttributionManager.INSTANCE.isUnnatural(activity));
    }

    /** True when a shown layer is still locked. */
    public final boolean hasVisibleLayer(List<Layer> layers) {
        // e.g. a hidden locked layer does not count, a shown locked one does.
        for (Layer layer : layers) {
            if (!layer.hidden && layer.isLocked()) {
                return true;
            }
        }
        return false;
    }

    public final void onExportFailed() {
        // Clears both busy flags so the next export or capture can start.
        isProcessing = false;
        busy = false;
    }

    /** Loads the bitmaps of the template's sticker layers that have none yet. */
    public final void prepareTemplate(TemplateSpec loader) {
        // Loads the missing sticker bitmaps on the calling thread; a template without tags does
        // nothing.
        if (loader.tags == null) {
            return;
        }
        for (StickerLayer item : loader.tags) {
            if (item.bitmap == null && item.item != null) {
                item.bitmap = BitmapLoader.load(item.item.getFilePath());
            }
        }
    }

    /** Items that are not stickers replace the base layer. */
    public final void handleCutoutItem(CutoutItem item) {
        // Item pictures that are not stickers become a new base layer.
        applyMask(item.getBitmap(), null, true);
    }

    /** Shows a reward ad and runs the action once the reward is earned. */
    public final void runAfterReward(Action action) {
        rewardLoading = true;
        if (rewardLoader == null) {
            rewardLoader = new RewardAdLoader();
        }
        rewardLoader.load(rootView.getContext(), new RewardAdLoader.Callback() {
            @Override
            public void onError(AdError error) {
                // A failed load only clears loading; the action runs only on a reward.
                setRewardLoading(CutoutEditPage.this, false);
            }

            @Override
            public void onRewarded() {
                action.run();
            }

            @Override
            public void onShown() {
                setRewardLoading(CutoutEditPage.this, false);
            }
        });
        rewardLoader.show("cutout_sub_page", rewardSlot);
    }

    public final void unlockContent() {
        // Unlocks and recomputes the lock tip.
        setLocked(false);
        refreshTip();
    }

    public final void setupLayers() {
        // The history takes the canvas's layers and the manager.
        goodsListPresenter.load(stickerCanvas.getLayersList(), layerManager);
    }

    public final void updateBlurStatus(int status) {
        // Only stored; no view changes.
        blurStatus = status;
    }

    /** A new base layer made from the bitmap, cached under a fresh id. */
    public final void addBitmapLayer(Bitmap bitmap, ItemParcel param) {
        // The bitmap is cached under a fresh id used as both thumb and crop key, then kept as the
        // page's record and applied.
        CropRecord record = new CropRecord();
        record.thumbKey = record.cropKey = String.valueOf(IdGenerator.nextId());
        record.bitmap = bitmap;
        BitmapCacheManager.getInstance().putBitmap(record.cropKey, bitmap);
        setCrop(record);
    }

    /**
     * The AI panel's state: where it is attached, the item it shows, the progress and the scene
     * template picked, which apply hands to the layer panel.
     */
    public static class AiPresenter {
        /**
         * Set by attach when the AI panel shows.
         */
        public EditPanelView view;
        public EditSession session;
        public DataHolder holder;
        public EditItem item;
        public int progress;
        public SceneTemplate selected;
        public String applyTo;

        public void attach(EditPanelView view, EditSession session, DataHolder holder) {
            this.view = view;
            this.session = session;
            this.holder = holder;
        }

        public void show(EditItem item) {
            // The item also becomes the data holder's current item.
            this.item = item;
            holder.setCurrent(item);
        }

        public void clear() {
            item = null;
            progress = 0;
            selected = null;
            applyTo = null;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getProgress() {
            return progress;
        }

        public void select(SceneTemplate template, String applyTo) {
            this.selected = template;
            this.applyTo = applyTo;
        }

        public String getSelectedName() {
            return selected != null ? selected.getId() : null;
        }

        public void apply(LayerList panel) {
            // Nothing is applied without a picked template; otherwise the panel's list is replaced
            // by the canvas layers.
            if (selected == null) {
                return;
            }
            panel.layers.clear();
            panel.layers.addAll(view.getLayersList());
        }
    }

    /** Keeps a copy of an edit item so a panel can put it back when it closes. */
    public static class ItemStore {
        /**
         * A copy of the item, so later edits to the item do not change it.
         */
        public EditItem saved;

        public void save(EditItem item) {
            saved = item != null ? item.copy() : null;
        }

        public void restore(EditItem item) {
            // Only the type, item type, state and text are put back; nothing happens without a
            // saved copy or item.
            if (saved == null || item == null) {
                return;
            }
            item.type = saved.type;
            item.itemType = saved.itemType;
            item.state = saved.state;
            item.textId = saved.textId;
        }

        public void clear() {
            saved = null;
        }
    }

    /** A panel of the editor that only puts the page back when it closes. */
    public static class PanelCloser implements EditListener {
        /**
         * The page whose running flag and canvas mode close resets.
         */
        public final CutoutEditPage page;

        public PanelCloser(CutoutEditPage page) {
            this.page = page;
        }

        @Override
        public void close() {
            callResetState(page);
            getEditorView(page).setEditMode(0);
        }
    }

    /**
     * The effect page (22013, "overlay"): the picked effect is drawn with its blend mode and
     * strength on the current section; the page reads the last parameters and effect back.
     */
    public static class TextPanelListener extends PanelCloser implements EffectPanelListener {
        /**
         * A copy of the last parameters, so later changes by the panel do not reach them.
         */
        public EffectParams effectParams;
        public String spiralSelectId;

        public TextPanelListener(CutoutEditPage page) {
            super(page);
        }

        @Override
        public void confirm() {
            close();
        }

        @Override
        public void onShow() {
            // Showing the panel is reported as the "overlay" tab.
            callReportEvent(page, "cutout_edit_function", "overlay", "tab_edit", "overlay");
        }

        @Override
        public void onParamsChanged(EffectParams params) {
            effectParams = params.copy();
            getEditCanvas(page).setEffectParams(effectParams, currentSection(page));
        }

        /** "Original": the effect layer is hidden. */
        @Override
        public void onOriginalSelected() {
            spiralSelectId = null;
            // The current effects sticker is hidden, if there is one.
            FilterEffect effect = getEditCanvas(page).getCurrentEffectsSticker();
            if (effect != null) {
                getEditCanvas(page).setEffectVisible(effect, false);
            }
        }

        @Override
        public void onSpiralSelected(app.material.adapter.EffectMaterial item) {
            // The picked effect's id is kept and the effects sticker shown again.
            spiralSelectId = item.itemId;
            FilterEffect effect = getEditCanvas(page).getCurrentEffectsSticker();
            if (effect != null) {
                getEditCanvas(page).setEffectVisible(effect, true);
            }
        }

        @Override
        public EffectParams getEffectParams() {
            return effectParams;
        }

        @Override
        public String getSpiralSelectId() {
            return spiralSelectId;
        }

        /** A locked effect opens the VIP page, as the page's other locked items do. */
        @Override
        public void onMaterialClick(String resourceId, EffectPanel panel) {
            // Every material click opens the VIP page.
            VipLauncher.launch(contextOf(page), "cutout_edit_page");
        }
    }

    /**
     * Panels whose close only resets the page.
     */
    public static class FilterPanelListener extends PanelCloser {
        public FilterPanelListener(CutoutEditPage page) {
            super(page);
        }
    }

    public static class StickerPanelListener extends PanelCloser {
        public StickerPanelListener(CutoutEditPage page) {
            super(page);
        }
    }

    public static class LayerPanelListener extends PanelCloser {
        public LayerPanelListener(CutoutEditPage page) {
            super(page);
        }
    }

    /**
     * The filter tab of the host: the page it selects becomes the section page. On the filter page
     * (22021) the picked filter is drawn at its strength on the current section's layers.
     */
    public static class FilterTabListener implements PageSelectListener, PanelItemBase {
        /**
         * The page whose sections and canvas the filter tab acts on.
         */
        public final CutoutEditPage page;

        public FilterTabListener(CutoutEditPage page) {
            this.page = page;
        }

        @Override
        public void onPageSelected(Page selected) {
            // A selected page is reported as the filter tab before it opens.
            if (selected != null) {
                callReportEvent(page, "cutout_edit_function", "filter", "tab_edit", "filter");
            }
            setSectionPage(page, selected);
        }

        @Override
        public void close() {
            callResetState(page);
        }

        @Override
        public void onDismissed() {
            page.refreshUndoRedo();
        }

        @Override
        public void onShow() {
            callReportEvent(page, "cutout_edit_function", "filter", "tab_edit", "filter");
        }

        @Override
        public void onFilterSelected(Filter filter, int progress) {
            // A pick renders at once at its strength.
            onFilterProgress(filter, progress);
        }

        /** A null filter is the original. */
        @Override
        public void onFilterProgress(Filter filter, int progress) {
            // progress is a percentage: e.g. 75 renders at 0.75 on the handled layer.
            EditPanelView canvas = getEditCanvas(page);
            canvas.applyLayerRenderer(canvas.getHandingLayer(), filter, progress / 100f, currentSection(page));
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onFinish() {
        }
    }

    /** The tip shown by the anchor of the reward entry. */
    public Dismissible tipHost;

    /** The layer picked for a recut becomes the selection's source. */
    public static Layer setLayer(CutoutEditPage page, Layer layer) {
        // The layer becomes the selection's source.
        page.session.source = layer;
        return layer;
    }

    /** The background mask a history step put back becomes the history's current mask. */
    public final void applyMask(ElementMask mask) {
        // A copy is stored, so later changes to the given mask do not reach the history.
        historyStack.elementMask = mask.copy();
    }

    /** Handles the captured canvas: saved, then loaded again as a picture of the given status. */
    public final void loadBitmap(int type, Bitmap bitmap) {
        // busy is cleared first, so requestBitmap can run again even when the capture is null.
        busy = false;
        if (bitmap == null) {
            return;
        }
        // The capture is saved with transparency kept and loaded back with flag true at the given
        // status.
        loadImage(ThumbnailStore.save(activity, bitmap, true), true, type);
    }

    /**
     * Applies a template of the template page (22035): the page's downloader fetches its archive
     * (or reads the one it has) and the template read from it is applied; the callback hears
     * whether it took.
     */
    public static void applyTemplate(CutoutEditPage page, SceneTemplate template, ResultCallback callback) {
        // The template's id, type, title, urls and file path fill a sticker item the downloader
        // can fetch; a null file path becomes "".
        StickerItem item = new StickerItem(template.getId(), 0, "", template.getType(), "", template.title, "",
                template.url, template.thumb, template.isDownloaded(), template.filePath == null ? "" : template.filePath,
                app.sticker.resource.item.StickerType.NORMAL, 0, 0, null, 0);
        page.templateDownloader.setCallback(new TemplateDownloader.ImageDownloadCallback() {
            @Override
            public void onStart(int count) {
            }

            @Override
            public void onProgress(int num, int count) {
            }

            @Override
            public void onError() {
                // A failed download tells the callback false.
                callback.onResult(false);
            }

            @Override
            public void onSuccess() {
                // As the editor's own template launch does, the template's background picture is
                // read from its file and the template is shown over it (mode 3).
                TemplateSpec result = page.templateDownloader.getResult();
                // The background picture is read from its path on the callback's thread before the
                // template is shown.
                if (result.background != null) {
                    result.background.bitmap = BitmapLoader.load(result.background.getPath());
                }
                page.showResult(result, 3);
                callback.onResult(true);
            }
        });
        page.templateDownloader.download(page.activity, item);
    }

    /** Positions the main cutout sticker by the crop's matrix. */
    public final void applyMatrix(CropRecord record, Matrix matrix, boolean animate) {
        // The matrix is kept even when there is no main sticker to place.
        cropMatrix = matrix;
        FilterEffect main = editorView.getMainCutoutSticker();
        if (main != null) {
            main.setMatrix(matrix);
        }
        guideFragment.reload();
    }

    /**
     * The page is registered with the pending task queue (an EventBus) in its constructor. Result 6
     * is the VIP grant the other pages also wait for: it unlocks the page and runs the action that
     * waited for the unlock (a watermark clear or a template unlock).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PendingTaskQueue.Result<?> result) {
        // Other results are ignored.
        if (result == null || result.getCode() != 6) {
            return;
        }
        setLocked(false);
        // The action is taken and cleared before it runs, so each waiting action runs once.
        Action action = unlockCallback;
        unlockCallback = null;
        if (action != null) {
            action.run();
        }
    }

    /** The edit item of a layer, read from its element: the element's type and its text (name). */
    public static EditItem itemOf(Layer layer) {
        // A null element gives null; the item is built new on each call, so changes to it do not
        // reach the layer.
        BackgroundLayerElement element = layer.getElement();
        if (element == null) {
            return null;
        }
        EditItem item = new EditItem();
        item.type = element.type;
        item.textId = element.name;
        return item;
    }
}
