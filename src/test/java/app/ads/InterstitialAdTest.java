/*
 * Drives a GroMoreInterstitialAd.GroMoreStaticInterstitialAd under Robolectric, with results
 * collected in the shared events list. The load helper builds the ad against a fresh activity,
 * starts the load and drains the main looper, so listener callbacks have arrived before any
 * assertion. The first test hands the loaded ad to a MediationAdWrapper, shows it and taps the
 * view tagged PlainAd.CLOSE_TAG. The second expects only a failure for a placement JSON with no
 * entries. JUnit builds a new instance for each test, so events starts empty every time.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import ads.listeners.DismissOnlyListener;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdSourceLite;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import standin.ad.PlainAd;

/** The interstitial of the mediation core: loaded by its GroMore adapter, shown through the wrapper, its dismiss reported once. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * Callback names from both the load listener and the wrapper's event listener land here in
     * arrival order, so one toString comparison checks order and count together.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Returns the ad even when the load failed, because the caller's assertions on events decide
     * the outcome.
     */
    private BaseInterstitialAd<?> load(Activity activity, String placementJson) {
        // The activity is set on AppContextHolder before the ad is built and loaded, so it is
        // already in place when the load needs it.
        AppContextHolder.getInstance().setActivity(activity);
        AdSourceLite parameter = new AdSourceLite();
        parameter.placementJson = placementJson;
        BaseInterstitialAd<?> ad = new GroMoreInterstitialAd.GroMoreStaticInterstitialAd(activity, parameter, new AdInteractionListener() {
            // Both onAdLoaded overloads record "failed", so a failed load shows up as one entry
            // whichever overload the ad calls; onAdResult is the success path.
            @Override
            public void onAdLoaded(NameValuePair error, AdItem item) {
                events.add("failed");
            }

            @Override
            public void onAdResult(BaseInterstitialAd ad, boolean cache) {
                events.add("loaded");
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
                events.add("failed");
            }
        });
        ad.load();
        // The load result is delivered through the main looper, so it is idled here before the
        // caller reads events.
        ShadowLooper.idleMainLooper();
        return ad;
    }

    @Test
    public void loadedInterstitialIsShownAndItsCloseReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseInterstitialAd<?> ad = load(activity, "{\"\":\"gm_interstitial\"}");
        assertEquals("[loaded]", events.toString());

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
        // After show with a null argument and an idle, the test expects the ad to be displayed in
        // this activity's window, where the close lookup below searches.
        wrapper.show(null);
        ShadowLooper.idleMainLooper();
        assertTrue(wrapper.isDisplayed());

        // A null here would make performClick throw, so the lookup also checks that the ad view is
        // attached to this activity.
        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
        ShadowLooper.idleMainLooper();
        // The exact string requires the dismiss to be reported once, after the impression; a
        // repeated "dismissed" would fail the match.
        assertEquals("[loaded, shown, dismissed]", events.toString());
    }

    @Test
    public void placementWithoutIdFailsWithoutARequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // "{}" has no entries, so the expected log holds "failed" alone, with no "loaded" entry.
        load(activity, "{}");
        assertEquals("[failed]", events.toString());
    }
}
