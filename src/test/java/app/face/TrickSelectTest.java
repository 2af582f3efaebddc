package app.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.share.TricksActivity;
import app.trick.select.TrickSelectFragment;

/** The trick page loads its type's options into the list and selects the one its extras name. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrickSelectTest {

    @Test
    public void ageTricksFillListAndSelectMenuItem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TricksActivity.class)
                .putExtra("extra_type", "magic_age")
                .putExtra("extra_menu_id", "old")
                .putExtra("extra_gender", "male");
        TricksActivity activity = Robolectric.buildActivity(TricksActivity.class, intent).setup().get();
        TrickSelectFragment page = (TrickSelectFragment) ((app.trick.select.TricksFragment) activity.getSupportFragmentManager().getFragments().get(0)).currentFragment;

        long end = System.currentTimeMillis() + 5000;
        while (page.selectedItem == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(page.selectedItem);
        assertEquals(4, page.adapter.getItemCount());
        // male + old picks the fourth age item
        assertEquals("4", page.selectedItem.getId());
    }
}
