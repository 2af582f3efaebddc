/*
 * Builds a row in code inside the ad SDK's container: media at weight 1, title at weight 2, then
 * the action button. bindAd fills the texts from the held ad, then passes a DisplayRequest that
 * names those view ids, together with the clickable views, to the holder's showAd.
 */
package com.ext.core.lib.ad.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;
import app.ads.view.AdViewPicker;

/** The plain one-line native ad: media, title and call to action in the ad's own container. */
public class ShotAdView extends BaseAdView {
    public final NativeAdContainer adRoot;
    public final NativeMediaView mediaView;
    public final TextView titleView;
    public final TextView actionButton;

    public ShotAdView(Context context) {
        super(context);
        adRoot = new NativeAdContainer(context);
        LinearLayout row = new LinearLayout(context);
        mediaView = new NativeMediaView(context);
        // Generated ids let the DisplayRequest refer to these views by id, since they are not
        // inflated from a layout.
        mediaView.setId(View.generateViewId());
        titleView = new TextView(context);
        titleView.setId(View.generateViewId());
        actionButton = new TextView(context);
        actionButton.setId(View.generateViewId());
        // A width of 0 with weights splits the space left after the action button 1:2 between
        // media and title.
        row.addView(mediaView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        row.addView(actionButton);
        adRoot.addView(row);
        addView(adRoot);
    }

    @Override
    public void bindAd(int position) {
        // Nothing is bound until a holder with a loaded native ad has been given.
        if (comboDataHolder == null || comboDataHolder.getNativeAd() == null) {
            return;
        }
        titleView.setText(comboDataHolder.getAdTitle());
        String callToAction = comboDataHolder.getCallToActionText();
        // An empty call-to-action clears the button text instead of leaving "" set.
        actionButton.setText(TextUtils.isEmpty(callToAction) ? null : callToAction);
        DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(adRoot);
        builder.setTitleId(titleView.getId());
        builder.setMediaId(mediaView.getId());
        builder.setCallToActionId(actionButton.getId());
        // The mode is set on the shared picker just before getClickableViews is called on that
        // same instance.
        AdViewPicker.getInstance().setClickMode(position);
        // The two null slots are views this layout does not have.
        List<View> clickViews = AdViewPicker.getInstance().getClickableViews(mediaView, null, titleView, null, actionButton);
        comboDataHolder.showAd(builder.build(), clickViews);
    }
}
