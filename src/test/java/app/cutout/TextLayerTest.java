package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.abc.camera.text.TextEditorActivity;
import com.abc.camera.text.widget.BackgroundedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cutout.edit.page.CutoutEditPage;
import app.font.ImageHolder;
import app.font.R;
import belveTo.CutoutEditActivity;

/**
 * Text: the cutout editor's text button opens the text editor, where a shipped font can be picked;
 * the saved text comes back as a new layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerTest {
    @Test
    public void savedTextBecomesANewLayer() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        CutoutEditActivity activity = CutoutEntry.open(photo);
        CutoutEditPage page = activity.editPage;
        assertEquals(1, page.layerManager.getLayers().size());

        CutoutEntry.tapAddItem(activity, com.lanvorio.mmcameracts.R.string.s2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, request.intent).setup().get();
        BackgroundedEditText text = editor.findViewById(R.id.edit_text);
        text.setText("Hello");
        // the font list offers the fonts the app ships; picking one sets it on the text
        editor.findViewById(R.id.view_text).performClick();
        RecyclerView fonts = editor.findViewById(R.id.recycler_font);
        fonts.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        fonts.layout(0, 0, 600, 800);
        assertEquals(3, fonts.getAdapter().getItemCount());
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        editor.findViewById(R.id.img_save).performClick();

        ShadowActivity shadowEditor = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadowEditor.getResultCode());
        assertEquals("Hello", ImageHolder.INSTANCE.getItem().getText());
        assertEquals(1, ImageHolder.INSTANCE.getItem().kind);
        Bitmap textBitmap = ImageHolder.INSTANCE.getBitmap();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowEditor.getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(2, page.layerManager.getLayers().size());
        assertSame(textBitmap, page.layerManager.getLayers().get(1).getBitmap());
    }

    @Test
    public void textTypedBeforeARotationIsSavedAsNew() throws Exception {
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        CutoutEditActivity activity = CutoutEntry.open(photo);
        CutoutEntry.tapAddItem(activity, com.lanvorio.mmcameracts.R.string.s2);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<TextEditorActivity> controller = Robolectric.buildActivity(TextEditorActivity.class, request.intent).setup();
        ((BackgroundedEditText) controller.get().findViewById(R.id.edit_text)).setText("Hello");
        controller.recreate();
        TextEditorActivity editor = controller.get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        editor.findViewById(R.id.img_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(true, shadowOf(editor).getResultIntent().getBooleanExtra("is_new", false));
        assertEquals("Hello", ImageHolder.INSTANCE.getItem().getText());
    }
}
