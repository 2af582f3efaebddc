package app.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gromore.adapter.GroMoreRewardAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import adapter.loader.AdWrapper;
import ads.listeners.AdCompletionListener;
import ads.listeners.AdDismissedListener;
import ads.loader.base.AdStateListener;
import ads.loader.base.BaseAdLoader;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdSourceLite;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import app.mediation.adapter.AdapterRegistry;
import standin.ad.PlainAd;

/** Mediation adapters: the GroMore reward adapter of the mediation core fills a request, shows the ad and rewards only a video watched to its end. */
@RunWith(RobolectricTestRunner.class)
public class MediationRewardAdapterTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    private BaseAdLoader<?> load(String placementJson) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        AdSourceLite parameter = new AdSourceLite();
        parameter.placementJson = placementJson;
        parameter.adapterRegistry = AdapterRegistry.create();
        final BaseAdLoader<?>[] loaded = new BaseAdLoader<?>[1];
        GroMoreRewardAd network = new GroMoreRewardAd();
        // the tags the app's AdLoader writes into the request before it hands it to the network
        parameter.adType = network.getSourceTag();
        parameter.sourceType = network.getSourceParseTag();
        network.loadAd(activity, parameter, new AdStateListener() {
            @Override
            public void onAdLoaded(NameValuePair pair, AdItem item) {
                events.add("failed");
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                events.add("failed");
            }

            @Override
            public void onLoadResult(BaseAdLoader loader, boolean finish) {
                events.add("loaded");
                loaded[0] = loader;
            }
        });
        ShadowLooper.idleMainLooper();
        return loaded[0];
    }

    private BaseAdLoader<?> loadAndShow(String placementJson) {
        BaseAdLoader<?> loaded = load(placementJson);
        if (loaded != null) {
            loaded.setEventListener(new AdCompletionListener() {
                @Override
                public void onAdDismissed() {
                    events.add("closed");
                }

                @Override
                public void onAdWrapper(AdWrapper response) {
                    events.add("rewarded");
                }

                @Override
                public void onAdClicked() {
                    events.add("clicked");
                }

                @Override
                public void onAdImpression() {
                    events.add("shown");
                }
            });
            loaded.show();
            ShadowLooper.idleMainLooper();
        }
        return loaded;
    }

    private void tapClose() {
        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void watchedToItsEndTheAdRewards() {
        loadAndShow("{\"AA5mJQQF\":\"gm_reward\"}");
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        tapClose();
        assertEquals("[loaded, shown, rewarded, closed]", events.toString());
    }

    @Test
    public void closedEarlyTheAdGivesNoReward() {
        loadAndShow("{\"AA5mJQQF\":\"gm_reward\"}");
        tapClose();
        assertEquals("[loaded, shown, closed]", events.toString());
    }

    @Test
    public void aPageListeningThroughTheAdsWrapperHearsTheImpressionThenTheVideosEnd() {
        MediationAdWrapper wrapper = new MediationAdWrapper();
        wrapper.setLoaderAd(load("{\"AA5mJQQF\":\"gm_reward\"}"));
        wrapper.setEventListener(new AdDismissedListener() {
            @Override
            public void onAdShown() {
                events.add("video ended");
            }

            @Override
            public void onAdDismissed() {
                events.add("closed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdImpression() {
                events.add("shown");
            }
        });
        wrapper.show(null);
        ShadowLooper.idleMainLooper();
        assertEquals("[loaded, shown]", events.toString());
        ShadowLooper.idleMainLooper(PlainAd.VIDEO_MS, TimeUnit.MILLISECONDS);
        tapClose();
        assertEquals("[loaded, shown, video ended, closed]", events.toString());
    }

    @Test
    public void aRequestWithoutPlacementFailsWithoutAnAd() {
        loadAndShow("{}");
        assertEquals("[failed]", events.toString());
    }
}
