package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.lanvorio.mmcameracts.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.core.common.feature.privacy.PrivacyHelper;
import app.edit.portrait.menu.presenter.PortraitEditPresenter;
import app.page.Page;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import app.share.PortraitMenuView;
import c.x.t.ctl;

/**
 * Portrait edit, portrait edit opened in the editor on a photo: tabs switch the portrait and blur panels,
 * the brightness slider's value lightens the picture when applied.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PortraitEditPageTest {

    private ActivityController<EditV2Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        SectionRegistry.providers.clear();
    }

    @Test
    public void tabsSwitchPanelsAndTheBrightnessLightensThePicture() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(0xFF606060);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", 10013);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        EditV2Activity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        PortraitEditPresenter page = (PortraitEditPresenter) editor.openPage;

        // The portrait tab is chosen first; its menu lists auto and brightness and starts on auto.
        ctl tabs = page.tabLayout;
        assertEquals(2, tabs.getChildCount());
        assertEquals(0, tabs.getCurrentTab());
        PortraitMenuView portrait = page.portraitMenuView;
        assertEquals(2, portrait.adapter.getItemCount());
        assertTrue(portrait.autoMode);

        // Picking brightness shows the slider, which starts at the picture's own brightness (50).
        Page brightness = portrait.adapter.pages.get(1);
        portrait.adapter.guideKey.attachPage(brightness);
        assertEquals(View.VISIBLE, portrait.seekBarView.getVisibility());
        portrait.seekBarView.getOnSeekBarListener().onProgressChanged(72.6f);

        // The blur tab hides the portrait menu and shows the blur panel.
        tabs.getChildAt(1).performClick();
        assertEquals(View.GONE, portrait.getVisibility());
        assertEquals(View.VISIBLE, page.blurPanel.getVisibility());

        // Apply keeps the picture lightened by 73/50.
        Bitmap before = editor.bitmap;
        page.view.findViewById(R.id.amz).performClick();
        assertNull(editor.openPage);
        assertEquals(before, editor.undoStack.get(0));
        assertEquals(Math.round(0x60 * 73 / 50f), editor.bitmap.getPixel(5, 5) & 0xff, 2);
    }
}
