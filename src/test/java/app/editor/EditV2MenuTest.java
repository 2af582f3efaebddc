package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cartoon.filter.Filter;
import app.core.common.feature.privacy.PrivacyHelper;
import app.filter.ui.FilterPanel;
import app.page.Page;
import app.share.EditV2Activity;

/**
 * Photo editor, EditV2Activity: a photo opens with the editor's tool menu (AdRequest's strip of the "all"
 * section); tapping the filter tool opens its page, whose pick reaches the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class EditV2MenuTest {

    /** The editors are never destroyed here, so their menus would stay in the process-wide section registry. */
    @org.junit.After
    public void tearDown() {
        app.section.SectionRegistry.providers.clear();
    }

    @Test
    public void toolFromMenuOpensItsPage() throws Exception {
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        Bitmap grey = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.GRAY);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditV2Activity activity = Robolectric.buildActivity(EditV2Activity.class,
                EditV2Activity.buildIntent(RuntimeEnvironment.getApplication(), file.getAbsolutePath(), "test", "test", 0))
                .setup().get();

        RecyclerView strip = activity.toolStrip.recyclerView;
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        assertEquals(6, strip.getAdapter().getItemCount());

        java.lang.reflect.Field lastTap = app.camera.ClickGuard.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Page filter = activity.openPage;
        assertEquals(22021, filter.getSection().sectionId);
        assertEquals(1, activity.pageContainer.getChildCount());

        // The filter tool's page (the editor's FilterPanel) tells the editor the filter picked and
        // its strength.
        Filter kodak = new Filter();
        kodak.id = 51;
        ((FilterPanel) filter).filterListener.onItem(1, kodak);
        assertSame(kodak, activity.filter);
        assertEquals(75, activity.filterStrength);
    }
}
