package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import adapter.loader.AppContext;
import app.album.PickerTaps;
import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.MainActivity;
import app.share.MediaSelectActivity;
import app.share.UnloadActivity;
import app.ui.freead.FreeAdvertisingDialog;
import belveTo.CutoutEditActivity;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanvorio.mmcameracts.R;

/** Uninstall retention: the uninstall shortcut opens the retention page, whose "cut" makes a cutout of a picked photo; going on to uninstall offers ad-free time, refusing opens the app's system settings. */
@RunWith(RobolectricTestRunner.class)
public class UninstallRetentionTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
    }

    @After
    public void tearDown() {
        // receiving switches ads off for the process
        AppContext.setEnabled(true);
        // the attribution store, the picker options and the editor's launch guard are kept per process
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
        CutoutEditActivity.lastClickTime = 0;
    }

    private UnloadActivity openFromShortcut() {
        Intent launch = new Intent(app, MainActivity.class).putExtra("shortcutTag", "shortUninstall");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(UnloadActivity.class, next).setup().get();
    }

    private UnloadActivity openFromShortcutAndContinue() {
        UnloadActivity unload = openFromShortcut();
        unload.findViewById(R.id.tvContinueUnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return unload;
    }

    @Test
    public void givingUpOpensTheAppSettingsAndLeaves() {
        UnloadActivity unload = openFromShortcutAndContinue();
        Fragment dialog = unload.getSupportFragmentManager().findFragmentByTag("FreeAdvertisingDialog");
        assertTrue(dialog instanceof FreeAdvertisingDialog);
        dialog.getView().findViewById(R.id.tvGiveUp).performClick();

        Intent settings = shadowOf(unload).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
        assertTrue(unload.isFinishing());
    }

    @Test
    public void receivingRecordsTheAdFreeStartForAFreeUser() {
        UnloadActivity unload = openFromShortcutAndContinue();
        Fragment dialog = unload.getSupportFragmentManager().findFragmentByTag("FreeAdvertisingDialog");
        long before = System.currentTimeMillis();
        dialog.getView().findViewById(R.id.tvFreeReceive).performClick();

        assertTrue(CommonSharedPrefs.getLong("privilege_sp", app, "key_privilege_start_time", 0L) >= before);
        assertTrue(unload.isFinishing());
    }

    /** The page's "cut" opens the picker; my photo picked there opens the cutout editor on it. */
    @Test
    public void cutOpensTheCutoutEditorOnMyPickedPhoto() throws Exception {
        File photo = PickerTaps.insertPhotos(app, "me.jpg")[0];
        // no editor launch of an earlier test holds the launch guard (each test's clock restarts)
        CutoutEditActivity.lastClickTime = 0;
        UnloadActivity unload = openFromShortcut();
        unload.findViewById(R.id.tvCut).performClick();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, shadowOf(unload).getNextStartedActivity()).setup().get();
        // the picker's first tap comes after the tap guard's time; the grid's first cell is the camera
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PickerTaps.pickAndGoOn(picker, 1);

        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutoutEditActivity.class.getName(), next.getComponent().getClassName());
        CutoutEditActivity editor = Robolectric.buildActivity(CutoutEditActivity.class, next).setup().get();
        assertEquals(photo.getPath(), editor.imagePath);
    }
}
