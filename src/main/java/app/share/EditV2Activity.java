package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.album.model.MediaType2;
import app.album.notice.MediaDataManager;
import app.data.model.entity.notice.NoticeParams;
import app.score.market.EditActivityLauncher;
import app.collage.ui.fragment.pager.ImageUtils;
import app.ui.holder.AvatarSource;
import app.ui.holder.WatermarkHolder;
import share.MediaPicker;
import app.ui.page.camera.storage.StorageUtils;
import util.BitmapUtils;
import app.camera.menu.BitmapSaver;
import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.cartoon.filter.Filter;
import app.channel.list.ChannelListFragment;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.edit.camera.ui.menu.main.EditMenuSections;
import app.edit.camera.ui.menu.panel.PortraitMenuPages;
import app.ad.edit.core.gesture.MaskBrushTools;
import app.ad.edit.core.tools.listener.ActionListener;
import app.ad.edit.core.tools.listener.BitmapListener;
import app.ad.edit.core.tools.listener.FilterListener;
import app.brush.panel.BrushPanelFragment;
import app.camera.core.preview.crop.CropRatio;
import app.camera.core.preview.edit.crop.ratio.CropRatioPage;
import app.camera.core.preview.edit.listener.CropRatioListener;
import app.camera.menu.ImageEffects;
import app.edit.portrait.bean.AdjustBean;
import app.edit.portrait.callback.PortraitEditCallback;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.frame.cache.PhotoFrame;
import app.frame.cache.SkinPageFragment;
import app.page.Page;
import app.photo.editor.ui.camera.menu.ToolMenuProvider;
import app.section.Section;
import app.section.SectionRegistry;
import app.ui.panel.brush.BrushPanel;
import app.ad.edit.core.tools.listener.ApplyListener;
import app.ad.edit.core.tools.listener.BrushListener;
import app.ad.edit.core.tools.listener.ParamsListener;
import app.ad.edit.core.tools.listener.SizeListener;
import app.ad.edit.core.tools.model.EditParams;
import app.camera.adjust.ParamPickerPanel;
import app.font.ImageHolder;
import com.abc.camera.text.TextEditorActivity;
import app.camera.menu.DeviceUtils;
import app.camera.tabs.home.TabHostFragment;
import app.cartoon.filter.FilterManager;
import app.cutout.core.edit.editor.panel.EditListener;
import app.cutout.core.edit.editor.panel.WatermarkPanelListener;
import app.edit.ColorFilters;
import app.edit.portrait.filter.ui.FilterEditFragment;
import app.editor.layer.FilterItem;
import app.layout.geometry.Splines;
import app.layout.geometry.Point2;
import app.menu.listener.CutEditController;
import app.menu.listener.MenuEditorHost;
import app.menu.listener.MenuPageView;
import app.page.BasePage;
import app.sticker.resource.item.StickerItem;
import app.ui.angle.AngleDialog;
import app.ui.holder.WatermarkBean;
import app.ui.music.list.dialog.MusicSelectDialog;
import app.ui.panel.action.ActionPanel;
import app.widget.ruler.angle.callback.AngleScrollListener;
import photoeditor.premium.unlock.ui.dialog.data.UnlockConfig;

/**
 * Photo editor opened on one image: the share-in flow, the screenshot preview, the collage share
 * and the camera result start it through ShareHelper. Each edit pushes the previous bitmap on the
 * undo stack; save writes the edited image and, when started for a result, hands its path back.
 * Its tool menu is the editor's page factory (ToolMenuProvider): the strip lists the tools of the "all"
 * section (21100) and a tapped tool's page opens above it, with the host registered for its id.
 * Opened on a portrait section, the portrait menu's pages take the strip's place. Each host draws
 * its tool's result on the picture.
 */
