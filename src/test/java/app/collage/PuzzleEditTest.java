package app.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import ads.banner.ShareRequest;
import app.collage.ui.fragment.pager.ImageItemFactory;
import app.share.CompletePageActivity;
import app.share.PuzzleEditActivity;
import app.share.SaveResultActivity;
import app.widget.puzzle.view.edit.shape.PieceGroupRenderer;

/**
 * The collage: the picker's saver opens the editor, which lays the photos into the cells, saves one
 * picture and shows it on the result page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleEditTest {

    @Test
    public void photosFillTheCellsAndTheCollageIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        ArrayList<String> paths = new ArrayList<>();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colors[i]);
            File file = new File(app.getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
            bitmaps.add(photo);
        }

        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareRequest().saveImages(picker, paths, bitmaps);
        Intent started = shadowOf(picker).getNextStartedActivity();
        assertEquals(PuzzleEditActivity.class.getName(), started.getComponent().getClassName());

        // Four photos, grid layout 2: a wide cell on top of three columns.
        Intent intent = new Intent(app, PuzzleEditActivity.class)
                .putStringArrayListExtra(PuzzleEditActivity.EXTRA_PATHS, paths)
                .putExtra(PuzzleEditActivity.EXTRA_TYPE, 1)
                .putExtra(PuzzleEditActivity.EXTRA_COUNT, 4)
                .putExtra(PuzzleEditActivity.EXTRA_THEME, 2);
        PuzzleEditActivity activity = Robolectric.buildActivity(PuzzleEditActivity.class, intent).setup().get();
        View save = activity.findViewById(com.lanvorio.mmcameracts.R.id.tv_save);
        for (int i = 0; i < 200 && !save.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(save.isEnabled());
        assertEquals(4, PuzzleEditActivity.getLayer(activity).getPieceCount());

        save.performClick();
        // The saved collage opens on the result page.
        Intent result = shadowOf(activity).getNextStartedActivity();
        String page = result.getComponent().getClassName();
        assertTrue(page.equals(SaveResultActivity.class.getName()) || page.equals(CompletePageActivity.class.getName()));
        assertEquals(4, result.getIntExtra("picture_count", 0));
        Bitmap collage = BitmapFactory.decodeFile(result.getStringExtra("image_path"));
        int w = collage.getWidth(), h = collage.getHeight();
        assertEquals(Color.RED, nearest(collage.getPixel(w / 2, h / 3)));
        assertEquals(Color.GREEN, nearest(collage.getPixel(w / 6, h * 5 / 6)));
        assertEquals(Color.YELLOW, nearest(collage.getPixel(w * 5 / 6, h * 5 / 6)));
    }

    /** Every variant offered for a number of photos cuts the collage into exactly that many cells, which cover it. */
    @Test
    public void everyLayoutHasOneCellPerPhoto() {
        for (int count = 1; count <= 9; count++) {
            List<PieceGroupRenderer> layouts = ImageItemFactory.createItems(count);
            assertTrue(!layouts.isEmpty());
            for (PieceGroupRenderer layout : layouts) {
                layout.setBounds(new RectF(0, 0, 90, 90));
                assertEquals(count, layout.getPieceCount());
                float area = 0;
                for (int i = 0; i < count; i++) {
                    RectF cell = layout.getPieceBounds(i);
                    area += cell.width() * cell.height();
                }
                assertEquals(90 * 90, area, 1f);
            }
        }
        assertTrue(ImageItemFactory.createItems(10).isEmpty());
    }

    /** JPEG shifts colours a little: the pure colour each channel is nearest to. */
    private static int nearest(int pixel) {
        return Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0);
    }
}
