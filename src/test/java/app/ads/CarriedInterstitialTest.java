package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.baidu.activity.CarrierForDialog;
import org.lorvaria.mediation.baidu.adapter.BaiduExpressInterstitialAd;
import org.lorvaria.mediation.baidu.adapter.BaiduNativeExpressNewAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeRequestParameter;
import ad.nativead.NativeAdHolder;
import ad.nativead.NativeAdListener;
import ads.listeners.DismissOnlyListener;
import app.ad.host.AdSourceLite;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import standin.ad.PlainAd;

/**
 * Mediation adapters: a Baidu interstitial shown while no activity is at hand is carried by its own activity, which closes with the ad;
 * a Baidu feed ad destroyed while it renders stays quiet; one shown again in its row counts one impression.
 */
@RunWith(RobolectricTestRunner.class)
public class CarriedInterstitialTest {
    private final List<String> events = new ArrayList<>();

    @Before
    public void forgetEarlierActivity() {
        // setActivity(null) is ignored: drop the holder that keeps an earlier test's activity
        AppContextHolder.instance = null;
    }

    @Test
    public void withoutAnActivityTheAdIsShownOverItsCarrierWhichClosesWithIt() {
        Application app = RuntimeEnvironment.getApplication();
        AdSourceLite parameter = new AdSourceLite();
        parameter.placementJson = "{\"\":\"bd_interstitial\"}";
        BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd ad =
                new BaiduExpressInterstitialAd.BaiduStaticExpressInterstitialAd(app, parameter, new AdInteractionListener() {
                    @Override
                    public void onAdLoaded(NameValuePair error, AdItem item) {
                        events.add("failed");
                    }

                    @Override
                    public void onAdResult(BaseInterstitialAd loaded, boolean cache) {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                        events.add("failed");
                    }
                });
        ad.load();
        ShadowLooper.idleMainLooper();
        ad.setEventListener(new DismissOnlyListener() {
            @Override
            public void onAdDismissed() {
                events.add("dismissed");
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

        ad.show();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CarrierForDialog.class.getName(), started.getComponent().getClassName());
        ActivityController<CarrierForDialog> carrier = Robolectric.buildActivity(CarrierForDialog.class, started).setup();
        ShadowLooper.idleMainLooper();
        Activity host = carrier.get();
        View close = host.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[loaded, shown, dismissed]", events.toString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void aFeedAdDestroyedWhileItRendersStaysQuiet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        NativeRequestParameter parameter = new NativeRequestParameter();
        parameter.placementJson = "{\"\":\"bd_feed\"}";
        final BaseNativeAd<?>[] loaded = new BaseNativeAd<?>[1];
        new BaiduNativeExpressNewAd.BaiduNativeExpressNewAdLoader(activity, parameter, new NativeAdListener() {
            @Override
            public void onVisibilityChanged(BaseNativeAd ad, boolean visible) {
                loaded[0] = ad;
            }

            @Override
            public void onAdEvent(NameValuePair info, AdItem item) {
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                events.add("failed");
            }
        }, null).load();
        ShadowLooper.idleMainLooper();
        assertNotNull(loaded[0]);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeAdHolder holder = new NativeAdHolder();
        holder.container = container;
        loaded[0].prepare(holder, null);
        // the page goes away before the ad's render comes back
        loaded[0].destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(0, container.getChildCount());
        assertEquals("[]", events.toString());
    }

    @Test
    public void aFeedAdShownAgainInItsRowCountsOneImpression() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        NativeRequestParameter parameter = new NativeRequestParameter();
        parameter.placementJson = "{\"\":\"bd_feed\"}";
        final BaseNativeAd<?>[] loaded = new BaseNativeAd<?>[1];
        new BaiduNativeExpressNewAd.BaiduNativeExpressNewAdLoader(activity, parameter, new NativeAdListener() {
            @Override
            public void onVisibilityChanged(BaseNativeAd ad, boolean visible) {
                loaded[0] = ad;
            }

            @Override
            public void onAdEvent(NameValuePair info, AdItem item) {
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
            }
        }, null).load();
        ShadowLooper.idleMainLooper();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        NativeAdHolder holder = new NativeAdHolder();
        holder.container = container;
        // the row is bound, then bound again as the list scrolls back to it
        loaded[0].prepare(holder, null);
        ShadowLooper.idleMainLooper();
        loaded[0].prepare(holder, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, parameter.impressionCount);
    }
}
