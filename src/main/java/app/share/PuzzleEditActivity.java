package app.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import app.score.market.EditActivityLauncher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.album.model.Picture;
import app.collage.ui.fragment.pager.FusionParams;
import app.collage.ui.fragment.pager.ImageItemFactory;
import app.collage.ui.fragment.pager.ImageUtils;
import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.collage.ui.fragment.pager.ShareCallback;
import app.collage.ui.fragment.pager.pager.LayoutItem;
import app.cache.listener.DownloadCallback;
import app.cache.listener.Downloader;
import app.gallery.adapter.BackgroundAdapter;
import app.gallery.adapter.PuzzleBottomEditAdapter;
import app.gallery.adapter.PuzzleLayoutAdapter;
import app.gallery.media.AlbumSelector;
import app.gallery.media.AppConfigValues;
import app.grid.layout.presets.GridPresetBase;
import app.lazyload.fragment.DialogHostActivity;
import app.material.db.MaterialRepository;
import app.material.db.SolidMaterial;
import app.widget.puzzle.view.edit.cache.PuzzleBgConfig;
import com.liulishuo.filedownloader.BaseDownloadTask;
import share.MediaPicker;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;
import kotlin.jvm.internal.Ref;

/**
 * The collage editor: lays the picked photos into the cells of the chosen layout and saves the
 * collage as one bitmap.
 */
public class PuzzleEditActivity extends DialogHostActivity {
    public static final String EXTRA_PATHS = "puzzle_paths";
    public static final String EXTRA_TYPE = "puzzle_type";
    public static final String EXTRA_COUNT = "puzzle_count";
    public static final String EXTRA_THEME = "puzzle_theme";
    public static final String EXTRA_VERSION = "puzzle_version";

    private static final int MSG_LOADED = 119;
    private static final int REQUEST_REPLACE = 9001;

