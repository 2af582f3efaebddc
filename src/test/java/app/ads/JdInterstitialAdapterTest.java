package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mediation.jd.adapter.JDInitHelper;
import org.brilaria.mediation.jd.adapter.JDInterstitialExpressAd;
import org.brilaria.mediation.jd.adapter.JDNativeAd;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import ad.nativead.BaseNativeAd;
import ad.nativead.NativeAdListener;
import ad.nativead.NativeRequestParameter;
import ads.listeners.DismissOnlyListener;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdSourceLite;
import app.ad.util.AppContextHolder;
import app.ipc.remote.ServiceFetcher;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import standin.ad.PlainAd;

/** Mediation adapters: the JD interstitial adapter refuses a request before its network is set up, then fills, shows and closes its ad; its native adapter files a filled ad under the request's unit. */
@RunWith(RobolectricTestRunner.class)
public class JdInterstitialAdapterTest {
    private final List<String> events = new ArrayList<>();

    private BaseInterstitialAd<?> load(Activity activity, JDInterstitialExpressAd network) {
        AdSourceLite parameter = new AdSourceLite();
        parameter.placementJson = "{\"\":\"jd_interstitial\"}";
        final BaseInterstitialAd<?>[] loaded = new BaseInterstitialAd<?>[1];
        network.loadAd(activity, parameter, new AdInteractionListener() {
            @Override
            public void onAdLoaded(NameValuePair error, AdItem item) {
                events.add("failed");
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                events.add("failed");
            }

            @Override
            public void onAdResult(BaseInterstitialAd ad, boolean cache) {
                events.add("loaded");
                loaded[0] = ad;
            }
        });
        ShadowLooper.idleMainLooper();
        return loaded[0];
    }

    @After
    public void tearDown() {
        AppContextHolder.instance = null;
    }

    @Test
    public void aRequestBeforeSetUpFailsAndTheNextOneIsShownAndClosed() {
        // Drop an earlier test's preference store: its values share the hidden key "" with the ones read here.
        app.prefs.PrefsClient.sPrefsService = null;
        ServiceFetcher.binders.clear();
        ServiceFetcher.cachedService = null;
        ServiceFetcher.boundService = null;
        ServiceFetcher.bindingInProgress = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        JDInitHelper.initStatus = false;
        JDInterstitialExpressAd network = new JDInterstitialExpressAd();
        load(activity, network);
        assertEquals("[failed]", events.toString());

        BaseInterstitialAd<?> ad = load(activity, network);
        MediationAdWrapper wrapper = new MediationAdWrapper();
        wrapper.setInterstitialAd(ad);
        wrapper.setEventListener(new DismissOnlyListener() {
            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdImpression() {
                events.add("shown");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }
        });
        wrapper.show(null);
        ShadowLooper.idleMainLooper();
        // the JD exposure is recorded, not told to the page as an impression
        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        assertNotNull(close);
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[failed, loaded, dismissed]", events.toString());
    }

    @Test
    public void aFilledNativeAdStaysFiledUnderItsUnit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        JDNativeAd network = new JDNativeAd();
        network.init(activity);
        NativeRequestParameter parameter = new NativeRequestParameter();
        parameter.placementJson = "{\"\":\"jd_feed\"}";
        parameter.adUnitId = "feed_unit";
        final BaseNativeAd<?>[] filled = new BaseNativeAd<?>[1];
        network.loadAd(activity, parameter, new NativeAdListener() {
            @Override
            public void onVisibilityChanged(BaseNativeAd ad, boolean visible) {
                filled[0] = ad;
            }

            @Override
            public void onAdEvent(NameValuePair experimentInfo, AdItem adItem) {
            }

            @Override
            public void onAdLoaded(NameValuePair errorDetail, AdItem adItem, boolean isCache) {
            }
        });
        ShadowLooper.idleMainLooper();
        // the unit that caches and reports it
        assertEquals("feed_unit", filled[0].getUnitId());
    }
}
