package app.cutout.edit.page;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import java.util.concurrent.atomic.AtomicBoolean;
import app.share.EditCanvas;
import app.share.TipOverlayView;
import app.share.ZoomOverlayView;
import app.page.Page;
import app.page.SelectEvent;
import app.section.Section;
import app.render.gpu.filter.model.adjust.EditRendererBean;
import app.cutout.edit.feature.common.Markers;
import app.cutout.edit.feature.editor.listener.EditableBgHost;
import app.menu.listener.MenuEditorHost;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.camera.PendingTaskQueue;
import app.cutout.edit.feature.editor.listener.SectionClickListener;
import app.cutout.edit.feature.editor.menu.BaseTemplateAdapter;
import app.camera.menu.LayerEffectController;
import app.camera.menu.LayerManager;
import app.camera.menu.LayerOpHandler;
import app.cutout.edit.feature.editor.menu.MenuHost;
import app.cutout.edit.feature.editor.menu.StickerEditor;
import app.cutout.edit.feature.editor.page.base.AdConfigProxy;
import app.channel.list.ChannelListFragment;
import app.cutout.guide.CutoutGuideFragment;
import app.sticker.model.StickerDetail;
import app.cutout.edit.feature.sticker.layer.Layer;
import app.cutout.edit.feature.template.download.task.TemplateDownloader;

/**
 * Cutout edit screen. It wires the host menu tabs, the adjust workflow and the layer sections to
 * the shared edit canvas and reports each user action under "cutout_edit_function".
 */
public class CutoutEditPage extends AdConfigProxy<EditableBgHost> implements Markers.Marker {

    public EditCanvas editCanvas;
    public TipOverlayView tipView;
    public ZoomOverlayView zoomView;
    public Activity activity;
    public MenuHost host;
    public LayerManager layerManager;
    public CutoutGuideFragment guideFragment;
    public ChannelListFragment utilitiesPanel;
    public StickerEditor stickerEditor;
    public LayerOpHandler layerOps;
    public View rootView;

    public boolean locked = false;
    public boolean dragging = false;
    /**
     * Atomic so it can be checked and changed from outside the UI thread. It is passed to
     * applyEdit.
     */
    public AtomicBoolean processing = new AtomicBoolean(false);
    public boolean ready = false;

    public LottieAnimationView lottieView;
    public ImageView previewImage;
    public int sectionIndex;
    public int itemIndex;

    public ImageView undoButton;
    public ImageView redoButton;
    public BaseTemplateAdapter adapter;
    public FrameLayout editContainer;
    public FrameLayout titleContainer;
    public TemplateDownloader downloader;

    public StickerDetail stickerDetail;

    public LayerEffectController effectController;

    public Page selectPage;

