package app.cutout.edit.page;

import android.view.View;
import app.crop2.CropRecord;
import app.cutout.core.ui.edit.export.BaseBeamFragment;
import app.cutout.core.ui.edit.export.ExportListener;
import app.cutout.core.ui.edit.listener.EditCallback;
import app.cutout.core.ui.edit.page.base.BaseBeamPage;
import app.cutout.core.ui.edit.page.component.ComponentPanel;
import app.cutout.core.ui.edit.page.component.CutoutComponent;
import app.cutout.core.ui.edit.page.component.EditComponent;
import app.cutout.core.ui.edit.page.overlay.OverlayHandler;
import app.cutout.core.ui.export.session.ExportSession;
import app.cutout.core.ui.menu.item.MenuAction;
import app.section.registry.MenuEntry;
import app.camera.PendingTaskQueue;
import app.cutout.core.ui.template.common.download.TemplateDownloader;
import app.cutout.core.ui.widget.BaseWidget;
import app.data.core.common.notice.NoticeParams;
import app.model.event.EditEvent;
import com.airbnb.lottie.LottieAnimationView;
import java.util.Map;
import shared.EditBinding;
import shared.EditHelper;

/**
 * Edit page for cutouts. Besides its own state, it exposes many static one-line accessors and
 * forwarders that take the page as their first argument. Each one reads, writes or calls a member
 * directly, so no lifecycle or null checks happen on these paths.
 */
public class CutoutEditPage extends BaseBeamPage<BaseBeamFragment> implements PendingTaskQueue.Marker {

    public EditHelper editHelper;

    public View contentView;

    public String editId;

    public View maskView;

    public int layoutMode;

    public EditComponent editComponent;

    public LottieAnimationView loadingAnimation;

    public EditBinding editBinding;

    public CutoutComponent cutoutComponent;

    public int cropIndex;

    public OverlayHandler overlayHandler;

    public CropRecord cropRecord;

    public String titleText;

    public int stageIndex;

    public View overlayView;

    public ExportSession.Callback exportCallback;

    public ComponentPanel componentPanel;

    public boolean loading;

    public boolean cutoutAnimating = false;

    /**
     * Starts at 1 rather than 0, so a caller reading pageSizeOf before any change sees one page.
     */
    public int pageSize = 1;

    /**
     * Cutout is allowed by default. isCutoutAllowed reports this field as-is, and it changes only
     * through code that writes it.
     */
    public boolean cutoutAllowed = true;

    public int retryCount = 0;

    public boolean hasPending = false;

    public boolean paused = false;

    /**
     * The default listener ignores every export outcome. Success, error and cancel all do nothing
     * until another listener is assigned, so a caller that reads exportListenerOf before that
     * point gets a no-op.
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
     * Advancing is permitted until setCanAdvance stores false.
     */
    public boolean canAdvance = true;

    public TemplateDownloader templateDownloader;

    public int count;

    public static void callSelectMenuEntry(CutoutEditPage page, MenuEntry entry, CropRecord record, boolean flag) {
        page.selectMenuEntry(entry, record, flag);
    }

    public static View contentViewOf(CutoutEditPage page) {
        return page.contentView;
    }

    public static CutoutComponent cutoutComponentOf(CutoutEditPage page) {
        return page.cutoutComponent;
    }

