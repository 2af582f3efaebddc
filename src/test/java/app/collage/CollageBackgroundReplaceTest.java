package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.core.common.feature.privacy.PrivacyHelper;
import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.gallery.adapter.BackgroundAdapter;
import app.material.db.SolidMaterial;
import app.share.PuzzleEditActivity;
import app.widget.puzzle.view.edit.cache.PuzzleBgConfig;
import com.lanvorio.mmcameracts.R;

/** Collage: the collage's background tool puts a background under the cells; replace swaps a cell's photo. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageBackgroundReplaceTest {

    private Application context;
    private PuzzleEditActivity editor;

    @Before
    public void setUp() {
        // the start registers the share callback in a static; a test before may have left it
        PuzzleRegistry.setCallback(null);
        context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        PuzzleBgConfig.instance = null;
    }

    @After
    public void tearDown() {
        PuzzleBgConfig.instance = null;
    }

    private String png(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private View open(int type) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("cell0.png", Color.RED));
        paths.add(png("cell1.png", Color.RED));
        Intent intent = new Intent(context, PuzzleEditActivity.class)
                .putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths)
                .putExtra(PuzzleEditActivity.EXTRA_TYPE, type);
        editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        View save = editor.findViewById(R.id.tv_save);
        for (int i = 0; i < 200 && !save.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(save.isEnabled());
        layout();
        return save;
    }

    private void layout() {
        View root = editor.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aDownloadedBackgroundShowsBetweenTheCells() throws Exception {
        String local = png("bg.png", Color.GREEN);
        View save = open(1);

        tapTool(R.string.background);
        RecyclerView backgrounds = editor.findViewById(R.id.rv_background);
        assertEquals(View.VISIBLE, backgrounds.getVisibility());
        // As the tap of a downloaded item does (the material store's tables are made by hidden SQL,
        // so no item of the list can be bound here).
        BackgroundAdapter adapter = (BackgroundAdapter) backgrounds.getAdapter();
        SolidMaterial material = new SolidMaterial(0, "100001", "green", 1610000, "", local, "", "", "", 0, local, 0, "", 0, false);
        adapter.listener.onItemClick("100001", "green", 0, adapter.onCreateViewHolder(backgrounds, 0), material);

        // the border round the cells shows the background
        assertEquals(Color.GREEN, colour(saved(save), 1, 1));
        assertEquals(0, adapter.getSelectedPosition());
    }

    @Test
    public void replacePutsThePickedPhotoInTheSelectedCell() throws Exception {
        String picked = png("picked.png", Color.BLUE);
        ShadowContentResolver.registerProviderInternal("picked.test", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
                cursor.addRow(new Object[]{picked});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        View save = open(0);
        app.share.PuzzleEditActivity.getPuzzleView(editor).setSelected(1);

        tapTool(R.string.replace);
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked.test/1")));

        Bitmap collage = saved(save);
        RectF first = new RectF(PuzzleEditActivity.getLayer(editor).getPieceBounds(0));
        RectF second = new RectF(PuzzleEditActivity.getLayer(editor).getPieceBounds(1));
        assertEquals(Color.BLUE, colour(collage, (int) second.centerX(), (int) second.centerY()));
        assertEquals(Color.RED, colour(collage, (int) first.centerX(), (int) first.centerY()));
    }

    private void tapTool(int name) {
        RecyclerView tools = editor.findViewById(R.id.rv_bottom);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder item = tools.findViewHolderForAdapterPosition(i);
            if (item != null && hasText(item.itemView, editor.getString(name))) {
                item.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tool " + editor.getString(name));
    }

    private Bitmap saved(View save) {
        File dir = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (File old : dir.listFiles()) {
            old.delete();
        }
        save.performClick();
        return BitmapFactory.decodeFile(dir.listFiles()[0].getPath());
    }

    private static int colour(Bitmap collage, int x, int y) {
        int p = collage.getPixel(x, y);
        return Color.rgb(Color.red(p) > 127 ? 255 : 0, Color.green(p) > 127 ? 255 : 0, Color.blue(p) > 127 ? 255 : 0);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
