package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import app.camera.tabs.home.TabHostFragment;
import app.frame.cache.SkinPageFragment;
import app.page.BasePage;
import app.section.SectionRegistry;
import app.share.EditV2Activity;
import app.core.common.feature.privacy.PrivacyHelper;

/** The plain home's portrait section ids open the portrait editor's page of that section in the editor. */
@RunWith(RobolectricTestRunner.class)
public class PortraitSectionTest {

    private static ActivityController<EditV2Activity> open(int sectionId) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "home", "home", sectionId);
        return Robolectric.buildActivity(EditV2Activity.class, intent).setup();
    }

    @Test
    public void sectionIdOpensItsPage() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        ActivityController<EditV2Activity> first = open(10006);
        EditV2Activity editor = first.get();
        assertTrue(editor.openPage instanceof TabHostFragment);
        assertEquals(10006, editor.openPage.getSection().sectionId);
        assertSame(((BasePage<?>) editor.openPage).view, editor.pageContainer.getChildAt(0));
        // closing the editor takes its portrait menu out of the section registry
        first.destroy();
        assertFalse(SectionRegistry.getProviders().contains(editor.portraitMenu));

        ActivityController<EditV2Activity> second = open(10014);
        EditV2Activity frames = second.get();
        assertTrue(frames.openPage instanceof SkinPageFragment);
        assertSame(((BasePage<?>) frames.openPage).view, frames.pageContainer.getChildAt(0));
        second.destroy();
    }
}
