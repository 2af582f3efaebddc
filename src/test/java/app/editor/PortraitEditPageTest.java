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
 * Portrait edit, portrait edit opened in the editor on a photo: the portrait and blur tabs switch their panels,
 * the brightness slider's value lightens the picture when applied, and the blur kind picked blurs it.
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
        assertEquals("Portrait", editor.getString(page.getSection().items.get(0).title));
        assertEquals("Blur", editor.getString(page.getSection().items.get(1).title));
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

    /** The blur tab: "Original" takes the blur off; "Circle" keeps the middle sharp and blurs the rest. */
    @Test
    public void blurKindsOriginalAndCircle() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap stripes = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 90; x++) {
            for (int y = 0; y < 60; y++) {
                stripes.setPixel(x, y, x % 4 < 2 ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", 10013);
        controller = Robolectric.buildActivity(EditV2Activity.class, intent).setup();
        EditV2Activity editor = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        PortraitEditPresenter page = (PortraitEditPresenter) editor.openPage;
        page.tabLayout.getChildAt(1).performClick();
        androidx.recyclerview.widget.RecyclerView kinds = page.blurPanel.findViewById(com.filter.camera.lite.R.id.recycler_list);
        shadowOf(Looper.getMainLooper()).idle();
        kinds.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        kinds.layout(0, 0, 1000, 200);
        ((android.widget.SeekBar) page.blurPanel.findViewById(com.filter.camera.lite.R.id.size_seek_bar)).setProgress(60);
        Bitmap before = editor.bitmap;

        kinds.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(before, ((android.graphics.drawable.BitmapDrawable) editor.imageView.getDrawable()).getBitmap());
        shadowOf(Looper.getMainLooper()).idle();
        kinds.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        kinds.layout(0, 0, 1000, 200);
        kinds.findViewHolderForAdapterPosition(2).itemView.performClick();
        page.view.findViewById(R.id.amz).performClick();
        int w = before.getWidth();
        int h = before.getHeight();
        assertEquals(before.getPixel(w / 2, h / 2), editor.bitmap.getPixel(w / 2, h / 2));
        assertEquals(before.getPixel(w / 2 + 3, h / 2), editor.bitmap.getPixel(w / 2 + 3, h / 2));
        int corner = editor.bitmap.getPixel(1, 1) & 0xff;
        assertTrue(corner > 40 && corner < 215);
    }
}
