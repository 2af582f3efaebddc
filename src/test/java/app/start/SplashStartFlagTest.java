package app.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.common.feature.privacy.PrivacyHelper;
import app.splash.SplashViewModel;

/** Splash: the splash asks for the privacy agreement (2) until consent is stored, then goes to the splash ad (1). */
@RunWith(RobolectricTestRunner.class)
public class SplashStartFlagTest {

    private static Integer startFlag(SplashViewModel model, Application app) throws InterruptedException {
        model.attach(app);
        for (int i = 0; i < 200 && model.getStartLiveData().getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return model.getStartLiveData().getValue();
    }

    @Test
    public void privacyDialogBeforeConsentSplashAdAfter() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Integer.valueOf(2), startFlag(new SplashViewModel(), app));
        PrivacyHelper.setAgreed(app);
        assertEquals(Integer.valueOf(1), startFlag(new SplashViewModel(), app));
    }
}
