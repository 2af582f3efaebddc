/*
 * Checks how the natural user's home starts and behaves. After consent, the default start entry
 * opens MainActivity2, whose pager holds three pages. A tab click moves the pager to that tab's
 * page. The first back press keeps the home open, and a second one closes it. The test starts from
 * a plain activity and builds the home from the exact intent the start call queued.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.feature.privacy.PrivacyHelper;
import app.privacy.agreement.SdkInitializer;
import app.share.MainActivity2;
import com.lanvorio.mmcameracts.R;

/** Jobs 4 and 5: the natural user's home opens with three tabs; a tab click switches the page; two quick backs close it. */
@RunWith(RobolectricTestRunner.class)
public class PlainHomeTest {

    @Test
    public void startOpensTabbedHomeAndDoubleBackExits() {
        // The homes come after consent; before it the Application's guard closes them.
        PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        // A plain started activity provides the context the start call launches from, and the
        // queue its intent is read from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The start call is given the launching activity and its remaining arguments as shown. It
        // should queue an intent for the natural home.
        SdkInitializer.startDefault(SdkInitializer.INSTANCE, from, null, 2, null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), started.getComponent().getClassName());

        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, started).setup().get();
        ViewPager2 pager = home.findViewById(R.id.main_view_pager2);
        // The pager's adapter must report three pages.
        assertEquals(3, pager.getAdapter().getItemCount());
        // This tab is expected to select page index 2, the third page.
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // The first back press only arms the exit, so the home does not finish.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A second press straight after the first closes the home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
