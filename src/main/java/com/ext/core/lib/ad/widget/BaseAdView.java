package com.ext.core.lib.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ad.adapter.loader.NativeAdHolder;

/**
 * The base of the native ad views: holds the ad that bindAd(holder, position) hands over, lets
 * the subclass fill its views from it, and tells the close callback when the user closes the ad.
 */
public abstract class BaseAdView extends FrameLayout {

    public interface OnAdCloseCallback {
        void onClose();
    }

    public NativeAdHolder comboDataHolder;
    public OnAdCloseCallback closeListener;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAdCloseCallback(OnAdCloseCallback callback) {
        this.closeListener = callback;
    }

    /** Keeps the holder and fills the views from it; position picks the clickable views. */
    public final void bindAd(NativeAdHolder holder, int position) {
        this.comboDataHolder = holder;
        bindAd(position);
    }

    public abstract void bindAd(int position);
}
