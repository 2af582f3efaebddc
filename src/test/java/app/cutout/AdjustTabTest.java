package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera.core.preview.BackgroundLayerElement;
import app.camera.menu.EditLayerManager;
import app.cutout.core.edit.editor.data.DataHolder;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.section.Section;
import belveTo.EditPanelView;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;
import shared.EditHelper;

/**
 * Cutout editor, the cutout editor's adjust tab: cancel puts back the layer's adjustments from before the
 * edit; apply keeps them, so a later cancel returns to the applied state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustTabTest {

    @Test
    public void cancelPutsBackAndApplyKeeps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditPanelView panel = new EditPanelView(activity, null);
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        panel.setBitmap(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        FilterEffect layer = new FilterEffect(new BackgroundLayerElement(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        panel.addLayer(layer);
        panel.highlightEffect(layer);
        EditLayerManager manager = new EditLayerManager();
        manager.setBridge(panel);
        Section section = new Section(layer.getId());
        EditHelper helper = new EditHelper();

        ImageAdjustments edit = new ImageAdjustments();
        edit.brightness = 1.4f;
        panel.setEditRendererBean(edit);
        helper.cancelEdit(panel, manager, section);
        assertEquals(1f, layer.getElement().imageAdjustments.brightness, 0f);

        panel.setEditRendererBean(edit);
        AtomicBoolean processing = new AtomicBoolean();
        assertTrue(helper.applyEdit(processing, panel, manager, section, edit, new DataHolder(), true));
        assertFalse(processing.get());
        helper.cancelEdit(panel, manager, section);
        assertEquals(1.4f, layer.getElement().imageAdjustments.brightness, 0f);
    }

    /** No change, or another apply still running: nothing is applied and the running one keeps its flag. */
    @Test
    public void applyNeedsAChangeAndNoOtherApply() {
        EditHelper helper = new EditHelper();
        AtomicBoolean running = new AtomicBoolean(true);
        assertFalse(helper.applyEdit(running, null, null, null, new ImageAdjustments(), null, true));
        assertTrue(running.get());
        assertFalse(helper.applyEdit(new AtomicBoolean(), null, null, null, new ImageAdjustments(), null, false));
    }
}