    private PuzzleView puzzleView;
    private View container;
    private TextView saveView;
    private PieceGroupRenderer layer;
    private ArrayList<String> paths;
    private Bitmap[] puzzleBitmaps;
    private String version;
    private RecyclerView layoutList;
    private PuzzleLayoutAdapter layoutAdapter;
    private RecyclerView backgroundList;
    private BackgroundAdapter backgroundAdapter;
    private boolean bordered = true;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_LOADED) {
                saveView.setEnabled(true);
                List<PieceGroupRenderer> layouts = ImageItemFactory.createItems(layer.getPieceCount());
                layoutAdapter.setData(layouts, Arrays.asList(puzzleBitmaps));
                layoutAdapter.setSelectedPosition(layouts.indexOf(layer) + 1);
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_puzzle_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = findViewById(R.id.puzzle_container);
        puzzleView = findViewById(R.id.puzzle);
        saveView = findViewById(R.id.tv_save);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        saveView.setEnabled(false);
        saveView.setOnClickListener(v -> save());

        paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = pickedPaths();
        }
        version = getIntent().getStringExtra(EXTRA_VERSION);
        int count = getIntent().getIntExtra(EXTRA_COUNT, paths == null ? 0 : paths.size());
        layer = findLayout(count, getIntent().getIntExtra(EXTRA_TYPE, 1), getIntent().getIntExtra(EXTRA_THEME, 0));
        if (paths == null || paths.isEmpty() || layer == null) {
            finish();
            return;
        }
        puzzleView.setPiecePadding(getResources().getDisplayMetrics().density * 4);
        puzzleView.setPuzzleLayout(layer);
        initTools(getIntent().getIntExtra(EXTRA_TYPE, 1));
        loadPhotos();
    }

    /** The tool bar under the collage; its layout tool opens the list of the other layouts for these photos. */
    private void initTools(int type) {
        layoutList = findViewById(R.id.rv_layout);
        layoutList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        layoutAdapter = new PuzzleLayoutAdapter();
        layoutAdapter.setListener(new PuzzleLayoutAdapter.PuzzleLayoutListener() {
            @Override
            public void onLayoutSelected(PieceGroupRenderer layout, int id, int templateType, int position) {
                changeLayout(layout);
            }

            @Override
            public void onRandomSelected(PieceGroupRenderer layout, int id, int templateType, int position) {
                changeLayout(layout);
            }
        });
        layoutList.setAdapter(layoutAdapter);
        backgroundList = findViewById(R.id.rv_background);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundAdapter = new BackgroundAdapter(this);
        backgroundAdapter.setOnItemClickListener(this::onBackgroundClick);
        backgroundList.setAdapter(backgroundAdapter);
        RecyclerView tools = findViewById(R.id.rv_bottom);
        tools.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        PuzzleBottomEditAdapter toolAdapter = new PuzzleBottomEditAdapter(this, type);
        toolAdapter.setOnItemClickListener(name -> {
            if (getString(FusionParams.layout).equals(name)) {
                layoutList.setVisibility(layoutList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                backgroundList.setVisibility(View.GONE);
            } else if (getString(FusionParams.background).equals(name)) {
                backgroundList.setVisibility(backgroundList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                layoutList.setVisibility(View.GONE);
            } else if (getString(FusionParams.replace).equals(name)) {
                // the picked photo takes the selected cell's place
                MediaPicker.openPicker(this, REQUEST_REPLACE);
            } else if (getString(FusionParams.border).equals(name)) {
                // the border tool takes the gap round and between the cells away, or gives it back
                bordered = !bordered;
                puzzleView.setPiecePadding(bordered ? getResources().getDisplayMetrics().density * 4 : 0);
            } else if (getString(FusionParams.warp_twirl).equals(name)) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                puzzleView.transformSelected(matrix);
            } else if (getString(FusionParams.mirror).equals(name) || getString(FusionParams.flip).equals(name)) {
                Matrix matrix = new Matrix();
                boolean mirror = getString(FusionParams.mirror).equals(name);
                matrix.postScale(mirror ? -1 : 1, mirror ? 1 : -1);
                puzzleView.transformSelected(matrix);
            }
        });
        tools.setAdapter(toolAdapter);
    }

    /**
     * A background of the list: a downloaded one goes under the collage at once; another is
     * downloaded first (its progress on the item), kept as a material, then goes under it.
     */
    private void onBackgroundClick(String id, String text, int position, BackgroundAdapter.PictureHolder holder, SolidMaterial material) {
        if (material != null && ImageUtils.isImage(material.getLocal())) {
            applyBackground(material.getLocal(), position);
            return;
        }
        String url = PuzzleBgConfig.getInstance().getOUrl(position);
        // type 1610000: the file is saved as an image
        new Downloader(this).download(url, id, 1610000, new DownloadCallback() {
            @Override
            public void onStarted(BaseDownloadTask task) {
                backgroundAdapter.showProgress(holder, 0);
            }

            @Override
            public void onProgress(int progress) {
                backgroundAdapter.showProgress(holder, progress);
            }

            @Override
            public void onError(BaseDownloadTask task) {
                backgroundAdapter.showDownload(holder);
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                String local = task.getTargetFilePath();
                MaterialRepository.INSTANCE.saveMaterial(PuzzleEditActivity.this, new SolidMaterial(0, id, text, 1610000, url, local,
                        PuzzleBgConfig.getInstance().getPUrl(position), "", url, 0, local, 0, "", System.currentTimeMillis(), false));
                applyBackground(local, position);
            }
        });
    }

    private void applyBackground(String path, int position) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        puzzleView.setBackground(new BitmapDrawable(getResources(), bitmap));
        backgroundAdapter.setSelectedPosition(position);
    }

    /** The photo picked for the replace tool takes the place of the selected cell's photo. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_REPLACE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = ImageUtils.getPathFromUri(this, data.getData());
        Bitmap bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        int index = puzzleView.getSelected();
        if (bitmap == null || puzzleBitmaps == null || index < 0 || index >= puzzleBitmaps.length) {
            return;
        }
        puzzleBitmaps[index] = bitmap;
        paths.set(index, path);
        puzzleView.setBitmaps(Arrays.asList(puzzleBitmaps));
        puzzleView.setSelected(index);
    }

    /** Lays the loaded photos into the cells of another layout. */
    private void changeLayout(PieceGroupRenderer layout) {
        if (puzzleBitmaps == null) {
            return;
        }
        layer = layout;
        puzzleView.setPuzzleLayout(layout);
        puzzleView.setBitmaps(Arrays.asList(puzzleBitmaps));
        puzzleView.setSelected(0);
    }

    /**
     * ShareRequest writes its extras under hidden keys, which read here as one key: the photos are
     * then those still picked in the picker that opened this screen.
     */
    private static ArrayList<String> pickedPaths() {
        AlbumSelector selector = AppConfigValues.INSTANCE.getLastLayer();
        if (selector == null) {
            return null;
        }
        ArrayList<String> picked = new ArrayList<>();
        for (Picture picture : selector.getSelectedPictures()) {
            picked.add(picture.getPath());
        }
        return picked;
    }

    /** The layout of this type and theme among those for the count; the first one if none matches. */
    private static PieceGroupRenderer findLayout(int count, int type, int theme) {
        List<PieceGroupRenderer> items = ImageItemFactory.createItems(count);
        for (PieceGroupRenderer item : items) {
            if (type == 0 && item instanceof LayoutItem && ((LayoutItem) item).getColumnCount() == theme) {
                return item;
            }
            if (type != 0 && item instanceof GridPresetBase && ((GridPresetBase) item).getColumnCount() == theme) {
                return item;
            }
        }
        return items.isEmpty() ? null : items.get(0);
    }

    private void loadPhotos() {
        int total = paths.size();
        Bitmap[] bitmaps = new Bitmap[total];
        Ref.IntRef counter = new Ref.IntRef();
        for (int i = 0; i < total; i++) {
            Glide.with(this).asBitmap().load(new File(paths.get(i)))
                    .into(new PuzzleBitmapTarget(bitmaps, i, counter, total, this));
        }
    }

    /**
     * Captures the collage, saves it through the registered share callback (else into the app's
     * pictures) and opens the result page on the saved picture.
     */
    private void save() {
        Bitmap bitmap = ImageUtils.captureView(puzzleView);
        ShareCallback callback = PuzzleRegistry.getCallback();
        String path = callback != null ? callback.saveBitmap(bitmap) : saveToPictures(bitmap);
        if (path == null) {
            return;
        }
        String type = String.valueOf(getIntent().getIntExtra(EXTRA_TYPE, 1));
        if (callback != null) {
            callback.shareWithTitle(this, type, paths.size(), path, path, "collage_edit_page");
        } else {
            EditActivityLauncher.launchWithNotice(this, path, path, null, type, paths.size());
        }
    }

    private String saveToPictures(Bitmap bitmap) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "collage_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static PuzzleView getPuzzleView(PuzzleEditActivity activity) {
        return activity.puzzleView;
    }

    public static PieceGroupRenderer getLayer(PuzzleEditActivity activity) {
        return activity.layer;
    }

    public static List<String> getBitmapList(PuzzleEditActivity activity) {
        return activity.paths;
    }

    public static void setPuzzleBitmaps(PuzzleEditActivity activity, Bitmap[] bitmaps) {
        activity.puzzleBitmaps = bitmaps;
    }

    public static String getVersion(PuzzleEditActivity activity) {
        return activity.version;
    }

    public static View getContainer(PuzzleEditActivity activity) {
        return activity.container;
    }

    /** Lays the collage out again in its container and redraws it. */
    public static void refreshLayout(PuzzleEditActivity activity) {
        activity.puzzleView.requestLayout();
        activity.puzzleView.invalidate();
    }

    public static Handler getHandler(PuzzleEditActivity activity) {
        return activity.handler;
    }
}
