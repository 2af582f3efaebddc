package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.camera.photo.ui.edit.ui.CameraEditPresenter;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraEditActivity;
import app.slider.view.SliderView;

/**
 * Photo editor, the editor shell: a camera shot opens in CameraEditActivity, its tool menu lists the
 * adjust tools, a tool page opens from the menu and each change is applied as its own undoable step, and
 * save hands the written picture back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraEditMenuTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageAdjustments adjustedBrightness(float brightness) {
        ImageAdjustments adjustments = new ImageAdjustments();
        adjustments.brightness = brightness;
        return adjustments;
    }

    @Test
    public void toolFromMenuAppliesUndoesAndSaves() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CameraEditActivity.startForResult(caller, 3, 1, file.getAbsolutePath(), "camera");
        Intent start = shadowOf(caller).getNextStartedActivityForResult().intent;
        CameraEditActivity activity = Robolectric.buildActivity(CameraEditActivity.class, start).setup().get();
        CameraEditPresenter editor = activity.editorPresenter;
        editor.executor.submit(() -> { }).get();
        idle();
        assertNotNull(editor.stickerPreview.getBackgroundBitmap());
        assertFalse(editor.mCropSubMenu.isEnabled());

        // The menu lists the adjust tools; tapping brightness opens its slider page.
        RecyclerView menu = editor.filterPanel.recyclerView;
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 200);
        assertTrue(menu.getAdapter().getItemCount() >= 6);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        SliderView brightness = (SliderView) editor.filterPanel.getActivePage();
        assertEquals(41001, brightness.getSection().sectionId);
        assertEquals(View.VISIBLE, editor.filterPanel.contentContainer.getVisibility());

        brightness.applyProgress(50);
        assertEquals(1.5f, editor.stickerPreview.getEditRendererBean().brightness, 0.001f);
        brightness.data.notifyChanged();
        assertTrue(editor.mCropSubMenu.isEnabled());

        // Undo puts the picture back to plain, and the tool's bar follows.
        editor.mCropSubMenu.performClick();
        assertEquals(1f, editor.stickerPreview.getEditRendererBean().brightness, 0.001f);
        assertTrue(editor.redoButton.isEnabled());
        editor.redoButton.performClick();
        assertEquals(1.5f, editor.stickerPreview.getEditRendererBean().brightness, 0.001f);

        // A second tool's step undoes on its own: contrast goes back, brightness stays.
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        SliderView second = (SliderView) editor.filterPanel.getActivePage();
        second.applyProgress(-40);
        second.data.notifyChanged();
        ImageAdjustments changed = editor.stickerPreview.getEditRendererBean().copy();
        assertNotEquals(changed, adjustedBrightness(1.5f));
        editor.mCropSubMenu.performClick();
        assertEquals(adjustedBrightness(1.5f), editor.stickerPreview.getEditRendererBean());
        editor.redoButton.performClick();
        assertEquals(1.5f, editor.stickerPreview.getEditRendererBean().brightness, 0.001f);
        assertEquals(changed.contrast, editor.stickerPreview.getEditRendererBean().contrast, 0.02f);

        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L); // the save ignores a tap within its guard's delay of another test's tap
        editor.saveImage(false);
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(new File(result.getStringExtra("image_path")).length() > 0);
        assertEquals(file.getAbsolutePath(), result.getStringExtra("origin_image_path"));
    }
}
