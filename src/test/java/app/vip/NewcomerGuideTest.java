package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.MainActivity;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.lanvorio.mmcameracts.R;

/**
 * The home's newcomer steps: the benefits dialog on the first home, the trial screen, and back on
 * the home the VIP newcomer guide opens the VIP page for a new unnatural user.
 */
@RunWith(RobolectricTestRunner.class)
public class NewcomerGuideTest {
    @After
    public void forgetAttribution() {
        // The attribution store is kept per process: a later test starts with no user type.
        UserAttributionManager.prefs = null;
    }


    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        // the attribution server's answer for this install
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
    }

    @Test
    public void backFromTheTrialTheHomeOpensTheVipGuide() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog benefits = ShadowDialog.getLatestDialog();
        assertNotNull(benefits);
        benefits.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> started = new ArrayList<>();
        for (Intent next = shadowOf(home).getNextStartedActivity(); next != null; next = shadowOf(home).getNextStartedActivity()) {
            started.add(next.getComponent().getClassName());
        }
        // the user comes back from the trial screen
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(app).getNextStartedActivity();
        while (guide != null && !VipBuyActivity.class.getName().equals(guide.getComponent().getClassName())) {
            guide = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no VIP guide after " + started, guide);
        assertEquals(VipBuyActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(started.size() > 0);
    }
}
