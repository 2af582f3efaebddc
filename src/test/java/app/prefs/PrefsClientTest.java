package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ipc.remote.ServiceFetcher;
import com.lanvorio.mmcameracts.R;
import app.wallpaper.ui.PrivacyDialog;

/** Cross-process preferences: in the app's own process the first answer written to the cross-process preferences (the wallpaper privacy dialog's) is kept at once, with no bind under way. */
@RunWith(RobolectricTestRunner.class)
public class PrefsClientTest {

    @Before
    public void forgetTheBindingOfAnEarlierTest() {
        PrefsClient.sPrefsService = null;
        ServiceFetcher.binders.clear();
        ServiceFetcher.boundService = null;
        ServiceFetcher.cachedService = null;
        ServiceFetcher.bindingInProgress = false;
    }

    @Test
    public void firstConfirmIsRemembered() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertTrue(PrivacyDialog.shouldShowPrivacy());
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(PrivacyDialog.shouldShowPrivacy());
    }
}
