package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.attribution.AppConfig;
import app.attribution.Base64Encoder;
import app.core.common.feature.privacy.PrivacyHelper;
import app.data.db.ResultParser;
import app.init.TaskManager;
import app.privacy.agreement.SdkInitializer;
import app.splash.SplashViewModel;
import com.lanvorio.mmcameracts.R;

/** Jobs 1 and 2: a first start shows the privacy agreement; agreeing stores consent, runs the deferred start and the splash reaches its result. */
@RunWith(RobolectricTestRunner.class)
public class SplashAgreementTest {

    @Before
    @After
    public void freshProcess() {
        // A new process starts with the deferred start not yet run.
        TaskManager.launched.set(false);
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void firstStartAsksConsentAgreeLeadsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application's part (CameraApp, not in the build yet): the consent callback and the agreement dialog.
        List<String> started = new ArrayList<>();
        TaskManager.setCallback(new TaskManager.TaskCallback() {
            @Override
            public boolean isAllowed() {
                return PrivacyHelper.Companion.isAgreed(app);
            }

            @Override
            public void onFinished() {
                started.add("agreed");
            }

            @Override
            public Class<? extends Activity>[] getAllowedActivities() {
                return new Class[]{FragmentActivity.class};
            }

            @Override
            public void onBlocked(Context context) {
            }
        });
        SdkInitializer.INSTANCE.init(app, AppConfig.INSTANCE, ResultParser.INSTANCE);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        Base64Encoder splash = new Base64Encoder();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, splash).commitNow();
        SplashViewModel model = new ViewModelProvider(splash).get(SplashViewModel.class);
        idleUntil(() -> model.getStartLiveData().getValue() != null);
        assertEquals(Integer.valueOf(2), model.getStartLiveData().getValue());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(PrivacyHelper.Companion.isAgreed(app));
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(PrivacyHelper.Companion.isAgreed(app));
        assertEquals(List.of("agreed"), started);

        idleUntil(() -> model.getResult().getValue() != null);
        assertEquals(Boolean.TRUE, model.getResult().getValue());
    }
}
