package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;

import util.BitmapUtils;
import app.camera.menu.BitmapSaver;
import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.cartoon.filter.Filter;
import app.channel.list.ChannelListFragment;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.edit.camera.ui.menu.main.BannerFragment;
import app.edit.camera.ui.menu.panel.FaceMaskUtil;
import app.ad.edit.core.gesture.MaskLayer;
import app.ad.edit.core.tools.listener.ActionListener;
import app.ad.edit.core.tools.listener.BitmapListener;
import app.ad.edit.core.tools.listener.FilterListener;
import app.brush.panel.BrushPanelFragment;
import app.camera.core.preview.crop.CropRatio;
import app.camera.core.preview.edit.crop.ratio.AdConfig;
import app.camera.core.preview.edit.listener.ExecutorHolder;
import app.camera.menu.ImageEffects;
import app.edit.portrait.bean.AdjustBean;
import app.edit.portrait.callback.PortraitEditCallback;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.frame.cache.PhotoFrame;
import app.frame.cache.SkinPageFragment;
import app.page.Page;
import app.photo.editor.ui.camera.menu.AdRequest;
import app.section.Section;
import app.section.SectionRegistry;
import app.ui.panel.brush.BrushPanel;

/**
 * Photo editor opened on one image: the share-in flow, the screenshot preview, the collage share
 * and the camera result start it through ShareHelper. Each edit pushes the previous bitmap on the
 * undo stack; save writes the edited image and, when started for a result, hands its path back.
 * Its tool menu is the editor's page factory (AdRequest): the strip lists the tools of the "all"
 * section (21100) and a tapped tool's page opens above it.
 */
public class EditV2Activity extends Activity {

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

    public String imagePath;
    public String from;
    public String source;
    /** The id the caller picked (0 when none: the screenshot preview passes 10003-10010). */
    public int targetId;
    public boolean forResult;
    public Bitmap bitmap;
    public final ArrayList<Bitmap> undoStack = new ArrayList<>();
    public ImageView imageView;
    public AdRequest menu;
    public ChannelListFragment toolStrip;
    public ViewGroup pageContainer;
    /** The tool page open above the strip, or null. */
    public Page openPage;
    /** The filter picked on the filter tool's page (null: the original) and its strength, 0..100. */
    public Filter filter;
    public int filterStrength;
    /** The portrait editor's menu and its pages, built when the caller picked one of its sections. */
    public BannerFragment portraitMenu;
    public FaceMaskUtil portraitPages;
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
        findViewById(R.id.editor_v2_save).setOnClickListener(v -> save());
        findViewById(R.id.editor_v2_rotate).setOnClickListener(v -> rotate(90));
        pageContainer = findViewById(R.id.editor_v2_page);
        menu = new AdRequest();
        // Registered before the section is made: Section(id) takes its tools from the providers.
        SectionRegistry.register(menu);
        ToolListener tools = new ToolListener();
        menu.addEntry(22021, tools);
        toolStrip = menu.getChannelList();
        toolStrip.setListener(tools);
        toolStrip.setGroup(new Section(21100));
        ((ViewGroup) findViewById(R.id.editor_v2_menu)).addView(toolStrip.onCreateView(getLayoutInflater()));
        switch (targetId) {
            case 10006:
            case 10008:
            case 10009:
            case 10010:
            case 10013:
            case 10014:
                openPortraitSection(targetId);
                break;
        }
    }

    /** Builds the portrait editor's menu and opens the page of the section the caller picked. */
    public void openPortraitSection(int sectionId) {
        portraitMenu = new BannerFragment(false, false);
        SectionRegistry.register(portraitMenu);
        portraitPages = new FaceMaskUtil();
        // the strip's menu answers every id (empty for the portrait ones), and the registry has no
        // order: the portrait sections take their tools from the portrait menu alone
        SectionRegistry.unregister(menu);
        portraitMenu.addSections(portraitPages);
        SectionRegistry.register(menu);
        Page page = portraitPages.getPage(sectionId);
        if (page instanceof SkinPageFragment) {
            ((SkinPageFragment) page).setData(new FrameHost());
        } else if (page instanceof BrushPanelFragment) {
            ((BrushPanelFragment) page).setData(new MosaicHost());
        } else if (page instanceof BrushPanel) {
            ((BrushPanel) page).setData(new PaintHost());
        } else if (page instanceof AdConfig) {
            ((AdConfig) page).setData(new CropHost());
        } else if (page instanceof PortraitEditPresenter) {
            ((PortraitEditPresenter) page).setData(new PortraitHost());
        }
        showPage(page);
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
                showPage(page);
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
            filter = picked;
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

        public void onSeekBarAdjuster(MaskLayer.SeekBarAdjuster adjuster) {
            erasing = adjuster == MaskLayer.SeekBarAdjuster.ERASER;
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
    public class CropHost implements ExecutorHolder {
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
     * The portrait section's host: its blur slider blurs the shown picture, apply keeps it, close
     * drops it. Face shaping draws through the GL face renderer and is not done here.
     */
    public class PortraitHost implements PortraitEditCallback {
        public Bitmap blurred;
        public AdjustBean currentBean;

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
            if (blurred != null) {
                EditV2Activity.this.apply(bitmap, blurred);
            }
            showPage(null);
        }

        @Override
        public void onProgressChange(int progress) {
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
            blurred = progress == 0 ? null : ImageEffects.blurBitmap(EditV2Activity.this, bitmap, progress * 25 / 100);
            imageView.setImageBitmap(blurred == null ? bitmap : blurred);
        }

        @Override
        public void onDragStop() {
        }

        @Override
        public void onReset() {
            onProgress(0);
        }
    }

    /** Turns the image clockwise; the bitmap before is kept for undo. */
    public void rotate(int degrees) {
        Bitmap before = bitmap;
        Bitmap turned = before.copy(before.getConfig(), true);
        apply(before, BitmapUtils.rotateBitmap(turned, degrees));
    }

    public void apply(Bitmap before, Bitmap after) {
        undoStack.add(before);
        bitmap = after;
        imageView.setImageBitmap(bitmap);
    }

    /** False when there is nothing to undo. */
    public boolean undo() {
        if (undoStack.isEmpty()) {
            return false;
        }
        bitmap = undoStack.remove(undoStack.size() - 1);
        imageView.setImageBitmap(bitmap);
        return true;
    }

    /**
     * Writes the edited image next to the app's pictures as a new JPEG; the original stays as it
     * was. A caller that asked for a result gets the new path under "image_path" and the input
     * under "origin_image_path".
     */
    public boolean save() {
        if (frameView != null && frameView.composedBitmap != null) {
            apply(bitmap, frameView.takeComposedBitmap());
        }
        File dir = getExternalFilesDir("edit");
        if (dir == null) {
            dir = new File(getFilesDir(), "edit");
        }
        String path = new File(dir, "edit_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        if (BitmapSaver.saveToGallery(this, bitmap, path) == null) {
            return false;
        }
        if (forResult) {
            Intent data = new Intent();
            data.putExtra(EXTRA_IMAGE_PATH, path);
            data.putExtra(EXTRA_ORIGIN_PATH, imagePath);
            setResult(RESULT_OK, data);
        }
        finish();
        return true;
    }
}
