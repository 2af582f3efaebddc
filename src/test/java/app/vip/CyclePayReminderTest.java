package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.camera.ui.MessageDialog2;
import adapter.loader.AppContext;
import app.attribution.UserAttributionManager;
import app.cloud.broadcast.CloudManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.init.AppInitializer;
import app.init.TaskManager;
import app.model3.VipManager;
import app.share.MainActivity;
import app.share.UnloadActivity;
import app.ui.freead.FreeAdvertisingDialog;
import host.server.StandInServer;

/**
 * The trial-end reminder on the home: a user with the ad-free privilege whose renewal date has
 * come sees it once, not again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class CyclePayReminderTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user agrees at the start, which runs the start-up work
        TaskManager.launched.set(false);
        PrivacyHelper.setAgreed(app);
        AppInitializer.init(app);
        // the start's context holder, as its init sets it (the init ran once, in an earlier test)
        AppContext.appContext = app;
        // the attribution server's answer for this install: the home with its tabs
        UserAttributionManager.prefs = null;
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        File content = Files.createTempDirectory("cyclepay").toFile();
        server = new StandInServer(content);
        Files.write(new File(app.getFilesDir(), CloudManager.HOST_FILE).toPath(),
                ("vip.host=" + server.url() + "\n").getBytes(StandardCharsets.UTF_8));
        CloudManager.notifyChanged(new String[]{CloudManager.HOST_FILE});
        new File(content, "vip").mkdirs();
        Files.write(new File(content, "vip/cycle_pay_date").toPath(), ("{\"code\":1,\"data\":{\"deductTime\":"
                + (System.currentTimeMillis() - 60000L) + ",\"signStatus\":1}}").getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static int remindersShown() {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MessageDialog2) {
                shown++;
            }
        }
        return shown;
    }

    private static void settle(java.util.function.BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void reminderShowsOnceForAPrivilegedUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the uninstall page's offer: the user takes the ad-free privilege
        UnloadActivity unload = Robolectric.buildActivity(UnloadActivity.class).setup().get();
        unload.findViewById(com.filter.camera.lite.R.id.tvContinueUnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = null;
        for (androidx.fragment.app.Fragment shown : unload.getSupportFragmentManager().getFragments()) {
            if (shown instanceof FreeAdvertisingDialog) {
                offer = (DialogFragment) shown;
            }
        }
        offer.getView().findViewById(com.lanvorio.mmcameracts.R.id.tvFreeReceive).performClick();
        assertTrue(VipManager.INSTANCE.isPrivileged());

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        // the first home offers the newcomer benefits instead; the reminder comes on the next visit
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().resume();
        settle(() -> remindersShown() == 1);
        assertEquals(1, remindersShown());

        home.pause().resume();
        settle(() -> remindersShown() > 1);
        assertEquals(1, remindersShown());
    }
}
