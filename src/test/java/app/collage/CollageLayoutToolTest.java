package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import app.collage.ui.fragment.pager.ImageItemFactory;
import app.core.common.feature.privacy.PrivacyHelper;
import app.grid.layout.presets.GridPresetBase;
import app.share.PuzzleEditActivity;
import com.lanvorio.mmcameracts.R;

/** Collage: the editor's layout tool lists the other layouts for the photos, and a tap lays them out anew. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutToolTest {

    @Before
    public void setUp() {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theLayoutToolOpensTheLayoutsAndATapChangesTheCells() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.rgb(60 * i, 0, 0));
            File file = new File(context.getCacheDir(), "tool" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(context, PuzzleEditActivity.class)
                .putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths);
        PuzzleEditActivity editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        assertFalse(editor.isFinishing());
        View save = editor.findViewById(R.id.tv_save);
        for (int i = 0; i < 200 && !save.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(save.isEnabled());
        assertEquals(0, ((GridPresetBase) PuzzleEditActivity.getLayer(editor)).getPresetId());

        View root = editor.getWindow().getDecorView();
        layout(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView tools = editor.findViewById(R.id.rv_bottom);
        RecyclerView layouts = editor.findViewById(R.id.rv_layout);
        assertEquals(View.GONE, layouts.getVisibility());
        // the first tool is the layout tool; the list shows the random button and one item per layout
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, layouts.getVisibility());
        layout(root);
        assertEquals(ImageItemFactory.createItems(4).size() + 1, layouts.getAdapter().getItemCount());

        layouts.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(1, ((GridPresetBase) PuzzleEditActivity.getLayer(editor)).getPresetId());
        assertEquals(4, PuzzleEditActivity.getLayer(editor).getPieceCount());
    }

    /** While the photo is not loaded (here it can't be read) there are no layouts yet: the random button does nothing. */
    @Test
    public void theRandomButtonWaitsForTheLayouts() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleEditActivity.class)
                .putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths);
        PuzzleEditActivity editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        View root = editor.getWindow().getDecorView();
        layout(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView tools = editor.findViewById(R.id.rv_bottom);
        RecyclerView layouts = editor.findViewById(R.id.rv_layout);
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(root);
        // only the random button
        assertEquals(1, layouts.getAdapter().getItemCount());

        layouts.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertFalse(editor.isFinishing());
        assertEquals(0, ((GridPresetBase) PuzzleEditActivity.getLayer(editor)).getPresetId());
    }

    /** Opened with no photos named and none picked in a picker, the editor closes at once. */
    @Test
    public void withoutPhotosTheEditorCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuzzleEditActivity.class);
        PuzzleEditActivity editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        assertTrue(editor.isFinishing());
    }
}
