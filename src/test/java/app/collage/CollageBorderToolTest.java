package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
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
import java.util.Arrays;

import app.core.common.feature.privacy.PrivacyHelper;
import app.collage.ui.fragment.pager.PuzzleRegistry;
import app.share.PuzzleEditActivity;
import com.lanvorio.mmcameracts.R;

/** Collage: the border tool takes the gap round the cells away, so the saved collage reaches its edges. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageBorderToolTest {

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static int cornerOfNewestSave(PuzzleEditActivity editor) {
        File[] saved = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        Arrays.sort(saved, (a, b) -> a.getName().compareTo(b.getName()));
        Bitmap collage = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        int p = collage.getPixel(1, 1);
        return Color.rgb(Color.red(p) > 127 ? 255 : 0, Color.green(p) > 127 ? 255 : 0, Color.blue(p) > 127 ? 255 : 0);
    }

    @Before
    public void clearShareCallback() {
        // the start registers the share callback in a static; a test before may have left it
        PuzzleRegistry.setCallback(null);
    }

    @Test
    public void theBorderToolRemovesTheGapRoundTheCells() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(context);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            File file = new File(context.getCacheDir(), "border" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(context, PuzzleEditActivity.class).putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths);
        PuzzleEditActivity editor = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        View save = editor.findViewById(R.id.tv_save);
        for (int i = 0; i < 200 && !save.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(save.isEnabled());
        View root = editor.getWindow().getDecorView();
        layout(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        save.performClick();
        assertNotEquals(Color.RED, cornerOfNewestSave(editor));

        RecyclerView tools = editor.findViewById(R.id.rv_bottom);
        int border = -1;
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder item = tools.findViewHolderForAdapterPosition(i);
            if (border < 0 && item != null && hasText(item.itemView, editor.getString(R.string.border))) {
                border = i;
            }
        }
        assertTrue(border >= 0);
        tools.findViewHolderForAdapterPosition(border).itemView.performClick();
        Thread.sleep(5);
        save.performClick();
        assertEquals(Color.RED, cornerOfNewestSave(editor));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
