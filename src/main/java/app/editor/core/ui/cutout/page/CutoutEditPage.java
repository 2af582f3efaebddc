/*
 * Keeps the state of a cutout editing page in public fields and exposes static helpers that take
 * the page as their first argument, then read a field, write a flag or forward to an instance
 * method. The flag setters return the value they store, so a caller can assign and test in one
 * expression. Many helpers return the same activeLabel field or forward their four strings
 * unchanged to reportEvent, so helpers within each group give the same result. The page extends
 * BasePage typed with PageModel and implements BitmapLoader.HistoryStep.
 */
package app.editor.core.ui.cutout.page;

import android.view.View;
import android.widget.TextView;
import app.ui.holder.AdConfig;
import ad.AdController;
import ad.AdHolder;

import app.common.media.MediaSource;
import app.editor.core.ui.cutout.model.CutoutConfig;
import app.editor.core.ui.cutout.model.PageModel;
import app.cutout.edit.page.ResultCallback;
import app.editor.core.ui.cutout.page.adapter.PromptAdapter;
import app.page.BasePage;
import app.editor.core.ui.cutout.page.settings.AdSettings;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;
import app.editor.core.ui.host.PageHost;
import app.editor.core.ui.layer.data.Layer;
import app.editor.core.ui.loader.BitmapLoader;
import app.editor.core.ui.model.EditorModel;
import app.section.registry.ClosableSectionProvider;
import app.platform.core.registry.label.ActiveLabel;
import app.sdk.core.impl.internal.listener.Notifier;

/**
 * Implementing BitmapLoader.HistoryStep lets this page be passed wherever BitmapLoader expects
 * that type.
 */
