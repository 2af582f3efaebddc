package app.cutout.edit.page;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import overlay.OverlayItem;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;

import app.common.session.Session;
import app.model3.VipManager;
import app.cutout.edit.ui.editor.helper.AdCache;
import app.cutout.edit.ui.editor.helper.AdRequest;
import app.cutout.edit.ui.editor.helper.BaseTemplateAdapter;
import app.cutout.edit.ui.editor.helper.DownloadHelper;
import app.cutout.edit.ui.editor.helper.GoodsListPresenter;
import app.cutout.edit.ui.editor.helper.Reporter;
import app.camera.menu.StickerEditController;
import app.cutout.edit.ui.editor.helper.StickerEditor;
import app.cutout.edit.ui.editor.helper.Tracker;
import app.cutout.edit.ui.editor.page.base.AdConfigProxy;
import app.cutout.edit.ui.editor.page.config.EditorEvents;
import app.cutout.edit.ui.editor.page.preview.PreviewController;
import app.cutout.edit.ui.editor.page.state.PageState;
import app.cutout.ads.base.CutoutAdsHelper;
import app.menu.listener.MenuPageView;
import app.cutout.edit.ui.mask.brush.ExecutorHolder;
import app.cutout.edit.ui.mask.brush.Layer;
import app.section.Section;
import app.camera.effect.panel.ShadowParams;
import app.camera.PendingTaskQueue;
import app.cutout.edit.ui.template.download.api.TemplateDownloader;
import app.layout.edit.views.binding.CutoutPageBinding;
import app.settings2.SettingsFacade;

public class CutoutEditPage extends AdConfigProxy<CutoutAdsHelper> implements PendingTaskQueue.Marker {

    /**
     * This is shared by every instance, not kept per page.
     */
    public static boolean initialized = true;

    public ZoomOverlayView zoomOverlay;
    public FrameLayout container;
    public View contentView;
    public ExecutorHolder executorHolder;
    public String label;
    public LottieAnimationView animationView;
    public TipOverlayView tipOverlay;
    public boolean overlayShown;
    public PreviewController previewController;
    public boolean cutoutAnimated = false;
    public boolean cutoutAllowed = true;
    /**
     * Each page gets its own session listener, built around this page before the constructor body
     * runs.
     */
    public MenuPageView callback = new BackgroundEditSession(this);
    public PageState pageState = new PageState();
    public boolean adPending = false;
    public boolean adReady = true;
    public TemplateDownloader templateDownloader;
    public Activity activity;
    public AdRequest adRequest;
    public GoodsListPresenter presenter;
    public DownloadHelper helper;
    public Reporter reporter;
    public Tracker tracker;
    public AdCache adCache;
    public BaseTemplateAdapter adapter;
    public StickerEditController stickerController;
    public StickerEditor stickerEditor;
    public ShadowParams shadowParams;
    public int maxStage;
    public int filterIndex;
    public int styleIndex;
    public Handler mainHandler;

    /**
     * This receives the new enabled state each time the setting is toggled.
     */
    public interface ToggleListener {
        void onToggle(boolean enabled);
    }