public class EditV2Activity extends FragmentActivity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_TARGET_ID = "target_id";
    public static final String EXTRA_ARTIST_ID = "artist_id";
    public static final String EXTRA_TEMPLATE_ID = "template_id";
    public static final String EXTRA_QR_SIZE = "qr_size";
    public static final String EXTRA_SHOW_EDIT = "show_edit";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TAG_FLAG = "tag_flag";
    public static final String EXTRA_FOR_RESULT = "for_result";
    public static final String EXTRA_ORIGIN_PATH = "origin_image_path";
    /** The camera filter the picture was taken with (0: none). */
    public static final String EXTRA_FILTER_ID = "filter_id";
    /** The text editor's request: the text it hands back goes on the picture. */
    public static final int REQUEST_TEXT = 1001;
    /** The gallery's pick of an own picture for the watermark, and the text editor's name for a name mark. */
    public static final int REQUEST_WATERMARK_PICTURE = 1002;
    public static final int REQUEST_WATERMARK_NAME = 1003;

    public String imagePath;
    public String from;
    public String source;
    /** The id the caller picked (0 when none: the screenshot preview passes 10003-10010). */
    public int targetId;
    public boolean forResult;
    public Bitmap bitmap;
    public final ArrayList<Bitmap> undoStack = new ArrayList<>();
    /** The pictures that undo took back, the last one first to come again. */
    public final ArrayList<Bitmap> redoStack = new ArrayList<>();
    public ImageView imageView;
    public ToolMenuProvider menu;
    public ChannelListFragment toolStrip;
    public ViewGroup pageContainer;
    /** The tool page open above the strip, or null. */
    public Page openPage;
    /** The filter picked on the filter tool's page (null: the original) and its strength, 0..100. */
    public Filter filter;
    public int filterStrength;
    /** The portrait editor's menu and its pages, built when the caller picked one of its sections. */
    public EditMenuSections portraitMenu;
    public PortraitMenuPages portraitPages;
    /** The strip of the portrait menu's pages, shown in place of the tool strip. */
    public ChannelListFragment portraitStrip;
    /** Shows the photo in the picked frame, in the image's place; null until a frame is picked. */
    public FrameView frameView;

    public static Intent buildIntent(Context context, String imagePath, String from, String source, int targetId) {
        Intent intent = new Intent(context, EditV2Activity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_TARGET_ID, targetId);
        return intent;
    }

    private static void startFrom(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String imagePath, String from, String source, int targetId) {
        startFrom(context, buildIntent(context, imagePath, from, source, targetId));
    }

    /** Opens the camera's picture with the filter it was taken with. */
    public static void launchWithFilter(Context context, String imagePath, String from, String source, int filterId) {
        Intent intent = buildIntent(context, imagePath, from, source, 0);
        intent.putExtra(EXTRA_FILTER_ID, filterId);
        startFrom(context, intent);
    }

    public static void launchWithExtra(Context context, String imagePath, String from, String source,
                                       int artistId, int templateId, String qrSize) {
        Intent intent = buildIntent(context, imagePath, from, source, 0);
        intent.putExtra(EXTRA_ARTIST_ID, artistId);
        intent.putExtra(EXTRA_TEMPLATE_ID, templateId);
        intent.putExtra(EXTRA_QR_SIZE, qrSize);
        startFrom(context, intent);
    }

    public static void launchWithFlag(Context context, String imagePath, String from, String source,
                                      int targetId, boolean showEdit) {
        Intent intent = buildIntent(context, imagePath, from, source, targetId);
        intent.putExtra(EXTRA_SHOW_EDIT, showEdit);
        startFrom(context, intent);
    }

    public static void launchWithCode(Context context, String imagePath, String from, String source, int artistId) {
        Intent intent = buildIntent(context, imagePath, from, source, 0);
        intent.putExtra(EXTRA_ARTIST_ID, artistId);
        startFrom(context, intent);
    }

    public static void startForResult(Activity activity, int requestCode, String imagePath, String from, String source) {
        Intent intent = buildIntent(activity, imagePath, from, source, 0);
        intent.putExtra(EXTRA_FOR_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, String type, int tagFlag, String imagePath, String fromSource) {
        Intent intent = buildIntent(context, imagePath, fromSource, fromSource, 0);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TAG_FLAG, tagFlag);
        startFrom(context, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH);
        from = intent.getStringExtra(EXTRA_FROM);
        source = intent.getStringExtra(EXTRA_SOURCE);
        targetId = intent.getIntExtra(EXTRA_TARGET_ID, 0);
        forResult = intent.getBooleanExtra(EXTRA_FOR_RESULT, false);
        if (imagePath == null || !new File(imagePath).exists()) {
            finish();
            return;
        }
        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        // Decoded upright (EXIF turn applied) and fitted to the screen.
        bitmap = BitmapUtils.decodeScaledFile(imagePath, max, max, false);
        if (bitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.editor_v2);
        imageView = findViewById(R.id.editor_v2_image);
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.editor_v2_back).setOnClickListener(v -> finish());
        findViewById(R.id.editor_v2_undo).setOnClickListener(v -> undo());
        findViewById(R.id.editor_v2_redo).setOnClickListener(v -> redo());
        findViewById(R.id.editor_v2_save).setOnClickListener(v -> save());
        findViewById(R.id.editor_v2_rotate).setOnClickListener(v -> rotate(90));
        pageContainer = findViewById(R.id.editor_v2_page);
        menu = new ToolMenuProvider();
        // Registered before the section is made: Section(id) takes its tools from the providers.
        SectionRegistry.register(menu);
        ToolListener tools = new ToolListener();
        menu.addEntry(22021, tools);
        menu.addEntry(22006, new PictureLayerHost());
        menu.addEntry(22022, new AdjustHost());
        menu.addEntry(22025, new WatermarkHost());
        int filterId = intent.getIntExtra(EXTRA_FILTER_ID, 0);
        if (filterId != 0) {
            filter = FilterManager.INSTANCE.getFilter(filterId);
            filterStrength = filter == null ? 0 : (int) (filter.percent * 100);
        }
        toolStrip = menu.getChannelList();
        toolStrip.setListener(tools);
        // the strip shows the tools the editor hosts (the template and effect tools have no page here)
        Section all = new Section(21100);
        all.items.removeIf(tool -> menu.getEntry(tool) == null);
        toolStrip.setGroup(all);
        ((ViewGroup) findViewById(R.id.editor_v2_menu)).addView(toolStrip.onCreateView(getLayoutInflater()));
        MediaDataManager.getInstance().load(MediaType2.ALBUMSET, 0L);
        if (targetId != 0) {
            openPortraitSection(targetId);
        }
    }

    /**
     * Builds the portrait editor's menu: its pages take the strip's place, and the page of the
     * section the caller picked opens. An id the menu has no page for leaves the tool strip.
     */
    public void openPortraitSection(int sectionId) {
        portraitMenu = new EditMenuSections(false, false);
        SectionRegistry.register(portraitMenu);
        portraitPages = new PortraitMenuPages();
        // the strip's menu answers every id (empty for the portrait ones), and the registry has no
        // order: the portrait sections take their tools from the portrait menu alone
        SectionRegistry.unregister(menu);
        portraitMenu.addSections(portraitPages);
        SectionRegistry.register(menu);
        Page page = portraitPages.getPage(sectionId);
        if (page == null) {
            SectionRegistry.unregister(portraitMenu);
            portraitMenu = null;
            portraitPages = null;
            return;
        }
        PortraitTools portraitTools = new PortraitTools();
        Section group = new Section(0);
        group.items = new ArrayList<>();
        for (Page each : portraitPages.pages) {
            group.items.add(each.getSection());
        }
        portraitStrip = new ChannelListFragment(portraitTools);
        portraitStrip.setListener(toolStrip.pageListener);
        ViewGroup strip = findViewById(R.id.editor_v2_menu);
        strip.removeAllViews();
        strip.addView(portraitStrip.onCreateView(getLayoutInflater()));
        portraitStrip.setGroup(group);
        openTool(page);
    }

    /** The host of a portrait page, made when the page opens: it starts from the picture then. */
    public Object newHost(Page page) {
        if (page instanceof SkinPageFragment) {
            return new FrameHost();
        } else if (page instanceof BrushPanelFragment) {
            return new MosaicHost();
        } else if (page instanceof BrushPanel) {
            return new PaintHost();
        } else if (page instanceof CropRatioPage) {
            return new CropHost();
        } else if (page instanceof PortraitEditPresenter) {
            return new PortraitHost();
        } else if (page instanceof TabHostFragment) {
            return new PictureLayerHost();
        } else if (page instanceof FilterEditFragment) {
            return new BeautyFilterHost();
        } else if (page instanceof ParamPickerPanel) {
            return new ToneHost();
        } else if (page instanceof ActionPanel) {
            return new TextHost();
        } else if (page instanceof MusicSelectDialog) {
            return new CurveHost();
        } else if (page instanceof AngleDialog) {
            return new AngleHost();
        } else if (page instanceof app.material.adapter.TemplateViewHolder) {
            return new TemplateHost();
        }
        return new CloseHost();
    }

    /** Opens a tool's page: the preview of the page open before goes, a portrait page gets a new host. */
    @SuppressWarnings("unchecked")
    public void openTool(Page page) {
        imageView.setOnTouchListener(null);
        imageView.setImageBitmap(bitmap);
        if (portraitPages != null && portraitPages.pages.contains(page)) {
            page.setData(newHost(page));
        }
        showPage(page);
    }

    /** The portrait menu as the strip's page factory: each section's page is the one the menu built. */
    public class PortraitTools extends DeviceUtils {
        @Override
        public Page createPage(Section section) {
            return portraitPages.getPage(section.sectionId);
        }

        @Override
        public Page getPage(Section section) {
            return createPage(section);
        }

        @Override
        public String getLabel(Section section) {
            return getString(section.title);
        }

        /** The page keeps the host it was opened with. */
        @Override
        public Object getSectionPresenter(Section section) {
            Page page = createPage(section);
            return page == null ? null : page.getData();
        }
    }

    @Override
    public void onDestroy() {
        if (menu != null) {
            SectionRegistry.unregister(menu);
        }
        if (portraitMenu != null) {
            SectionRegistry.unregister(portraitMenu);
        }
        super.onDestroy();
    }

    /** Shows the tool's page above the strip in place of the one open before; null closes it. */
    public void showPage(Page page) {
        pageContainer.removeAllViews();
        openPage = page;
        if (page == null) {
            return;
        }
        View view = page.onCreateView(getLayoutInflater());
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            pageContainer.addView(view);
        }
        page.onResume();
    }

    /**
     * The strip's taps open the tool's page; a page that closes goes away. The filter tool's page
     * tells it the filter picked and its strength.
     */
    public class ToolListener implements PageSelectListener, PanelItemBase {
        @Override
        public void onPageSelected(Page page) {
            if (page != openPage) {
                openTool(page);
            }
        }

        @Override
        public void close() {
            showPage(null);
        }

        @Override
        public void onDismissed() {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onFilterSelected(Filter picked, int progress) {
            onFilterProgress(picked, progress);
        }

        @Override
        public void onFilterProgress(Filter picked, int progress) {
            // the original entry removes the filter
            filter = picked == FilterManager.noFilter() ? null : picked;
            filterStrength = progress;
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onFinish() {
        }
    }

    /** The frame section's host: a picked frame is laid around the photo in the image's place. */
    public class FrameHost implements ActionListener {
        @Override
        public void load() {
        }

        @Override
        public void onFrameSelected(PhotoFrame frame) {
            if (frameView == null) {
                frameView = new FrameView(EditV2Activity.this, null);
                ViewGroup parent = (ViewGroup) imageView.getParent();
                parent.addView(frameView, parent.indexOfChild(imageView), imageView.getLayoutParams());
                imageView.setVisibility(View.GONE);
            }
            frameView.setBitmap(bitmap);
            frameView.setFrame(frame);
        }

        @Override
        public void refresh() {
        }

        @Override
        public void close() {
            showPage(null);
        }
    }

    /**
     * The brush sections' host: strokes drawn on the photo paint a copy of the picture with the
     * brush's paint, the eraser paints the picture back; confirm keeps the copy, close drops it.
     */
    public class StrokeHost implements View.OnTouchListener {
        public final Bitmap strokes = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        public final Paint paint = newStrokePaint();
        public final Paint eraser = newStrokePaint();
        public float lastX;
        public float lastY;
        public boolean erasing;

        public StrokeHost() {
            eraser.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            imageView.setImageBitmap(strokes);
            imageView.setOnTouchListener(this);
        }

        public Paint newStrokePaint() {
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeCap(Paint.Cap.ROUND);
            return stroke;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float[] point = {event.getX() - v.getPaddingLeft(), event.getY() - v.getPaddingTop()};
            Matrix toBitmap = new Matrix();
            imageView.getImageMatrix().invert(toBitmap);
            toBitmap.mapPoints(point);
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                new Canvas(strokes).drawLine(lastX, lastY, point[0], point[1], erasing ? eraser : paint);
            }
            lastX = point[0];
            lastY = point[1];
            imageView.invalidate();
            return true;
        }

        public void onSeekBarAdjuster(MaskBrushTools.SeekBarAdjuster adjuster) {
            erasing = adjuster == MaskBrushTools.SeekBarAdjuster.ERASER;
        }

        public void setSize(int size) {
            paint.setStrokeWidth(size);
            eraser.setStrokeWidth(size);
        }

        public void refresh() {
            imageView.setOnTouchListener(null);
            apply(bitmap, strokes);
            showPage(null);
        }

        public void close() {
            imageView.setOnTouchListener(null);
            imageView.setImageBitmap(bitmap);
            showPage(null);
        }

        public void onClear() {
        }

        public void onReset() {
        }

        public void beginSeek() {
        }

        public void endSeek() {
        }
    }

    /** The mosaic section's host: it paints with the page's pixelated picture or pattern. */
    public class MosaicHost extends StrokeHost implements BitmapListener {
        @Override
        public void onBitmap(Bitmap value) {
            setBitmap(value);
        }

        @Override
        public void onIndex(int value) {
            setSize(value);
        }

        @Override
        public void setBitmap(Bitmap value) {
            paint.setShader(value == null ? null : new BitmapShader(value, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** The colour brush section's host: it paints in the picked colour. */
    public class PaintHost extends StrokeHost implements FilterListener {
        @Override
        public void onCancel() {
        }

        @Override
        public void onIndex(int value) {
            paint.setColor(value);
        }

        @Override
        public void onStrength(int value) {
            setSize(value);
        }

        @Override
        public void onPanelReady() {
        }
    }

    /** The crop section's host: confirm crops the picture's centre to the picked ratio (free keeps it whole). */
    public class CropHost implements CropRatioListener {
        public CropRatio cropType;

        @Override
        public void confirm() {
            if (cropType != null && cropType != CropRatio.CROP_TYPE_FREE) {
                int w = bitmap.getWidth();
                int h = w * cropType.ratioHeight / cropType.ratioWidth;
                if (h > bitmap.getHeight()) {
                    h = bitmap.getHeight();
                    w = h * cropType.ratioWidth / cropType.ratioHeight;
                }
                apply(bitmap, Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h));
            }
            showPage(null);
        }

        @Override
        public void close() {
            showPage(null);
        }

        @Override
        public void setCropType(CropRatio cropType) {
            this.cropType = cropType;
        }
    }

    /**
     * The portrait section's host: its blur kind and slider blur the shown picture, the portrait brightness
     * (0..100, 50 unchanged) lightens or darkens it, apply keeps it, close drops it. The edge
     * softness draws through the GL segmentation pass and is not done here.
     */
    public class PortraitHost implements PortraitEditCallback {
        public Bitmap blurred;
        /** The blur panel starts on the plain blur, at no size until its slider moves. */
        public int kind = 1;
        public int size;
        public AdjustBean currentBean = new AdjustBean();

        public PortraitHost() {
            currentBean.brightness = 50;
        }

        @Override
        public void onViewReady() {
        }

        @Override
        public void close() {
            imageView.setImageBitmap(bitmap);
            showPage(null);
        }

        @Override
        public void apply() {
            Bitmap result = blurred == null ? bitmap : blurred;
            if (currentBean.brightness != 50) {
                ColorMatrix scale = new ColorMatrix();
                float factor = currentBean.brightness / 50f;
                scale.setScale(factor, factor, factor, 1);
                result = filtered(result, new ColorMatrixColorFilter(scale));
            }
            if (result != bitmap) {
                EditV2Activity.this.apply(bitmap, result);
            }
            showPage(null);
        }

        /** The blur kind picked: 0 original, 1 the whole picture, 101 outside the middle circle, 102 outside the middle band. */
        @Override
        public void onProgressChange(int kind) {
            this.kind = kind;
            blur();
        }

        @Override
        public void onAdjust(AdjustBean adjustBean) {
            currentBean = adjustBean;
        }

        @Override
        public AdjustBean getCurrentBean() {
            return currentBean;
        }

        @Override
        public void onDragStart() {
        }

        @Override
        public void onProgress(int progress) {
            size = progress;
            blur();
        }

        /** Shows the picture blurred by the kind and size picked (the circle and band as the focus view starts them). */
        public void blur() {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            blurred = kind == 0 || size == 0 ? null : ImageEffects.blurBitmap(EditV2Activity.this, bitmap, size * 25 / 100);
            if (blurred != null && kind == 101) {
                blurred = ImageEffects.radialBlur(EditV2Activity.this, bitmap, blurred, w / 3f, w / 2f, h / 2f);
            } else if (blurred != null && kind == 102) {
                blurred = ImageEffects.linearBlur(EditV2Activity.this, bitmap, blurred, w * 2 / 3f, 0, w / 2f, h / 2f);
            }
            imageView.setImageBitmap(blurred == null ? bitmap : blurred);
        }

        @Override
        public void onDragStop() {
        }

        @Override
        public void onReset() {
            kind = 1;
            onProgress(0);
        }
    }

    /** Shows a tool's result on the picture before it is kept. */
    public void preview(Bitmap result) {
        imageView.setImageBitmap(result == null ? bitmap : result);
    }

    /** Keeps a tool's result (null: nothing changed) and closes its page. */
    public void keep(Bitmap result) {
        if (result != null && result != bitmap) {
            apply(bitmap, result);
        }
        imageView.setImageBitmap(bitmap);
        showPage(null);
    }

    /** Drops a tool's preview and closes its page. */
    public void drop() {
        imageView.setImageBitmap(bitmap);
        showPage(null);
    }

    /** A copy of the picture drawn through the colour filter; the picture itself when there is none. */
    public static Bitmap filtered(Bitmap source, android.graphics.ColorFilter colorFilter) {
        if (colorFilter == null) {
            return source;
        }
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(colorFilter);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** A page whose done and cancel only close it. */
    public class CloseHost implements EditListener {
        @Override
        public void close() {
            drop();
        }
    }

    /**
     * The template page's host (10015): a picked template's back picture goes under the photo and
     * its front picture over it, each stretched to the photo; "Original" takes it off; done keeps
     * it, close drops it.
     */
    public class TemplateHost implements app.ad.edit.core.tools.listener.ToolListener {
        public Bitmap result;

        @Override
        public void onInit() {
        }

        @Override
        public void onTemplate(app.material.adapter.EffectMaterial item) {
            Bitmap back = item == null || item.getBackPath() == null ? null : BitmapFactory.decodeFile(item.getBackPath());
            Bitmap front = item == null || item.getFrontPath() == null ? null : BitmapFactory.decodeFile(item.getFrontPath());
            result = null;
            if (back != null || front != null) {
                result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                Rect whole = new Rect(0, 0, result.getWidth(), result.getHeight());
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                if (back != null) {
                    canvas.drawBitmap(back, null, whole, paint);
                }
                canvas.drawBitmap(bitmap, 0, 0, paint);
                if (front != null) {
                    canvas.drawBitmap(front, null, whole, paint);
                }
            }
            preview(result);
        }

        @Override
        public void refresh() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }
    }

    /**
     * The background (22006) and texture (10006) pages' host: a picked background goes under the
     * picture, a picked texture is laid over it at half strength; done keeps it, close drops it.
     */
    public class PictureLayerHost implements MenuPageView {
        public Bitmap result;

        @Override
        public void setRange(StickerItem item, int rangeType, int action) {
            Bitmap picked = item == null || item.getFilePath() == null ? null : BitmapFactory.decodeFile(item.getFilePath());
            if (picked == null) {
                return;
            }
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Rect whole = new Rect(0, 0, result.getWidth(), result.getHeight());
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            if (rangeType == 0) {
                canvas.drawBitmap(picked, null, whole, paint);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            } else {
                canvas.drawBitmap(bitmap, 0, 0, paint);
                paint.setAlpha(128);
                canvas.drawBitmap(picked, null, whole, paint);
            }
            preview(result);
        }

        @Override
        public void onHide() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }

        @Override
        public void attach(StickerItem item, BasePage page) {
        }

        @Override
        public void setOffset(int offset) {
        }

        @Override
        public void setSpacing(int spacing) {
        }

        @Override
        public void update(int type, float progress, int code) {
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * The adjust page's host (22022): brightness, contrast and saturation change the picture; its
     * other values draw through the GL passes only.
     */
    public class AdjustHost implements MenuEditorHost {
        public photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments adjustments = new photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments();
        public Bitmap result;

        @Override
        public void onBeginAdjust() {
            adjustments = new photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments();
            result = null;
        }

        @Override
        public photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments getEditRendererBean() {
            return adjustments;
        }

        @Override
        public void onEditBegin(photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments bean) {
            result = filtered(bitmap, ColorFilters.toColorFilter(bean));
            preview(result);
        }

        @Override
        public void onValueChanged(Section section) {
        }

        @Override
        public void onApply() {
            keep(result);
            result = null;
        }

        @Override
        public void close() {
            result = null;
            drop();
        }
    }

    /**
     * The watermark list's host (22025): the picked mark goes in the picture's lower right corner;
     * "add" takes an own picture from the gallery, a name entry the name entered for it.
     */
    public class WatermarkHost implements WatermarkPanelListener {
        public Bitmap result;
        /** The name entry waiting for the text editor's name. */
        public String nameId;

        @Override
        public void onShow() {
        }

        @Override
        public app.editor.graphics.mask.brush.layer.Layer getWatermarkLayer() {
            return null;
        }

        @Override
        public void select(WatermarkBean wm) {
            if (wm != null && "add".equals(wm.getId())) {
                // an own picture: the one picked in the gallery becomes the mark
                MediaPicker.openPicker(EditV2Activity.this, REQUEST_WATERMARK_PICTURE);
                return;
            }
            if (wm != null && wm.getDataType() == AvatarSource.NAME) {
                // the name mark shows the name entered for it; the text editor asks for one first
                nameId = wm.getId();
                String name = app.ui.holder.AdConfig.Companion.getDisplayName(nameId);
                if (name.trim().isEmpty()) {
                    TextEditorActivity.Companion.startForResult(EditV2Activity.this, "photo_edit_page", REQUEST_WATERMARK_NAME,
                            null, 20, false, app.ui.holder.AdConfig.Companion.getDefaultName());
                } else {
                    place(new BitmapDrawable(getResources(), nameMark(name)));
                }
                return;
            }
            Drawable mark = wm == null || wm.getIconPreviewResId() == 0 ? null : ContextCompat.getDrawable(EditV2Activity.this, wm.getIconPreviewResId());
            if (mark == null) {
                // the entries without a picture of their own ("no watermark") leave the picture plain
                result = null;
                preview(null);
                return;
            }
            place(mark);
        }

        /** The name in white, a twelfth of the picture's width high. */
        public Bitmap nameMark(String name) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(bitmap.getWidth() / 12f);
            Bitmap mark = Bitmap.createBitmap((int) paint.measureText(name) + 1, (int) paint.getFontSpacing() + 1, Bitmap.Config.ARGB_8888);
            new Canvas(mark).drawText(name, 0, -paint.ascent(), paint);
            return mark;
        }

        /** Lays the mark in the picture's lower right corner, a quarter of its width wide. */
        public void place(Drawable mark) {
            result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            int w = result.getWidth() / 4;
            int h = mark.getIntrinsicWidth() > 0 && mark.getIntrinsicHeight() > 0 ? w * mark.getIntrinsicHeight() / mark.getIntrinsicWidth() : w / 3;
            int margin = result.getWidth() / 40;
            mark.setBounds(result.getWidth() - w - margin, result.getHeight() - h - margin, result.getWidth() - margin, result.getHeight() - margin);
            mark.draw(new Canvas(result));
            preview(result);
        }

        @Override
        public void onMenu() {
        }

        @Override
        public void apply() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }
    }

    /** The beauty filter page's host (10004): apply picks the filter and strength the save draws with. */
    public class BeautyFilterHost implements CutEditController {
        public Filter picked;
        public int strength = 100;

        @Override
        public void onFilterSelected(Filter value) {
            picked = value == FilterManager.noFilter() ? null : value;
            strength = value == null ? 100 : (int) (value.percent * 100);
        }

        @Override
        public void setIntensity(int intensity) {
            strength = intensity;
        }

        @Override
        public void apply() {
            filter = picked;
            filterStrength = strength;
            showPage(null);
        }

        @Override
        public void close() {
            showPage(null);
        }

        @Override
        public void onCancel() {
            showPage(null);
        }

        @Override
        public boolean checkUnlock(UnlockConfig unlockConfig) {
            return unlockConfig == null || !unlockConfig.locked;
        }

        @Override
        public FilterItem getFilterItem() {
            return null;
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onDismiss() {
        }

        @Override
        public void setCropIndex(int cropIndex) {
        }

        @Override
        public void onPageSelected(int position, String title, BasePage<?> fragment) {
        }

        @Override
        public void onDragStart() {
        }

        @Override
        public void onDragStop() {
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * The tone page's host (10002): brightness (-0.5..0.5), contrast (0..2), exposure (-2..2 stops),
     * saturation (0..2) and colour temperature (1000..9000 K, 5000 unchanged) change the picture;
     * the vignette (the fifth value, 0..1) draws through the GL pass only.
     */
    public class ToneHost implements ParamsListener {
        public EditParams params = new EditParams();
        public Bitmap result;

        @Override
        public EditParams getParams() {
            return params;
        }

        @Override
        public void setParams(EditParams value) {
            params = value;
            ColorMatrix matrix = new ColorMatrix();
            float offset = params.offsetX * 255;
            matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, offset, 0, 1, 0, 0, offset, 0, 0, 1, 0, offset, 0, 0, 0, 1, 0}));
            float c = params.scaleX;
            float t = (1 - c) * 128;
            matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0}));
            float exposure = (float) Math.pow(2, params.offsetY);
            ColorMatrix step = new ColorMatrix();
            step.setScale(exposure, exposure, exposure, 1);
            matrix.postConcat(step);
            step = new ColorMatrix();
            step.setSaturation(params.scaleY);
            matrix.postConcat(step);
            // lower temperatures warm the picture, higher ones cool it
            float warm = (5000 - params.durationMs) / 4000f * 0.2f;
            step = new ColorMatrix();
            step.setScale(1 + warm, 1, 1 - warm, 1);
            matrix.postConcat(step);
            result = params.isChanged() ? filtered(bitmap, new ColorMatrixColorFilter(matrix)) : null;
            preview(result);
        }

        @Override
        public void onCleared() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }

        @Override
        public void refresh() {
        }
    }

    /**
     * The text page's host (10003): its add button opens the text editor, and the text that comes
     * back is laid on the middle of the picture; done keeps it, close drops it.
     */
    public class TextHost implements ApplyListener {
        public Bitmap result;

        @Override
        public void onCancel() {
            TextEditorActivity.Companion.startSimple(EditV2Activity.this, "photo_edit_page", REQUEST_TEXT, null);
        }

        /** Lays the text's picture on the middle of the picture, at most four fifths of its width. */
        public void onText(Bitmap text) {
            if (text == null) {
                return;
            }
            result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            float scale = Math.min(1f, result.getWidth() * 0.8f / text.getWidth());
            float w = text.getWidth() * scale;
            float h = text.getHeight() * scale;
            float left = (result.getWidth() - w) / 2;
            float top = (result.getHeight() - h) / 2;
            new Canvas(result).drawBitmap(text, null, new android.graphics.RectF(left, top, left + w, top + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            preview(result);
        }

        @Override
        public void refresh() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK && openPage != null && openPage.getData() instanceof TextHost) {
            ((TextHost) openPage.getData()).onText(ImageHolder.INSTANCE.getBitmap());
        }
        if (resultCode == RESULT_OK && openPage instanceof WatermarkHolder && openPage.getData() instanceof WatermarkHost) {
            WatermarkHost host = (WatermarkHost) openPage.getData();
            if (requestCode == REQUEST_WATERMARK_PICTURE && data != null && data.getData() != null) {
                String path = ImageUtils.getPathFromUri(this, data.getData());
                Bitmap picked = path == null ? null : BitmapFactory.decodeFile(path);
                if (picked != null) {
                    host.place(new BitmapDrawable(getResources(), picked));
                }
            } else if (requestCode == REQUEST_WATERMARK_NAME && host.nameId != null && ImageHolder.INSTANCE.getItem() != null) {
                app.ui.holder.AdConfig.Companion.setDisplayName(host.nameId, ImageHolder.INSTANCE.getItem().text);
                ((WatermarkHolder) openPage).refreshWatermark();
                host.place(new BitmapDrawable(getResources(), host.nameMark(ImageHolder.INSTANCE.getItem().text)));
            }
        }
    }

    /**
     * The curve page's host (10012): each channel's curve (0: all, 1-3: red, green, blue) maps the
     * picture's values along the drawn curve; confirm keeps it, close drops it.
     */
    public class CurveHost implements SizeListener {
        public final int[][] curves = new int[4][];
        public Bitmap result;

        @Override
        public void onViewCreated() {
            result = null;
        }

        @Override
        public void onPointsChanged(int rgbNumber, Point2[] points) {
            if (rgbNumber < 0 || rgbNumber > 3 || points == null || points.length == 0) {
                return;
            }
            curves[rgbNumber] = toTable(points);
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                pixels[i] = (p & 0xff000000) | map(1, p >> 16 & 0xff) << 16 | map(2, p >> 8 & 0xff) << 8 | map(3, p & 0xff);
            }
            result = Bitmap.createBitmap(pixels, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            preview(result);
        }

        /** The channel's curve, then the curve of all channels. */
        public int map(int channel, int value) {
            int v = curves[channel] == null ? value : curves[channel][value];
            return curves[0] == null ? v : curves[0][v];
        }

        /** The drawn curve through the points (the page's spline), read at each value 0..255. */
        public int[] toTable(Point2[] points) {
            List<Point2> sorted = Splines.toPointList(points);
            int[] table = new int[256];
            for (int x = 0; x < 256; x++) {
                float y;
                if (x <= sorted.get(0).getX()) {
                    y = sorted.get(0).getY();
                } else if (x >= sorted.get(sorted.size() - 1).getX()) {
                    y = sorted.get(sorted.size() - 1).getY();
                } else {
                    int k = 1;
                    while (sorted.get(k).getX() < x) {
                        k++;
                    }
                    Point2 a = sorted.get(k - 1);
                    Point2 b = sorted.get(k);
                    y = b.getX() == a.getX() ? b.getY() : a.getY() + (b.getY() - a.getY()) * (x - a.getX()) / (b.getX() - a.getX());
                }
                table[x] = Math.max(0, Math.min(255, Math.round(y)));
            }
            return table;
        }

        @Override
        public void onConfirm() {
            keep(result);
        }

        @Override
        public void close() {
            drop();
        }
    }

    /**
     * The angle page's host (10011): the wheel turns the picture (within 45 degrees each way,
     * enlarged to fill its frame), the buttons mirror it or reset it; closing the page keeps it.
     */
    public class AngleHost implements BrushListener {
        public float angle;
        public boolean flipHorizontal;
        public boolean flipVertical;
        public AngleScrollListener angleListener;

        @Override
        public void setAngleScrollListener(AngleScrollListener listener) {
            angleListener = listener;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSize(float delta) {
            angle = Math.max(-45, Math.min(45, angle + delta));
            if (angleListener != null) {
                angleListener.onAngleChanged(angle);
            }
            preview(turned());
        }

        @Override
        public void onCommit() {
            if (angleListener != null) {
                angleListener.onAngleFinished(angle);
            }
        }

        @Override
        public void flipHorizontal() {
            flipHorizontal = !flipHorizontal;
            preview(turned());
        }

        @Override
        public void flipVertical() {
            flipVertical = !flipVertical;
            preview(turned());
        }

        @Override
        public void reset() {
            angle = 0;
            flipHorizontal = false;
            flipVertical = false;
            if (angleListener != null) {
                angleListener.onAngleReset();
            }
            preview(null);
        }

        /** The picture turned and mirrored; null when it is neither. */
        public Bitmap turned() {
            if (angle == 0 && !flipHorizontal && !flipVertical) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            double radians = Math.toRadians(Math.abs(angle));
            float fill = (float) (Math.cos(radians) + Math.sin(radians) * Math.max(w / (double) h, h / (double) w));
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.translate(w / 2f, h / 2f);
            canvas.rotate(angle);
            canvas.scale(flipHorizontal ? -fill : fill, flipVertical ? -fill : fill);
            canvas.translate(-w / 2f, -h / 2f);
            canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            return result;
        }

        @Override
        public void close() {
            keep(turned());
        }

        @Override
        public void onErase() {
        }

        @Override
        public void onRedo() {
        }

        @Override
        public void refresh() {
        }
    }

    /** Draws the picture through the filter's GL pass; the picture itself when the filter has none here. */
    public Bitmap withFilter(Bitmap source) {
        app.cartoon.filter.core.engine.mask.ui.GlFilterPass pass = filter == null ? null : FilterManager.INSTANCE.getGpuFilter(this, filter);
        if (pass == null) {
            return source;
        }
        gl.BitmapFilter renderer = new gl.BitmapFilter(pass);
        gl.OffscreenEglSurface surface = new gl.OffscreenEglSurface(source.getWidth(), source.getHeight());
        surface.attach(renderer);
        renderer.setImage(source, false);
        Bitmap result = surface.getBitmap();
        surface.destroy();
        return result == null ? source : result;
    }

    /** Turns the image clockwise; the bitmap before is kept for undo. */
    public void rotate(int degrees) {
        Bitmap before = bitmap;
        Bitmap turned = before.copy(before.getConfig(), true);
        apply(before, BitmapUtils.rotateBitmap(turned, degrees));
    }

    public void apply(Bitmap before, Bitmap after) {
        undoStack.add(before);
        redoStack.clear();
        bitmap = after;
        imageView.setImageBitmap(bitmap);
    }

    /** False when there is nothing to undo. */
    public boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        redoStack.add(bitmap);
        bitmap = undoStack.remove(undoStack.size() - 1);
        imageView.setImageBitmap(bitmap);
        return true;
    }

    /** Brings back the step undo took back last; false when there is none. */
    public boolean redo() {
        if (redoStack.isEmpty()) {
            return false;
        }
        undoStack.add(bitmap);
        bitmap = redoStack.remove(redoStack.size() - 1);
        imageView.setImageBitmap(bitmap);
        return true;
    }

    /**
     * Writes the edited image into the gallery's camera folder as a new JPEG; the original stays
     * as it was. A caller that asked for a result gets the new path under "image_path" and the
     * input under "origin_image_path"; else the result page opens on the saved picture.
     */
    public boolean save() {
        if (frameView != null && frameView.composedBitmap != null) {
            apply(bitmap, frameView.takeComposedBitmap());
        }
        String path = StorageUtils.createImageFilePath(this, ".jpg");
        if (path == null || BitmapSaver.saveToGallery(this, withFilter(bitmap), path) == null) {
            return false;
        }
        if (forResult) {
            Intent data = new Intent();
            data.putExtra(EXTRA_IMAGE_PATH, path);
            data.putExtra(EXTRA_ORIGIN_PATH, imagePath);
            setResult(RESULT_OK, data);
        } else {
            NoticeParams params = new NoticeParams();
            params.source = source;
            EditActivityLauncher.launch(this, path, path, params);
        }
        finish();
        return true;
    }
}
