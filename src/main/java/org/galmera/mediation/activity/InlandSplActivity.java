package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adapter.loader.ViewLayoutSpec;
import app.ad.event.MediationAdWrapper;

/**
 * Shows a splash-style ad that MediationAd registered under its placement id (the intent's extra)
 * in the view that the app handed over with {@link #setSplashView}, else over the whole activity.
 */
public class InlandSplActivity extends Activity {

    public static ViewLayoutSpec layoutSpec;

    public static void setSplashView(ViewLayoutSpec spec) {
        layoutSpec = spec;
    }

    public static void releaseView() {
        ViewLayoutSpec spec = layoutSpec;
        layoutSpec = null;
        if (spec != null && spec.group != null && spec.group.getParent() instanceof ViewGroup) {
            ((ViewGroup) spec.group.getParent()).removeView(spec.group);
        }
    }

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
        ad.show(InlandNatActivity.addSpecView(root, layoutSpec));
    }
}