    public CutoutEditPage(Activity activity, AdRequest adRequest, TemplateDownloader templateDownloader, boolean z) {
        this.templateDownloader = templateDownloader;
        this.activity = activity;
        this.adRequest = adRequest;
        this.presenter = adRequest.getPresenter();
        this.helper = new DownloadHelper();
        this.reporter = new Reporter();
        this.tracker = new Tracker(adRequest);
        this.adCache = new AdCache();
        this.adapter = new BaseTemplateAdapter(this, adRequest, this.tracker);
        this.tracker.setListener(this.adapter);
        this.stickerController = new StickerEditController();
        this.stickerEditor = new StickerEditor();
        this.shadowParams = new ShadowParams();
        // VIP users, or callers passing true, get a max stage of 3. Everyone else gets 7. This
        // flag is read only here and is not kept on the page.
        if (VipManager.instance.isVip() || z) {
            this.maxStage = 3;
        } else {
            this.maxStage = 7;
        }
        this.filterIndex = SettingsFacade.getInt("oayigFe", 0);
        this.styleIndex = SettingsFacade.getInt("qPpOYwy", 0);
        // Stored indices outside 0..2 fall back to the first option
        int i = this.filterIndex;
        // Values below 0 or above 2 fall back to 0. With an unset key the default of 0 gives the
        // same result.
        if (i < 0 || i > 2) {
            this.filterIndex = 0;
        }
        int i2 = this.styleIndex;
        if (i2 < 0 || i2 > 2) {
            this.styleIndex = 0;
        }
        // Whatever was stored or clamped above, the style index always ends up as 2 after this
        // line, so the stored value only affects the range check.
        this.styleIndex = 2;
        // A filter index of 1 is moved to 2, so the filter index can only be 0 or 2 once
        // construction finishes.
        if (this.filterIndex == 1) {
            this.filterIndex = 2;
        }
        // The field is still null at this point in the constructor, so the handler is always
        // created here and bound to the main looper whatever thread builds the page.
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // The page registers itself as a marker here, before the editor callback is added.
        // Anything the queue does with the marker can see a page whose fields are already set.
        PendingTaskQueue.register(this);
        // Each page constructed adds one more callback. Every time the event fires, it advances
        // this page to stage 3.
        EditorEvents.instance.addCallback(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CutoutEditPage.advanceStage(CutoutEditPage.this, 3);
                return null;
            }
        });
        // This static flag already starts as true, and every constructor call sets it to true
        // again. No path shown here ever clears it.
        initialized = true;
    }

    /**
     * This and the other static one-line methods below each forward to a single member of the
     * given page. Several of them return the same binding, and a few set the same field. Callers
     * that pass a null page will fail with a NullPointerException.
     */
    public static String getLayerName(CutoutEditPage page, Layer layer) {
        return page.resolveLayerName(layer);
    }

    public static CutoutPageBinding getBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static CutoutPageBinding bindingOf(CutoutEditPage page) {
        return page.binding;
    }

    public static void doSendFullEvent(CutoutEditPage page, String s, String s1, String s2,
            String s3, String s4, String s5, String s6) {
        page.sendFullEvent(s, s1, s2, s3, s4, s5, s6);
    }

    public static boolean checkOverlayItem(CutoutEditPage page, OverlayItem item) {
        return page.handleOverlayItem(item);
    }

    public static CutoutPageBinding requireBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static CutoutPageBinding currentBinding(CutoutEditPage page) {
        return page.binding;
    }

    public static AdCache getAdCache(CutoutEditPage page) {
        return page.adCache;
    }

    public static void callUpdateState(CutoutEditPage page) {
        page.updateState();
    }

    public static Session sessionOf(CutoutEditPage page) {
        return page.getSession();
    }

    /**
     * This returns the value it was given, so the assignment can be used inside an expression. The
     * setSection and assignSection methods follow the same pattern.
     */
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

    public static void callFinishEditing(CutoutEditPage page) {
        page.finishEditing();
    }

    public static Section setSection(CutoutEditPage page, Section section) {
        page.section = section;
        return section;
    }

    public static void doSendEvent(CutoutEditPage page, String s, String s1, String s2,
            String s3) {
        page.sendEvent(s, s1, s2, s3);
    }

    public static CutoutPageBinding layoutBinding(CutoutEditPage page) {
        return page.binding;
    }

    /**
     * This does the same as doSendEvent, passing the four strings on unchanged.
     */
    public static void postEvent(CutoutEditPage page, String s, String s1, String s2, String s3) {
        page.sendEvent(s, s1, s2, s3);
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
        page.sendEventWithExtra(s, s1, s2, s3, s4);
    }

    public static CutoutPageBinding bindingRef(CutoutEditPage page) {
        return page.binding;
    }
}
