package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import app.ad.event.MediationAdWrapper;
import app.ad.util.AppContextHolder;

/**
 * Shows an interstitial that MediationAd registered under its placement id (the intent's extra):
 * the ad is taken from the registry and shown over this activity.
 */
public class InlandInterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        MediationAdWrapper ad = InlandNatActivity.takeAd(this);
        if (ad == null) {
            finish();
            return;
        }
        AppContextHolder.getInstance().setActivity(this);
        ad.show(root);
    }
}
