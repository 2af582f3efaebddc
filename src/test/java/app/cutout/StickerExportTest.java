package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import app.editor.layer.PhotoLayer;
import app.share.act;
import app.sticker.export.StickerExporter;
import app.sticker.export.TemplateSpec;
import belveTo.EditPanelView;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/** Cutout templates: the cutout canvas is exported as a template config. */
@RunWith(RobolectricTestRunner.class)
public class StickerExportTest {

    @Test
    public void canvasBackgroundIsExportedIntoTheConfig() throws Exception {
        EditPanelView panel = new EditPanelView(RuntimeEnvironment.getApplication(), null);
        Bitmap background = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        panel.applyBackground(background, new ImageAdjustments(), false);
        PhotoLayer layer = new PhotoLayer();

        TemplateSpec spec = StickerExporter.buildExport(panel, new HashMap<>(), layer, background);

        assertSame(background, layer.bitmap);
        JSONObject root = new JSONObject(spec.json);
        assertEquals(6, root.getInt("version"));
        JSONObject data = root.getJSONObject("data");
        assertEquals(4, data.getInt("flag"));
        JSONObject json = data.getJSONObject("background");
        assertEquals(40, json.getInt("width"));
        assertEquals(30, json.getInt("height"));
        assertEquals("background.webp", json.getString("name"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exportKeepsThePictureOnlyUnderTheBackgroundMask() {
        EditPanelView panel = new EditPanelView(RuntimeEnvironment.getApplication(), null);
        panel.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 40, 30);
        Bitmap background = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        background.eraseColor(Color.BLUE);
        panel.applyBackground(background, new ImageAdjustments(), false);
        act canvasView = (act) panel.stickerEditView.getStickerView();
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        canvasView.setImageBitmap(picture);
        // the cutout mask covers the left half of the picture
        Bitmap mask = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawRect(0, 0, 20, 30, new Paint());
        canvasView.createMaskLayerFromBitmap(mask);

        Bitmap out = panel.stickerEditView.renderBitmap();

        assertEquals(Color.RED, out.getPixel(10, 15));
        assertEquals(Color.BLUE, out.getPixel(30, 15));
    }
}
