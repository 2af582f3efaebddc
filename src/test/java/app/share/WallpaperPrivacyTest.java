package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.pager.IdRes2;
import app.ipc.remote.ServiceFetcher;
import app.prefs.PrefsClient;
import app.wallpaper.ui.PrivacyDialog;

/** Wallpapers: the live wallpaper asks for consent once; only an agreement is remembered. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPrivacyTest {

    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        IBinder registry = Robolectric.setupService(BinderService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BinderService.class), registry);
        // a new process: no preferences service kept from an earlier application
        PrefsClient.sPrefsService = null;
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
        PrefsClient.register(app);
        shadowOf(Looper.getMainLooper()).idle();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private PrivacyDialog show() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setCallback(new PrivacyDialog.Callback2() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void cancelAsksAgainAndConfirmIsRemembered() {
        assertTrue(PrivacyDialog.shouldShowPrivacy());

        PrivacyDialog first = show();
        first.findViewById(IdRes2.cancel).performClick();
        assertFalse(first.isShowing());
        assertTrue(PrivacyDialog.shouldShowPrivacy());

        show().findViewById(IdRes2.confirm).performClick();
        assertFalse(PrivacyDialog.shouldShowPrivacy());
        assertEquals(List.of("cancel", "confirm"), answers);
    }
}
