package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.share.EditV2Activity;

/** Photo editor: an image handed to the editor opens, is turned, undone, saved and handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditV2ActivityTest {

    /** The editors are never destroyed here, so their menus would stay in the process-wide section registry. */
    @org.junit.After
    public void tearDown() {
        app.section.SectionRegistry.providers.clear();
    }

    /** 40x20: left half red, right half blue. */
    private static String writeImage() throws Exception {
        Bitmap src = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(src);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 20, 20, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(20, 0, 40, 20, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static EditV2Activity open(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditV2Activity.startForResult(host, 7, path, "camera_result", "camera_result");
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(EditV2Activity.class, started).setup().get();
    }

    @Test
    public void rotateThenSaveReturnsTurnedImage() throws Exception {
        String path = writeImage();
        EditV2Activity editor = open(path);
        int w = editor.bitmap.getWidth();
        int h = editor.bitmap.getHeight();
        assertEquals(2 * h, w);

        editor.findViewById(R.id.editor_v2_rotate).performClick();
        editor.findViewById(R.id.editor_v2_save).performClick();

        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(path, data.getStringExtra(EditV2Activity.EXTRA_ORIGIN_PATH));
        Bitmap saved = BitmapFactory.decodeFile(data.getStringExtra(EditV2Activity.EXTRA_IMAGE_PATH));
        // Turned clockwise: h wide, w high, the red left half now on top.
        assertEquals(h, saved.getWidth());
        assertEquals(w, saved.getHeight());
        int top = saved.getPixel(h / 2, w / 4);
        int bottom = saved.getPixel(h / 2, 3 * w / 4);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }

    @Test
    public void undoRestoresTheImageBeforeTheEditAndStopsWhenEmpty() throws Exception {
        EditV2Activity editor = open(writeImage());
        int w = editor.bitmap.getWidth();
        editor.rotate(90);
        assertEquals(w, editor.bitmap.getHeight());
        assertTrue(editor.undo());
        assertEquals(w, editor.bitmap.getWidth());
        assertFalse(editor.bitmap.isRecycled());
        assertFalse(editor.undo());
    }

    @Test
    public void missingImageClosesTheEditor() {
        EditV2Activity editor = open("/no/such/image.jpg");
        assertTrue(editor.isFinishing());
    }
}
