package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attribution.UserAttributionManager;
import app.ui.page.camera.storage.StorageUtils;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.AgreementActivity;
import app.share.MainActivity;
import app.share.PhotoPageActivity;
import com.lanvorio.mmcameracts.R;

/** Settings: the settings route opens the settings page; clearing the cache with downloads ticked empties the download folder; the policies entry opens the agreement page; feedback opens the survey page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPageTest {

    private Application app;

    @After
    public void forgetAttribution() {
        // the attribution store is kept per process
        UserAttributionManager.prefs = null;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    @Test
    public void clearCacheWithDownloadsEmptiesTheStoreAndPolicyOpensAgreement() throws Exception {
        File download = new File(StorageUtils.getStoreDownRoot(app), "sticker.zip");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write(new byte[2048]);
        }
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        Intent setup = new Intent(app, MainActivity.class).putExtra("notification_extra_tag", "setup");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, setup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class, next).setup().get();

        settings.findViewById(R.id.a6l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment");
        dialog.getView().findViewById(com.filter.camera.lite.R.id.llContainsDownload).performClick();
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(download.exists());

        settings.findViewById(R.id.aeh).performClick();
        assertEquals(AgreementActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // with no feedback address served, feedback opens the app's own survey page
        settings.findViewById(R.id.aes).performClick();
        assertEquals("https://wj.qq.com/s2/11582532/7c03", shadowOf(settings).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void clearCacheWithoutDownloadsKeepsTheStore() throws Exception {
        File download = new File(StorageUtils.getStoreDownRoot(app), "kept.zip");
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write(new byte[16]);
        }
        PhotoPageActivity settings = Robolectric.buildActivity(PhotoPageActivity.class).setup().get();
        settings.findViewById(R.id.a6l).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag("ClearCacheDialogFragment");
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.exists());
    }
}