    /**
     * Builds the edit page: the first select page, the tab listeners, and the guide fragment with
     * its layers. The steps below run in order, because each later call uses objects set up by the
     * earlier ones.
     */
    public final void setupPage() {
        // The pages from the host become the first selectable section. selectPage keeps that same
        // event.
        SelectEvent firstPage = new SelectEvent(host.getPages());
        selectPage = firstPage;
        adapter.addSection(firstPage);
        setupSections();

        PageSelectListener adjustPageGuard = new PageSelectListener() {

            @Override
            public void onPageSelected(Page page) {
                if (page != null) {
                    Section innerSection = page.getSection();
                    String tabName = null;
                    // Only these tool section ids produce a tab name. Any other id leaves tabName
                    // null, so nothing is reported but the page is still selected below.
                    switch (innerSection.id) {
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
                        // Scope for the report: section 21100 reports "all", 21101 reports
                        // "background", and any other section reports the group of the layer being
                        // handled.
                        if (selected.id == 21100) {
                            resolver = "all";
                        } else if (selected.id == 21101) {
                            resolver = "background";
                        } else {
                            resolver = getLayerGroup(CutoutEditPage.this,
                                    getEditCanvas(CutoutEditPage.this).getHandingLayer());
                        }
                        reportEditEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_edit", tabName);
                    }
                }
                // Runs for every call, including a null page, so the section page is always
                // updated after reporting.
                setSectionPage(CutoutEditPage.this, page);

            }

            // close() and onDismissed() take this listener out of and put it back into the shared
            // pending queue. Each dismissal re-adds it once.
            @Override
            public void close() {
                PendingTaskQueue.remove(this);

            }

            @Override
            public void onDismissed() {
                PendingTaskQueue.add(this);
            }
        };

        // The same listener object is registered on the host under 21001 and given to the channel
        // list below. Both paths therefore share its reporting and queue behaviour.
        host.addListener(21001, adjustPageGuard);

        FilterTabListener filterPageGuard = new FilterTabListener(this);
        host.addListener(22021, filterPageGuard);


        // Adjust-tab host. inApply is true while close() or onApply() runs, so any onEditBegin
        // triggered during cancel or apply is ignored instead of putting the canvas back into edit
        // mode 2. param names the last adjusted value for the reports, and hasChanged records
        // whether any edit began since onBeginAdjust.
        MenuEditorHost guard = new MenuEditorHost() {
            public boolean inApply;
            public String param = "brightness";
            public boolean hasChanged = false;

            @Override
            public void close() {
                // Cancel runs with inApply set so the cancel cannot restart editing. The canvas is
                // then returned to edit mode 0 and the page is marked ready.
                inApply = true;
                getEditHelper(CutoutEditPage.this).cancelEdit(getEditCanvas(CutoutEditPage.this),
                        getLayerManager(CutoutEditPage.this), currentSection(CutoutEditPage.this));
                setEditing(CutoutEditPage.this, false);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                inApply = false;
                String resolver;
                Section selected = currentSection(CutoutEditPage.this);
                if (selected.id == 21100) {
                    resolver = "all";
                } else if (selected.id == 21101) {
                    resolver = "background";
                } else {
                    resolver = getLayerTag(CutoutEditPage.this,
                            getEditCanvas(CutoutEditPage.this).getHandingLayer());
                }
                finishReport(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param, "cancel");
                setReady(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                refreshTools(CutoutEditPage.this);
            }

            @Override
            public EditRendererBean getEditRendererBean() {
                return getEditCanvas(CutoutEditPage.this).getEditRendererBean().getValue();
            }

            @Override
            public void onEditBegin(EditRendererBean bean) {
                // Skipping here keeps a cancel or apply from re-entering edit mode while it is
                // tearing that mode down.
                if (inApply) return;
                setEditing(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(2);
                // At scale 1.0 the bean can be set at once. At any other scale the renderer is
                // prepared first, and the bean is set only when the canvas reports ready.
                boolean isOriginalSize = getEditCanvas(CutoutEditPage.this).getStickerLayout().getStickerView().getScale() == 1.0F;
                if (isOriginalSize) {
                    getEditCanvas(CutoutEditPage.this).setEditRendererBean(bean);
                } else {
                    // Inside the deferred task, prepareEditRenderer must run before
                    // setEditRendererBean. requestRender is called explicitly because this runs
                    // outside the immediate path.
                    getEditCanvas(CutoutEditPage.this).runWhenReady(() -> {
                        prepareEditRenderer(CutoutEditPage.this);
                        getEditCanvas(CutoutEditPage.this).setEditRendererBean(bean);
                        getEditCanvas(CutoutEditPage.this).requestRender();
                    });
                }
                // Set even when the bean is applied later, so applyEdit sees that a change
                // happened.
                hasChanged = true;
            }

            @Override
            public void onValueChanged(Section section) {
                switch (section.id) {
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
                    if (selected.id == 21100) {
                        resolver = "all";
                    } else if (selected.id == 21101) {
                        resolver = "background";
                    } else {
                        resolver = getLayerKind(CutoutEditPage.this,
                                getEditCanvas(CutoutEditPage.this).getHandingLayer());
                    }
                    reportAdjustEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param);
                }
            }

            @Override
            public void onApply() {
                // inApply stays true only for the applyEdit call, so onEditBegin fired from it is
                // ignored.
                inApply = true;
                boolean success = getEditHelper(CutoutEditPage.this).applyEdit(getProcessing(CutoutEditPage.this),
                        getEditCanvas(CutoutEditPage.this), getLayerManager(CutoutEditPage.this),
                        currentSection(CutoutEditPage.this), getRenderHost(CutoutEditPage.this).getBean(),
                        getComboDataHolder(CutoutEditPage.this).data, hasChanged);
                // finishEdit runs only when applyEdit reports success. Editing state, edit mode 0,
                // the report and refreshTools happen either way.
                if (success) {
                    finishEdit(CutoutEditPage.this);
                }
                setEditing(CutoutEditPage.this, false);
                inApply = false;
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                String resolver;
                Section selected = currentSection(CutoutEditPage.this);
                if (selected.id == 21100) {
                    resolver = "all";
                } else if (selected.id == 21101) {
                    resolver = "background";
                } else {
                    resolver = getLayerId(CutoutEditPage.this,
                            getEditCanvas(CutoutEditPage.this).getHandingLayer());
                }
                reportApplyEvent(CutoutEditPage.this, "cutout_edit_function", resolver, "tab_adjust", param, "apply");
                setReady(CutoutEditPage.this, true);
                getEditCanvas(CutoutEditPage.this).setEditMode(0);
                refreshTools(CutoutEditPage.this);
            }

            @Override
            public void onBeginAdjust() {
                // Each new adjust session starts from brightness with no change recorded. Unknown
                // section ids in onValueChanged keep whatever param was last set.
                param = "brightness";
                Section selected = currentSection(CutoutEditPage.this);
                // The layer manager is synced to the current section before edits begin, so apply
                // and cancel act on the same section.
                getLayerManager(CutoutEditPage.this).updateSection(selected);
                // Cleared here and passed to applyEdit, so an apply with no edit since this point
                // is reported with hasChanged false.
                hasChanged = false;
            }
        };
        host.addListener(22022, guard);
        utilitiesPanel = host.getChannelList();
        utilitiesPanel.setListener(adjustPageGuard);
        guideFragment = host.getGuide();
        // The host's primary section is added as a second adapter section before the adapter is
        // handed to the guide fragment.
        Section primaryBlock = host.getSection();
        SelectEvent blocks = new SelectEvent(primaryBlock);
        adapter.addSection(blocks);
        guideFragment.setAdapter(adapter);
        // The layer manager is attached to the guide before it gets the canvas bridge. The frame
        // is created around the channel list only after both are set.
        layerManager.setup(guideFragment);
        layerManager.setBridge(editCanvas);
        guideFragment.createFrame(utilitiesPanel);
        guideFragment.setListener(new SectionClickListener() {
            @Override
            public void onSectionClick(Section section) {//分区被点击
                // 21100 deselects every sticker, 21101 clears the handled layer, and any other
                // section makes its mapped layer the handled one. In all cases the section helper
                // then selects the current section.
                switch (section.id) {
                    case 21100:
                        getEditCanvas(CutoutEditPage.this).getStickerLayout().getStickerView().deselectAll();
                        reportAllEvent(CutoutEditPage.this, "cutout_edit_function", "all", "tab", null);
                        break;
                    case 21101:
                        getEditCanvas(CutoutEditPage.this).clearHandling();
                        reportBackgroundEvent(CutoutEditPage.this, "cutout_edit_function", "background", "tab", null);
                        break;
                    default:
                        Layer fromEditCanvas = getLayerManager(CutoutEditPage.this).getLayerFor(section);
                        getEditCanvas(CutoutEditPage.this).getStickerLayout().setHandlingLayer(fromEditCanvas);
                        reportForegroundEvent(CutoutEditPage.this, "cutout_edit_function", "forground", "tab", null);
                        break;
                }
                getSectionHelper(CutoutEditPage.this).select(currentSection(CutoutEditPage.this));
            }

            @Override
            public void onItemClick(Section section) {
                // Add actions by item id: cutout, image, sticker (mode 1), status, text. Any other
                // id does nothing and sends no report.
                switch (section.id) {
                    case 23103:
                        prepareCutoutAdd(CutoutEditPage.this);

                        reportAddEvent(CutoutEditPage.this, "cutout_edit_function", "add", "cutout", null);
                        break;
                    case 23104:
                        prepareImageAdd(CutoutEditPage.this);

                        reportImageAdd(CutoutEditPage.this, "cutout_edit_function", "add", "image", null);
                        break;
                    case 23105:
                        setStickerMode(CutoutEditPage.this, false, 1);

                        reportStickerAdd(CutoutEditPage.this, "cutout_edit_function", "add", "sticker", null);
                        break;
                    case 23106:
                        setMenuVisible(CutoutEditPage.this, false);

                        reportStatusAdd(CutoutEditPage.this, "cutout_edit_function", "add", "status", null);
                        break;
                    case 23107:
                        closeOverlay(CutoutEditPage.this);

                        reportTextAdd(CutoutEditPage.this, "cutout_edit_function", "add", "text", null);
                        break;
                    default:
                        break;
                }
            }
        });
        // The guide view is inflated last, after its adapter, frame and listener are set, and
        // added to the edit container.
        editContainer.addView(guideFragment.createView(LayoutInflater.from(activity)));
    }
}
