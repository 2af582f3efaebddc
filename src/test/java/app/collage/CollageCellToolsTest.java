package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import app.core.common.feature.privacy.PrivacyHelper;
import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.share.PuzzleEditActivity;
import com.lanvorio.mmcameracts.R;

/** Collage: mirror and rotate turn the photo of the tapped cell only, and the saved collage shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageCellToolsTest {

    private PuzzleEditActivity editor;

    @Before
    public void clearShareCallback() {
        // the start registers the share callback in a static; a test before may have left it
        PuzzleRegistry.setCallback(null);
    }

    @Test
    public void mirrorAndRotateTurnTheSelectedCell() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        // each photo: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 30; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File file = new File(context.getCacheDir(), "cell" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(context, PuzzleEditActivity.class).putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths);
        editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        View save = editor.findViewById(R.id.tv_save);
        for (int i = 0; i < 200 && !save.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(save.isEnabled());
        View root = editor.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        RectF first = new RectF(PuzzleEditActivity.getLayer(editor).getPieceBounds(0));
        RectF second = new RectF(PuzzleEditActivity.getLayer(editor).getPieceBounds(1));
        View puzzle = editor.findViewById(R.id.puzzle);
        long now = SystemClock.uptimeMillis();
        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, second.centerX(), second.centerY(), 0));

        tapTool(R.string.mirror);
        Bitmap collage = saved(save);
        assertEquals(Color.BLUE, colour(collage, second, 0.25f, 0.5f));
        assertEquals(Color.RED, colour(collage, second, 0.75f, 0.5f));
        assertEquals(Color.RED, colour(collage, first, 0.25f, 0.5f));

        puzzle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, second.centerX(), second.centerY(), 0));
        tapTool(R.string.warp_twirl);
        collage = saved(save);
        // turned a quarter clockwise: the mirrored photo's blue left half is now on top
        assertEquals(Color.BLUE, colour(collage, second, 0.5f, 0.25f));
        assertEquals(Color.RED, colour(collage, second, 0.5f, 0.75f));
        assertEquals(Color.BLUE, colour(collage, first, 0.75f, 0.5f));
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

    private static int colour(Bitmap collage, RectF cell, float fx, float fy) {
        int p = collage.getPixel((int) (cell.left + cell.width() * fx), (int) (cell.top + cell.height() * fy));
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
