package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.util.ArrayList;

import util.BitmapUtils;
import util.UriResolver;
import app.camera.feature.editor.filter.panel.PanelItemBase;
import app.cartoon.filter.Filter;
import app.channel.list.ChannelListFragment;
import app.cutout.edit.feature.editor.listener.PageSelectListener;
import app.edit.camera.ui.menu.main.BannerFragment;
import app.edit.camera.ui.menu.panel.FaceMaskUtil;
import app.ad.edit.core.tools.listener.ActionListener;
import app.frame.cache.PhotoFrame;
import app.frame.cache.SkinPageFragment;
import app.page.Page;
import app.photo.editor.ui.camera.menu.AdRequest;
import app.section.Section;
import app.section.SectionRegistry;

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
        portraitMenu.addSections(portraitPages);
        Page page = portraitPages.getPage(sectionId);
        if (page instanceof SkinPageFragment) {
            ((SkinPageFragment) page).setData(new FrameHost());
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
        if (!UriResolver.saveBitmap(this, bitmap, path, true, 95)) {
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
