/*
 * Builds a full-screen splash ad view for one SspAdOffer. It inflates the splash layout into
 * itself, finds the image, skip label and compliance label, and picks which view takes ad clicks.
 * Callers attach click handling to getClickResponseView and drive the skip label through the
 * setters.
 */
package org.lorvaria.ssplib;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.camera.core.StringDecoder;

public class SplashAdView extends FrameLayout {

    public static final String TAG = StringDecoder.decode("");
    public static final boolean DEBUG = false;

    public Context mContext;

    public SspAdOffer mSspAdOffer;

    public ImageView ivMain;
    public TextView tvSkip;
    public View clickResponseView;

    public SplashAdView(@NonNull Context context, @NonNull SspAdOffer sspAdOffer) {
        super(context);
        mContext = context;
        mSspAdOffer = sspAdOffer;
        // init must run here, because tvSkip and the other child fields stay null until the layout
        // is inflated, and any setter would fail before that.
        init();
    }

    public TextView mOpenClickTextView;
    private void init() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // With this frame as root, inflate attaches the layout and returns the frame itself, so
        // the lookups below search its new children.
        View view = FrameLayout.inflate(mContext, R.layout.layout_splash_view, this);
        ivMain = view.findViewById(R.id.iv_main);
        tvSkip = view.findViewById(R.id.tv_skip);
        mOpenClickTextView = view.findViewById(R.id.click_compliance_text);
        // With an action text the compliance label takes the clicks, otherwise the whole view does
        if (mSspAdOffer != null && !TextUtils.isEmpty(mSspAdOffer.getOpenActionText())) {
            clickResponseView = mOpenClickTextView;
            mOpenClickTextView.setText(mSspAdOffer.getOpenActionText());
            mOpenClickTextView.setVisibility(VISIBLE);
        } else {
            clickResponseView = this;
            mOpenClickTextView.setVisibility(GONE);
        }
    }

    public View getClickResponseView() {
        return clickResponseView;
    }

    public void setSkipListener(OnClickListener onClickListener) {
        tvSkip.setOnClickListener(onClickListener);
    }

    public void setSkipText(String text) {
        tvSkip.setText(text);
    }

    public void setSkipVisibility(int visibility) {
        // Any other value is ignored, so tvSkip keeps its current visibility.
        if (visibility == View.VISIBLE || visibility == View.INVISIBLE || visibility == View.GONE) {
            tvSkip.setVisibility(visibility);
        }
    }

}
