package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attribution.MainTabFragment;
import app.camera.ClickGuard;
import app.attribution.UserAttributionManager;
import app.gallery.media.AppConfigValues;
import app.core.common.feature.privacy.PrivacyHelper;
import app.share.CameraActivity;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import app.share.UnloadActivity;
import com.lanvorio.mmcameracts.R;

/** Commercial home, launcher shortcuts and moments publish: an unnatural user's home holds the tab fragment; the uninstall shortcut opens its page, whose cut button opens the picker; the discovery tab shows; the shutter opens the camera; the tabs read what they open, and Mine and Home, twice, show their one page each. */
@RunWith(RobolectricTestRunner.class)
public class CommercialHomeTest {

    @Before
    @After
    public void freshProcess() throws ReflectiveOperationException {
        // The attribution store, the picker's options stack and the tap guard's last tap are kept per process.
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @Test
    public void unnaturalUserGetsTabbedHomeAndUninstallShortcutOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);

        Intent launch = new Intent(app, MainActivity.class).putExtra("shortcutTag", "shortUninstall");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.ss);
        assertTrue(shown instanceof MainTabFragment);
        ViewPager pager = shown.getView().findViewById(R.id.main_view_pager);
        // home, discovery (the ad system is on with its wallpaper pages) and mine
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, shown.getView().findViewById(R.id.ll_tab_3).getVisibility());

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UnloadActivity.class.getName(), next.getComponent().getClassName());
        UnloadActivity unload = Robolectric.buildActivity(UnloadActivity.class, next).setup().get();
        unload.findViewById(R.id.tvCut).performClick();
        assertEquals(MediaSelectActivity.class.getName(), shadowOf(unload).getNextStartedActivity().getComponent().getClassName());

        // The camera switch of the settings is on: the shutter opens the camera.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        shown.getView().findViewById(R.id.rl_shutter_tab).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineAndHomeTwiceShowTheirOnePageEach() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabFragment shown = (MainTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.ss);
        View tabs = shown.getView();

        // The second tab opens the cutout picker; discovery and mine read their names.
        assertEquals("Cutout", ((TextView) tabs.findViewById(R.id.tv_tab_2)).getText().toString());
        assertEquals("Discovery", ((TextView) tabs.findViewById(R.id.tv_tab_3)).getText().toString());
        assertEquals("Mine", ((TextView) tabs.findViewById(R.id.tv_tab_4)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        tabs.findViewById(R.id.ll_tab_2).performClick();
        assertEquals(MediaSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        for (int tab : new int[] {R.id.ll_tab_4, R.id.ll_tab_1, R.id.ll_tab_4, R.id.ll_tab_1}) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            tabs.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = shown.pagerAdapter.getFragment(tab == R.id.ll_tab_1 ? "home" : "mine");
            assertEquals(1, page.getChildFragmentManager().getFragments().size());
            assertTrue(page.getChildFragmentManager().getFragments().get(0).isVisible());
        }
    }
}
