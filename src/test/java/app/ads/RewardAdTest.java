package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.gromore.RewardVideoAdapter;
import ads.mediation.loader.AdConfig;
import ads.mediation.loader.AdLoadListener;
import ads.mediation.loader.RewardAd;
import ads.cache2.RewardAdLoader;
import ads.mediation.loader.recycling.CachingAdLoader;
import app.cloud.broadcast.CloudManager;
import base.ads.core.model.detail.AdLoadFailure;
import standin.ad.PlainAd;

/** The reward ad behind the VIP lottery, face and cutout unlocks: the reward only for an ad watched to its end. */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // consent given and the start run, as the agreement runs it (it registers the activity tracker)
        app.core.common.feature.privacy.PrivacyHelper.setAgreed(RuntimeEnvironment.getApplication());
        app.init.TaskManager.launched.set(false);
        app.init.AppInitializer.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // preloaded ads of an earlier test stay in the loaders' process-wide cache
        CachingAdLoader.AdConfigProxy.INSTANCE.getEntries().clear();
        CachingAdLoader.AdConfigProxy.INSTANCE.flags().clear();
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), CloudManager.VALUES_FILE))) {
            out.write("adPosId.groMore.VIP_lottery=gm_reward\n".getBytes("UTF-8"));
        }
        CloudManager.notifyFileUpdated(CloudManager.VALUES_FILE);
    }

    private RewardAdLoader startLottery(String placement) {
        RewardAdLoader loader = new RewardAdLoader();
        loader.loadWithListener(activity, new RewardAdLoader.AdListener() {
            @Override
            public void onSucceeded() {
                events.add("succeeded");
            }

            @Override
            public void onFailed(AdLoadFailure failure) {
                events.add("failed");
            }

            @Override
            public void onAdImpression() {
                events.add("shown");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }
        });
        loader.init("scene", placement);
        ShadowLooper.idleMainLooper();
        return loader;
    }

    private void tapClose() {
        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
    }

    @Test
    public void watchingTheAdToItsEndEarnsTheReward() {
        startLottery("VIP_lottery");
        assertEquals("[shown]", events.toString());
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        tapClose();
        assertEquals("[shown, succeeded, closed]", events.toString());
        assertTrue(activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG) == null);
    }

    @Test
    public void closingEarlyEarnsNothing() {
        startLottery("VIP_lottery");
        tapClose();
        assertEquals("[shown, closed]", events.toString());
    }

    @Test
    public void aPreloadedAdIsShownWithoutANewRequestAndOnlyOnce() {
        ads.cache2.RewardAdLoader2.preloadAd("VIP_lottery");
        ShadowLooper.idleMainLooper();
        Object preloaded = CachingAdLoader.AdConfigProxy.INSTANCE.getEntries().get(RewardVideoAdapter.class).get("gm_reward");
        RewardAdLoader loader = startLottery("VIP_lottery");
        assertTrue(preloaded != null && loader.rewardAd == preloaded);
        assertEquals("[shown]", events.toString());
        assertFalse(new RewardVideoAdapter().contains("gm_reward"));
    }

    @Test
    public void anAdArrivingAfterItsLoadWasGivenUpServesTheNextLoad() {
        AdConfig slot = new AdConfig("gm_reward", "VIP_lottery", "groMore", 0L, null);
        List<RewardAd> served = new ArrayList<>();
        AdLoadListener<RewardAd> listener = new AdLoadListener<RewardAd>() {
            @Override
            public void onFailure() {
                events.add("failed");
            }

            @Override
            public void onSuccess(RewardAd ad) {
                served.add(ad);
            }
        };
        RewardVideoAdapter late = new RewardVideoAdapter();
        late.load(slot, listener);
        // given up before the ad arrives, as the load's timeout does
        late.cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(served.isEmpty());
        new RewardVideoAdapter().load(slot, listener);
        ShadowLooper.idleMainLooper();
        assertEquals(1, served.size());
        assertTrue(served.get(0).isReady());
    }

    @Test
    public void aPlacementWithoutUnitFails() {
        startLottery("unknown_placement");
        assertEquals("[failed]", events.toString());
        assertFalse(events.contains("succeeded"));
    }
}
