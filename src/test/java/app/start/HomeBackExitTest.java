package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.gallery.media.AppConfigValues;
import app.share.MainActivity;
import com.lanvorio.mmcameracts.R;

/** Exit flow: on the commercial home a back only warns; a second back within two seconds leaves (no exit ad is loaded). */
@RunWith(RobolectricTestRunner.class)
public class HomeBackExitTest {

    @After
    public void tearDown() {
        UserAttributionManager.prefs = null;
        AppConfigValues.layers.clear();
    }

    @Test
    public void aBackWarnsASecondQuickBackLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        UserAttributionManager.prefs = null;
        PrivacyHelper.setAgreed(app);
        UserAttributionManager.INSTANCE.saveAttrType(app, UserAttributionManager.UserAttributionType.UNNATURAL);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.co), ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
