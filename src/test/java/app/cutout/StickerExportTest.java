package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import app.editor.layer.PhotoLayer;
import app.sticker.export.StickerExporter;
import app.sticker.export.TemplateSpec;
import belveTo.EditPanelView;
import photoeditor.premium.unlock.ui.dialog.data.AdConfig;

/** Cutout templates: the cutout canvas is exported as a template config. */
@RunWith(RobolectricTestRunner.class)
public class StickerExportTest {

    @Test
    public void canvasBackgroundIsExportedIntoTheConfig() throws Exception {
        EditPanelView panel = new EditPanelView(RuntimeEnvironment.getApplication(), null);
        Bitmap background = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        panel.applyBackground(background, new AdConfig(), false);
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
}
