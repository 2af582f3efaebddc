package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvaria.mediation.gromore.adapter.GroMoreInterstitialAd;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ad.interstitial.base.AdInteractionListener;
import ad.interstitial.base.BaseInterstitialAd;
import adapter.loader.AdRequest2;
import adapter.loader.MediationAd;
import app.ad.event.MediationAdWrapper;
import app.ad.host.AdSourceLite;
import app.ad.util.AppContextHolder;
import app.ad.util.NameValuePair;
import app.cache.model.AdItem;
import app.core.module.ad.loader.inter.InterstitialLoadingHelper;
import app.mediation.adapter.AdapterRegistry;
import standin.ad.PlainAd;

/** The home's exit interstitial: a loaded MediationAd is shown by InterstitialLoadingHelper, and its impression blocks the next one for the global interval. */
@RunWith(RobolectricTestRunner.class)
public class ExitInterstitialTest {

    private static final int EXIT_SLOT = 107;

    @Test
    public void shownInterstitialIsUsedUpAndBlocksTheNextOne() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.getInstance().setActivity(activity);
        AdSourceLite parameter = new AdSourceLite();
        parameter.placementJson = "{\"\":\"gm_interstitial\"}";
        // the tag that AdLoader writes before the network loads
        parameter.sourceType = new GroMoreInterstitialAd().getSourceParseTag();
        BaseInterstitialAd<?> interstitial = new GroMoreInterstitialAd.GroMoreStaticInterstitialAd(activity, parameter, new AdInteractionListener() {
            @Override
            public void onAdLoaded(NameValuePair error, AdItem item) {
            }

            @Override
            public void onAdResult(BaseInterstitialAd ad, boolean cache) {
            }

            @Override
            public void onAdLoaded(NameValuePair error, AdItem item, boolean cache) {
            }
        });
        interstitial.load();
        // this network loads on the worker pool
        for (int i = 0; i < 200 && !interstitial.isAdLoaded(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        MediationAdWrapper wrapper = new MediationAdWrapper();
        wrapper.setInterstitialAd(interstitial);
        MediationAd ad = new MediationAd(activity, "exit_unit", new AdRequest2.AdRequestBuilder(AdapterRegistry.DEFAULT).build());
        assertFalse(InterstitialLoadingHelper.isAdUsable(ad));
        ad.setAd(wrapper);
        assertTrue(InterstitialLoadingHelper.isAdUsable(ad));

        InterstitialLoadingHelper settings = new InterstitialLoadingHelper();
        assertTrue(settings.canShowAd(EXIT_SLOT, activity));
        settings.displayAd(activity, ad, EXIT_SLOT);
        ShadowLooper.idleMainLooper();

        assertTrue(ad.isDisplayed());
        assertFalse(InterstitialLoadingHelper.isAdUsable(ad));
        assertFalse(settings.canShowAd(EXIT_SLOT, activity));

        View close = activity.getWindow().getDecorView().findViewWithTag(PlainAd.CLOSE_TAG);
        close.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.timeExpired);
    }
}
