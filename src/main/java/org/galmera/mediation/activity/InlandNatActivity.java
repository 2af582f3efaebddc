package org.galmera.mediation.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import ad.nativead.NativeAdHolder;
import adapter.loader.DisplayRequest;
import adapter.loader.ViewLayoutSpec;
import app.ad.event.AdRegistry;
import app.ad.event.MediationAdWrapper;
import app.camera.core.StringDecoder;

/**
 * Shows a native ad that MediationAd registered under its placement id (the intent's extra) in the
 * view that the app handed over with {@link #setInterView}, laid out as its spec says.
 */
public class InlandNatActivity extends Activity {

    /** The app's view for the next native ad, with its size, gravity, margins and paddings. */
    public static ViewLayoutSpec layoutSpec;

    public static void setInterView(ViewLayoutSpec spec) {
        layoutSpec = spec;
    }

    public static void releaseView() {
        ViewLayoutSpec spec = layoutSpec;
        layoutSpec = null;
        if (spec != null && spec.group != null && spec.group.getParent() instanceof ViewGroup) {
            ((ViewGroup) spec.group.getParent()).removeView(spec.group);
        }
    }

    /** The ad registered under the placement id of the activity's intent, taken out of the registry. */
    static MediationAdWrapper takeAd(Activity activity) {
        String placementId = activity.getIntent().getStringExtra(StringDecoder.decode(""));
        return placementId == null ? null : AdRegistry.take(placementId);
    }

    /** Adds the spec's view to the root, sized and placed as the spec says. */
    static ViewGroup addSpecView(FrameLayout root, ViewLayoutSpec spec) {
        if (spec == null || spec.group == null) {
            return root;
        }
        if (spec.group.getParent() instanceof ViewGroup) {
            ((ViewGroup) spec.group.getParent()).removeView(spec.group);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                spec.width != 0 ? spec.width : ViewGroup.LayoutParams.MATCH_PARENT,
                spec.height != 0 ? spec.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                spec.gravity);
        params.leftMargin = spec.leftMargin;
        params.bottomMargin = spec.bottom;
        spec.group.setPadding(spec.paddingLeft, spec.paddingTop, spec.group.getPaddingRight(), spec.paddingBottom);
        root.addView(spec.group, params);
        return spec.group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        MediationAdWrapper ad = takeAd(this);
        if (ad == null || ad.nativeAd == null) {
            finish();
            return;
        }
        ViewGroup container = addSpecView(root, layoutSpec);
        ad.nativeAd.prepare(NativeAdHolder.create(container, new DisplayRequest(container)), new ArrayList<>());
    }
}
