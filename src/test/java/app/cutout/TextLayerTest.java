package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.abc.camera.text.TextEditorActivity;
import com.abc.camera.text.widget.BackgroundedEditText;

import org.junit.Before;
import org.junit.Test;

import app.attribution.UserAttributionManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import ads.banner.PackageExemption;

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
    @Before
    public void noAttribution() {
        // A new process: no user type and no launch of the cutout editor from an earlier test.
        UserAttributionManager.prefs = null;
        CutoutEditActivity.lastClickTime = 0;
    }


    @Test
    public void savedTextBecomesANewLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "text-base.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        new PackageExemption("cutout").onResult(picker, Collections.singletonList(file.getPath()), 0, false);
        Intent open = shadowOf(picker).getNextStartedActivity();
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, open).setup().get();
        CutoutEditPage page = activity.editPage;
        // The cutout step cuts the photo out in the background and closes; the cut-out is the layer.
        for (int i = 0; i < 750 && (page.cutoutTool != null || page.layerManager.getLayers().isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, page.layerManager.getLayers().size());

        page.openTextEditor();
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
}
