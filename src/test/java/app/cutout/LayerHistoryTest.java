package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.camera.core.preview.BackgroundLayerElement;
import app.camera.menu.LayerEffectController;
import app.camera.menu.LayerOpHandler;
import app.editor.graphics.mask.brush.layer.FilterEffect;
import app.editor.graphics.mask.camera.menu.LayerHistory;
import app.editor.layer.FilterItem;
import app.image.effects.ImageEffectSettings;
import app.filter.settings.GroupStyle;
import app.filter.settings.LayerTransform;
import app.gl.render.node.blend.BlendMode;
import app.render.export.LayerRenderer;
import app.ui.option.model.EffectParams;
import belveTo.EditPanelView;
import app.render.node.template.NodeResult;
import app.section.Section;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/** Cutout editor: the cutout editor's layer edits go into its undo history against the saved layer state. */
@RunWith(RobolectricTestRunner.class)
public class LayerHistoryTest {

    private final Section section = new Section(21150);
    private final app.camera.menu.EditLayerManager manager = new app.camera.menu.EditLayerManager();
    private final LayerHistory history = new LayerHistory();
    private final FilterEffect layer = new FilterEffect(new BackgroundLayerElement(),
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

    /** Adds the layer as the page does: a page for its section and an "add" step in the history. */
    private void addLayer() {
        manager.registerLayer(layer, section);
        history.push(NodeResult.bitmapLayer(history, layer, section, 1));
        manager.refresh();
    }

    /** An adjustment is one step whose undo side holds the layer as saved; with nothing changed, none. */
    @Test
    public void adjustingALayerIsOneUndoableStep() {
        addLayer();
        layer.getElement().imageAdjustments = new ImageAdjustments();
        layer.getElement().imageAdjustments.brightness = 1.4f;

        LayerOpHandler ops = new LayerOpHandler();
        assertTrue(ops.handleOp(history, null, manager, section, "adjust", false, false));

        NodeResult step = history.undo();
        assertEquals(102, step.type);
        assertNull(step.layer.oldNode.background.imageAdjustments);
        assertEquals(1.4f, step.layer.newNode.background.imageAdjustments.brightness, 0f);

        manager.refresh();
        assertFalse(ops.handleOp(history, null, manager, section, "adjust", false, false));
        assertEquals(1, history.undo().layer.type);
        assertFalse(history.canUndo());
    }

    /** A filter the layer already has is skipped (the callback still comes); another one is recorded. */
    @Test
    public void reapplyingTheSameFilterRecordsNothing() {
        addLayer();
        LayerEffectController filters = new LayerEffectController();
        filters.section = section;
        filters.adWrapper = manager;
        int[] finished = {0};

        filters.applyFilter(history, "pack", filter(5, 0.5f), false, () -> finished[0]++);
        filters.applyFilter(history, "pack", filter(5, 0.5f), false, () -> finished[0]++);
        FilterItem other = filter(5, 0.8f);
        filters.applyFilter(history, "pack", other, false, () -> finished[0]++);

        assertEquals(3, finished[0]);
        assertSame(other, layer.getElement().outputBitmap);
        assertEquals(0.8f, history.undo().layer.newNode.background.outputBitmap.process, 0f);
        assertEquals(0.5f, history.undo().layer.newNode.background.outputBitmap.process, 0f);
        assertEquals(1, history.undo().layer.type);
        assertFalse(history.canUndo());
    }

    /** A layer's adjustments and blend, changed after it was added, go to its layer on the GL surface. */
    @Test
    public void layerSettingsGoToTheGlSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditPanelView panel = new EditPanelView(activity, null);
        panel.getStickerLayout().setGlEnabled(true);
        activity.setContentView(panel);
        ShadowLooper.idleMainLooper();
        panel.setBitmap(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
        panel.addLayer(layer);
        LayerRenderer renderer = panel.getStickerLayout().layerSurfaceView.renderer;
        renderer.pendingOps.clear();

        layer.getElement().imageAdjustments = new ImageAdjustments();
        layer.getElement().imageAdjustments.brightness = 1.4f;
        layer.getElement().shadowBitmap = new EffectParams();
        layer.getElement().shadowBitmap.opacity = 50;
        panel.getStickerLayout().mRendererEdit.refreshLayer(layer);

        assertEquals(1, renderer.pendingOps.size());
        LayerTransform op = renderer.pendingOps.get(0);
        assertEquals(BlendMode.Modify, op.getBlendMode());
        assertEquals(0, op.getId());
        ImageEffectSettings origin = op.getLayer().getComboData().getOrigin();
        GroupStyle changed = op.getBounds().getPrimary();
        assertSame(layer.getBitmap(), origin.getPicture().getBitmap());
        assertTrue(changed.getPicture().getFlagOne());
        assertEquals(0.2f, origin.getAdjust().getBrightness().getValue(), 1e-4f);
        assertTrue(changed.getAdjust().getBrightness().isChanged());
        assertEquals(0.5f, origin.getBlend().getAlpha(), 0f);
        assertTrue(changed.getBlend().getFlagTwo());
    }

    private static FilterItem filter(int id, float process) {
        FilterItem item = new FilterItem();
        item.id = id;
        item.type = 0;
        item.process = process;
        return item;
    }
}
