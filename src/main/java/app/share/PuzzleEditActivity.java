package app.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.collage.ui.fragment.pager.ImageItemFactory;
import app.collage.ui.fragment.pager.ImageUtils;
import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.collage.ui.fragment.pager.ShareCallback;
import app.collage.ui.fragment.pager.pager.LayoutItem;
import app.grid.layout.presets.GridPresetBase;
import app.lazyload.fragment.DialogHostActivity;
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

    private PuzzleView puzzleView;
    private View container;
    private TextView saveView;
    private PieceGroupRenderer layer;
    private ArrayList<String> paths;
    private Bitmap[] puzzleBitmaps;
    private String version;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_LOADED) {
                saveView.setEnabled(true);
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
        version = getIntent().getStringExtra(EXTRA_VERSION);
        int count = getIntent().getIntExtra(EXTRA_COUNT, paths == null ? 0 : paths.size());
        layer = findLayout(count, getIntent().getIntExtra(EXTRA_TYPE, 1), getIntent().getIntExtra(EXTRA_THEME, 0));
        if (paths == null || paths.isEmpty() || layer == null) {
            finish();
            return;
        }
        puzzleView.setPiecePadding(getResources().getDisplayMetrics().density * 4);
        puzzleView.setPuzzleLayout(layer);
        loadPhotos();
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

    /** Captures the collage and saves it through the registered share callback, else into the app's pictures. */
    private void save() {
        Bitmap bitmap = ImageUtils.captureView(puzzleView);
        ShareCallback callback = PuzzleRegistry.getCallback();
        if (callback != null) {
            callback.saveBitmap(bitmap);
        } else {
            saveToPictures(bitmap);
        }
    }

    private String saveToPictures(Bitmap bitmap) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "collage_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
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
