/*
 * Writes a 60x40 red PNG to the cache directory and passes its path to PackageExemption's
 * onResult, as the picker would. The next started activity must be CutoutEditActivity. The test
 * launches that activity with the same intent. It then checks that the editor page holds one layer
 * whose bitmap is the photo, with the overlay container visible and a guide fragment created.
 * NATIVE graphics mode makes Robolectric encode and decode real pixels, so the colour check is
 * meaningful.
 */
package app.cutrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import ads.banner.PackageExemption;
import app.cutout.edit.page.CutoutEditPage;
import belveTo.CutoutEditActivity;

/** Job 21: a picked photo opens the cutout editor, which makes the photo its edited layer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutEditRunTest {

    @Test
    public void pickedPhotoBecomesTheEditedLayer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the storage permission up front keeps the run from depending on a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The picker's result callback for the cutout entry (MainFragment.toCutout) opens the editor.
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // The single-item list holds the picked file's path; the remaining arguments are 0 and
        // false.
        new PackageExemption("cutout").onResult(picker, Collections.singletonList(file.getPath()), 0, false);
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), intent.getComponent().getClassName());

        // Launching with the captured intent hands the picked path to the editor as a real start
        // would.
        CutoutEditActivity activity = Robolectric.buildActivity(CutoutEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The photo is the page's layer, and the edit overlay is open over it.
        CutoutEditPage page = activity.editPage;
        assertEquals(1, page.layerManager.getLayers().size());
        Bitmap layer = page.layerManager.getLayers().get(0).getBitmap();
        assertEquals(60, layer.getWidth());
        // (30, 20) is the centre of the 60x40 photo.
        assertEquals(Color.RED, layer.getPixel(30, 20));
        assertEquals(View.VISIBLE, page.overlayContainer.getVisibility());
        assertNotNull(page.guideFragment);
    }
}