public class CutoutEditPage
        extends BasePage<PageModel>
        implements BitmapLoader.HistoryStep {
    public AdController adController;
    public TipOverlayView tipOverlay;
    public Notifier.Callback notifierCallback;
    public View anchorView;
    public PromptAdapter promptAdapter;
    public EditorModel editorModel;
    public CutoutConfig cutoutConfig;
    public String cutoutId;
    public AdConfig adConfig;
    public MediaSource sourceMedia;
    public TextView titleView;
    public View loadingView;
    /**
     * Starts false as a Java boolean default and is changed here only through setLoaded.
     */
    public boolean loaded;
    public MediaSource resultMedia;
    public String label;
    public AdHolder adHolder;
    /**
     * No helper here writes this flag; isFinished only reads it, and it starts false.
     */
    public boolean finished;
    public ZoomOverlayView zoomOverlay;
    /**
     * Written through setCutoutAnimating, separate from cutoutAnimated, which has its own setter.
     */
    public boolean cutoutAnimating = false;
    public boolean adReady = false;
    public boolean pending = false;
    /**
     * Initial mode string; no helper in this class reads or changes it.
     */
    public String cutoutMode = "TEMPLATE_CUT_Reward";
    public boolean tipShown = false;
    /**
     * Starts at zero and is not touched by any helper in this class.
     */
    public int duplicateCount = 0;
    /**
     * Field initializers run before the constructor body, so the callback holds a reference to
     * this page from construction on.
     */
    public ResultCallback resultCallback = new CutoutResultCallback(this);
    public boolean adShown = false;
    /**
     * Each page creates its own AdSettings instance, which adSettingsOf hands out.
     */
    public AdSettings adSettings = new AdSettings();
    public boolean cutoutAnimated = false;
    public ClosableSectionProvider closableProvider;
    /**
     * Holds 0 until assigned, since int fields default to zero; selectedIndexOf reads it.
     */
    public int selectedIndex;

    // Static accessors used by the page's inner classes.

    public static void reportEventFor(CutoutEditPage page, String label, String event, String key,
            String value) {
        // Passes label, event, key and value to reportEvent in the same order; the other
        // four-string event helpers below do the same.
        page.reportEvent(label, event, key, value);
    }

    public static TextView titleViewOf(CutoutEditPage page) {
        return page.titleView;
    }

    public static ActiveLabel getActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Stores the value and returns it, so setCutoutAnimated(page, true) both sets the flag and
     * yields true.
     */
    public static boolean setCutoutAnimated(CutoutEditPage page, boolean value) {
        page.cutoutAnimated = value;
        return value;
    }

    public static ActiveLabel fetchActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static ActiveLabel readActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Gives callers outside the instance a way to run startCutout on a given page.
     */
    public static void callStartCutout(CutoutEditPage page) {
        page.startCutout();
    }

    public static void sendEvent(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    public static ActiveLabel activeLabelOf(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static AdSettings adSettingsOf(CutoutEditPage page) {
        return page.adSettings;
    }

    /**
     * Pairs with isAdReady, which reads back the value stored here.
     */
    public static boolean setAdReady(CutoutEditPage page, boolean value) {
        page.adReady = value;
        return value;
    }

    /**
     * Forwards to loadAdOnResume with no extra checks; any preconditions live in that method.
     */
    public static void callLoadAdOnResume(CutoutEditPage page) {
        page.loadAdOnResume();
    }

    public static ActiveLabel peekActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Passes the boolean straight through to setCutoutAllowed.
     */
    public static void callSetCutoutAllowed(CutoutEditPage page, boolean value) {
        page.setCutoutAllowed(value);
    }

    public static void postEvent(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    public static String labelOf(CutoutEditPage page) {
        return page.label;
    }

    public static boolean setLoaded(CutoutEditPage page, boolean value) {
        page.loaded = value;
        return value;
    }

    public static ActiveLabel obtainActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static AdConfig adConfigOf(CutoutEditPage page) {
        return page.adConfig;
    }

    public static ActiveLabel currentActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * host is not declared in this class, so it resolves to a field of a supertype; fetchHost
     * returns the same value.
     */
    public static PageHost hostOf(CutoutEditPage page) {
        return page.host;
    }

    /**
     * rootView also comes from a supertype; fetchRootView is an equivalent helper.
     */
    public static View rootViewOf(CutoutEditPage page) {
        return page.rootView;
    }

    public static void trackEvent(CutoutEditPage page, String label, String event,
            String key, String value) {
        page.reportEvent(label, event, key, value);
    }

    /**
     * Returns whatever describeLayer produces for the layer; fetchLayerDescription gives the same
     * result.
     */
    public static String describeLayerOf(CutoutEditPage page, Layer layer) {
        return page.describeLayer(layer);
    }

    public static void emitEvent(CutoutEditPage page, String label, String event,
            String key, String value) {
        page.reportEvent(label, event, key, value);
    }

    public static ActiveLabel queryActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Unlike the other event helpers this one takes five strings and calls logEvent, with eventKey
     * placed between event and key.
     */
    public static void logEventFor(CutoutEditPage page, String label, String event,
            String eventKey, String key, String value) {
        page.logEvent(label, event, eventKey, key, value);
    }

    public static ActiveLabel loadActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static void fireEvent(CutoutEditPage page, String label, String event, String key, String value) {
        page.reportEvent(label, event, key, value);
    }

    /**
     * Returns the supertype's payload as a plain Object; callers must cast it themselves, and
     * fetchPayload is equivalent.
     */
    public static Object payloadOf(CutoutEditPage page) {
        return page.payload;
    }

    public static String cutoutIdOf(CutoutEditPage page) {
        return page.cutoutId;
    }

    public static void recordEvent(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    /**
     * resultMedia has no setter among these helpers, so this returns whatever value instance code
     * assigned, or null if none was assigned.
     */
    public static MediaSource resultMediaOf(CutoutEditPage page) {
        return page.resultMedia;
    }

    public static ActiveLabel resolveActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static ActiveLabel lookupActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static TipOverlayView tipOverlayOf(CutoutEditPage page) {
        return page.tipOverlay;
    }

    public static boolean setCutoutAnimating(CutoutEditPage page, boolean value) {
        page.cutoutAnimating = value;
        return value;
    }

    public static void submitEvent(CutoutEditPage page, String label, String event,
            String key, String value) {
        page.reportEvent(label, event, key, value);
    }

    public static ZoomOverlayView zoomOverlayOf(CutoutEditPage page) {
        return page.zoomOverlay;
    }

    public static String fetchLayerDescription(CutoutEditPage page, Layer layer) {
        return page.describeLayer(layer);
    }

    public static ActiveLabel accessActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Read-only view of finished; no static helper here sets it.
     */
    public static boolean isFinished(CutoutEditPage page) {
        return page.finished;
    }

    /**
     * Gives callers outside the instance a way to run resetCutout on a given page.
     */
    public static void callResetCutout(CutoutEditPage page) {
        page.resetCutout();
    }

    public static void dispatchEvent(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    public static View fetchRootView(CutoutEditPage page) {
        return page.rootView;
    }

    public static Object fetchPayload(CutoutEditPage page) {
        return page.payload;
    }

    public static ActiveLabel takeActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    public static void report(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    public static void logReport(CutoutEditPage page, String label, String event, String key,
            String value) {
        page.reportEvent(label, event, key, value);
    }

    public static PromptAdapter promptAdapterOf(CutoutEditPage page) {
        return page.promptAdapter;
    }

    public static ActiveLabel retrieveActiveLabel(CutoutEditPage page) {
        return page.activeLabel;
    }

    /**
     * Reads the flag stored by setAdReady, which starts false.
     */
    public static boolean isAdReady(CutoutEditPage page) {
        return page.adReady;
    }

    public static MediaSource sourceMediaOf(CutoutEditPage page) {
        return page.sourceMedia;
    }

    /**
     * Reads selectedIndex as stored, with no range check.
     */
    public static int selectedIndexOf(CutoutEditPage page) {
        return page.selectedIndex;
    }

    public static PageHost fetchHost(CutoutEditPage page) {
        return page.host;
    }

    /**
     * Stores and returns the value, so setPending(page, false) clears the flag and yields false.
     */
    public static boolean setPending(CutoutEditPage page, boolean value) {
        page.pending = value;
        return value;
    }

    /**
     * adHolder has no setter among these helpers; this returns the value instance code assigned,
     * or null if none was assigned.
     */
    public static AdHolder adHolderOf(CutoutEditPage page) {
        return page.adHolder;
    }

    /**
     * Returns the same activeLabel field as the other label getters above.
     */
    public static ActiveLabel activeLabelFor(CutoutEditPage page) {
        return page.activeLabel;
    }
}
