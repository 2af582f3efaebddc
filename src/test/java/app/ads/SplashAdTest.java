package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import ad.network.request.ExtendedAdRequest;
import app.ads.config2.BaseAdPresenter;
import app.attribution.SplashAdLoader;
import app.cloud.broadcast.CloudManager;
import app.splash.popup.SplashAdFrequency;
import app.attribution.StartType;
import kotlin.Unit;
import standin.ad.PlainAd;

/** The start's splash ad: unit ids from the cloud values, a GroMore request, the ad shown, then the way on. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // consent given and the start run, as the agreement runs it (it registers the activity tracker the splash loader asks for its activity)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdFrequency.prefs = null;
        // preloaded ads of an earlier test stay in the loaders' process-wide cache
        ads.mediation.loader.recycling.CachingAdLoader.AdConfigProxy.INSTANCE.getEntries().clear();
        ads.mediation.loader.recycling.CachingAdLoader.AdConfigProxy.INSTANCE.flags().clear();
    }

    private static void cloudValues(String text) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write(text.getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
    }

    @Test
    public void splashLoadsShowsAndLeadsOnWhenItsCountdownEnds() throws Exception {
        cloudValues("adPosId.groMore.splash=gm_splash\nadPosId.am.splash=am_splash\n");
        SplashAdLoader adapter = new SplashAdLoader();
        AtomicReference<BaseAdPresenter<ExtendedAdRequest>> loaded = new AtomicReference<>();
        AtomicInteger failed = new AtomicInteger();
        adapter.load(StartType.values()[0], ad -> {
            loaded.set(ad);
            return Unit.INSTANCE;
        }, () -> {
            failed.incrementAndGet();
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertNotNull(loaded.get());
        assertEquals(0, failed.get());

        AtomicInteger onward = new AtomicInteger();
        adapter.show(container, loaded.get(), () -> {
            onward.incrementAndGet();
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, container.getChildCount());
        assertEquals(0, onward.get());

        ShadowLooper.idleMainLooper(PlainAd.SPLASH_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, container.getChildCount());
        assertTrue(onward.get() >= 1);
        // the impression preloaded the next splash into the splash loader's cache and holds it back
        assertTrue(new app.ads.mediation.mediation.StringUtils().contains("gm_splash"));
        assertFalse(SplashAdFrequency.INSTANCE.shouldShowSplashAd(activity));
    }

    @Test
    public void withoutUnitIdsTheSplashFailsAtOnce() throws Exception {
        cloudValues("");
        AtomicInteger failed = new AtomicInteger();
        new SplashAdLoader().load(StartType.values()[0], ad -> Unit.INSTANCE, () -> {
            failed.incrementAndGet();
            return Unit.INSTANCE;
        });
        assertEquals(1, failed.get());
    }
}