    /**
     * This accessor and its siblings (readNoticeParams, fetchNoticeParams, loadNoticeParams and
     * the rest) all return the same inherited noticeParams field. None of them makes a copy or
     * computes anything, so changes made through one are visible through all.
     */
    public static NoticeParams noticeParamsOf(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callSetMenuVisible(CutoutEditPage page, boolean visible) {
        page.setMenuVisible(visible);
    }

    public static NoticeParams readNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    /**
     * Stores the component on the page and returns the same reference, so a caller can assign and
     * use it in one expression. Passing null clears the field.
     */
    public static EditComponent setEditComponent(CutoutEditPage page, EditComponent component) {
        page.editComponent = component;
        return component;
    }

    public static void callApplyCallback(CutoutEditPage page, EditCallback callback, boolean flag) {
        page.applyCallback(callback, flag);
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

    /**
     * The seven strings are passed to sendEvent in the order they are received, so callers must
     * keep the same argument order.
     */
    public static void callSendEvent(CutoutEditPage page, String category, String action, String label,
            String value, String source, String target, String extra) {
        page.sendEvent(category, action, label, value, source, target, extra);
    }

    public static ComponentPanel componentPanelOf(CutoutEditPage page) {
        return page.componentPanel;
    }

    /**
     * widgetOf, readWidget and currentWidget are interchangeable reads of the same field.
     */
    public static BaseWidget widgetOf(CutoutEditPage page) {
        return page.widget;
    }

    /**
     * rootViewOf, readRootView and currentRootView all return the same inherited rootView.
     */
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
        page.showMessage(message);
    }

    public static String editIdOf(CutoutEditPage page) {
        return page.editId;
    }

    /**
     * Returns the mode it stored, unchanged, with no range check on the value.
     */
    public static int setLayoutMode(CutoutEditPage page, int mode) {
        page.layoutMode = mode;
        return mode;
    }

    /**
     * Replaces the page's widget reference and returns the new one. Any previous widget is dropped
     * from this field without further handling.
     */
    public static BaseWidget setWidget(CutoutEditPage page, BaseWidget widget) {
        page.widget = widget;
        return widget;
    }

    public static void callRefreshState(CutoutEditPage page) {
        page.refreshState();
    }

    public static NoticeParams currentNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    /**
     * Overwrites the edit id and returns it. A null id is stored as given.
     */
    public static String setEditId(CutoutEditPage page, String id) {
        page.editId = id;
        return id;
    }

    public static void callResetEdit(CutoutEditPage page) {
        page.resetEdit();
    }

    public static ExportListener exportListenerOf(CutoutEditPage page) {
        return page.exportListener;
    }

    public static NoticeParams pageNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callSetCutoutEnabled(CutoutEditPage page, boolean enabled) {
        page.setCutoutEnabled(enabled);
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

    public static EditHelper editHelperOf(CutoutEditPage page) {
        return page.editHelper;
    }

    public static NoticeParams queryNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    /**
     * callSendAction and invokeSendAction forward identical arguments to sendAction.
     */
    public static void callSendAction(CutoutEditPage page, String category, String action, String label, String value) {
        page.sendAction(category, action, label, value);
    }

    public static Map extrasOf(CutoutEditPage page) {
        return page.extras;
    }

    public static void callHandleEvent(CutoutEditPage page, EditEvent event) {
        page.handleEvent(event);
    }

    public static BaseWidget readWidget(CutoutEditPage page) {
        return page.widget;
    }

    public static void callUpdateProgress(CutoutEditPage page, boolean flag, int value) {
        page.updateProgress(flag, value);
    }

    public static boolean isCutoutAnimating(CutoutEditPage page) {
        return page.cutoutAnimating;
    }

    /**
     * Returns the stored value, so the call can sit inside a condition.
     */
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

    /**
     * Same pattern as setLoading: store, then return the argument.
     */
    public static boolean setCanAdvance(CutoutEditPage page, boolean canAdvance) {
        page.canAdvance = canAdvance;
        return canAdvance;
    }

    /**
     * actionNameOf and readActionName both delegate to getActionName with the action unchanged.
     */
    public static String actionNameOf(CutoutEditPage page, MenuAction action) {
        return page.getActionName(action);
    }

    public static NoticeParams resolveNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void invokeSendAction(CutoutEditPage page, String category, String action, String label,
            String value) {
        page.sendAction(category, action, label, value);
    }

    public static NoticeParams lookupNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static Object readPayload(CutoutEditPage page) {
        return page.payload;
    }

    public static BaseWidget currentWidget(CutoutEditPage page) {
        return page.widget;
    }

    public static NoticeParams peekNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }

    public static void callUpdatePaused(CutoutEditPage page, boolean paused) {
        page.updatePaused(paused);
    }

    public static String readActionName(CutoutEditPage page, MenuAction action) {
        return page.getActionName(action);
    }

    public static NoticeParams retrieveNoticeParams(CutoutEditPage page) {
        return page.noticeParams;
    }
}
