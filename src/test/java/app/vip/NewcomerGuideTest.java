package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.model3.VipManager;
import app.share.GuideActivity;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import com.bramerel.edit.free.vip.VipBuyActivity;
import com.lanvorio.mmcameracts.R;

/**
 * The home's newcomer steps: the benefits dialog on the first home, the trial screen, and back on
 * the home the VIP newcomer guide opens the VIP page for a new unnatural user, over the guide screen.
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

    /** Home, benefits dialog, trial screen and back on the home: the activities started on the way back. */
    private List<Intent> backFromTheTrial() {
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
        assertTrue(started.size() > 0);
        // the user comes back from the trial screen
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // in the order they were started (the shadow hands the latest first)
        List<Intent> back = new ArrayList<>();
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            back.add(0, next);
        }
        return back;
    }

    private static Intent find(List<Intent> intents, Class<?> page) {
        for (Intent intent : intents) {
            if (page.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void backFromTheTrialTheHomeOpensTheVipGuide() {
        List<Intent> back = backFromTheTrial();
        assertNotNull("no VIP guide after " + back, find(back, VipBuyActivity.class));
    }

    @Test
    public void theGuideScreenWaitsUnderTheVipPageAndItsTryOpensThePicker() {
        List<Intent> back = backFromTheTrial();
        Intent guide = find(back, GuideActivity.class);
        assertNotNull("no guide screen after " + back, guide);
        // the VIP page opens over the guide screen
        assertTrue(back.indexOf(guide) < back.indexOf(find(back, VipBuyActivity.class)));

        // the VIP page is left unpaid: the guide screen shows its static card and the bundled texts
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cardView).getVisibility());
        assertEquals("Start", ((TextView) screen.findViewById(R.id.tvTry)).getText().toString());
        assertEquals("Tap to start", ((TextView) screen.findViewById(R.id.tvTips)).getText().toString());
        assertFalse(VipManager.INSTANCE.isPrivileged());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tvTry).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertNotNull(picker);
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("new_guide", AppConfigValues.INSTANCE.getLastLayer().getOptions().getFromSource());
        assertTrue(screen.isFinishing());
    }
}
