/*
 * Shows one native ad inside a card inflated from a layout. It fills the title, call-to-action
 * text and backgrounds from the inherited comboDataHolder, then hands the view ids and clickable
 * views to that holder's showAd. initViews runs from the constructor and looks up every child
 * view, so bindAd must only run after it. A delete icon reports clickPosition to a CountListener,
 * and a flag lets the card take every touch away from its children.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;

import com.lanvorio.mmcameracts.R;
import app.ads.listener.CountListener;
import app.ads.view.AdViewPicker;
import app.ads.view.AdConfig;

/**
 * Native ad card that fills its inflated views from comboDataHolder and can block touches to its
 * children.
 */
public class AdCardView extends BaseAdView {

    public View topLayout;
    public View frameContainer;
    public TextView titleView;
    public ImageView iconView;
    public ConstraintLayout containerTruth;
    public ConstraintLayout placeholderContainer;
    public android.view.ViewGroup popAdRoot;
    public FrameLayout contentLayout;
    public FrameLayout bannerContainer;
    public NativeMediaView mediaView;
    public TextView actionButton;
    public View adChoiceContainer;
    public ImageView deleteIcon;

    /**
     * Sent to the delete listener on each click, and stays -1 until setClickPosition is called.
     */
    public int clickPosition = -1;
    /**
     * When true, onInterceptTouchEvent claims every touch, so no child receives it; bindAd resets
     * it to false whenever an ad is present.
     */
    public boolean interceptBlocked = false;

    public AdCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptBlocked) {
            return true;
        }
        // Exceptions from the base class are swallowed, and the touch is then left for the
        // children by returning false.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public CountListener deleteListener;

    public void setOnClickDeleteListener(CountListener listener) {
        this.deleteListener = listener;
        // The views are inflated before any listener can be set, so wire the icon here
        if (deleteIcon != null && listener != null) {
            // The lambda reads clickPosition when the icon is clicked, not when it is wired, so a
            // later setClickPosition call changes the position that gets reported.
            deleteIcon.setOnClickListener(v -> listener.onCountChanged(clickPosition));
        }
    }

    @Override
    public void bindAd(int mode) {
        // Without a holder or a native ad, all filling is skipped and only the listener changes at
        // the end run, so earlier visibility states stay as they were.
        if (comboDataHolder != null && comboDataHolder.getNativeAd() != null) {
            setVisibility(VISIBLE);
            // The delete icon shows only when AdConfig reports that native ads are enabled.
            deleteIcon.setVisibility(AdConfig.Companion.get(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);
            interceptBlocked = false;
            adChoiceContainer.setVisibility(VISIBLE);
            containerTruth.setVisibility(VISIBLE);
            placeholderContainer.setVisibility(GONE);
            // Exactly one of the two containers is visible: a banner ad shows bannerContainer, and
            // any other ad shows popAdRoot.
            int bannerAdVisible = comboDataHolder.isBannerAd() ? VISIBLE : GONE;
            int popAdVisible = comboDataHolder.isBannerAd() ? GONE : VISIBLE;
            bannerContainer.setVisibility(bannerAdVisible);
            popAdRoot.setVisibility(popAdVisible);

            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_e3e3e3_8dp));
            contentLayout.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
            iconView.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
            actionButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ad_banner_view_button_background));

            String title = comboDataHolder.getAdTitle();
            // An empty title clears any text the view already shows.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
            topLayout.setVisibility(VISIBLE);
            String ctaText = comboDataHolder.getCallToActionText();
            if (!TextUtils.isEmpty(ctaText)) {
                actionButton.setText(ctaText);
            } else {
                actionButton.setText(R.string.ad_more);
            }

            // Clears any earlier click listener on the root before the root is handed to showAd.
            popAdRoot.setOnClickListener(null);
            // Map the ad fields onto the view ids
            DisplayRequest.DisplayRequestBuilder requestBuilder = new DisplayRequest.DisplayRequestBuilder(popAdRoot);
            // These ids are the same views looked up in initViews (title, icon, media, action
            // button and ad-choice container); card_content has no field in this class.
            requestBuilder.setTitleId(R.id.card_title);
            requestBuilder.setContentId(R.id.card_content);
            requestBuilder.setIconId(R.id.rl_ad_icon);
            requestBuilder.setMediaId(R.id.card_content_bg);
            requestBuilder.setCallToActionId(R.id.card_footer_btn);
            requestBuilder.setAdChoiceId(R.id.ad_choice_container);

            DisplayRequest request = requestBuilder.build();

            // Register the clickable views
            AdViewPicker.getInstance().setClickMode(mode);
            // The click mode is stored on the shared picker first, then the picker builds the list
            // from the media, icon, title and action views, with the fourth slot passed as null.
            List<View> clickViews = AdViewPicker.getInstance().getClickableViews(
                    mediaView, iconView, titleView, null, actionButton);
            comboDataHolder.showAd(request, clickViews);
        }
        // Runs even when no ad was bound. The card loses any click listener, while the placeholder
        // gets an empty one, which makes it clickable so taps on it are consumed instead of
        // reaching views behind it.
        setOnClickListener(null);
        placeholderContainer.setOnClickListener(v -> {
        });
    }

    public final void initViews() {
        inflate(getContext(), R.layout.ad_flow_ad_item, this);
        deleteIcon = findViewById(R.id.iv_delete);
        titleView = findViewById(R.id.card_title);
        actionButton = findViewById(R.id.card_footer_btn);
        topLayout = findViewById(R.id.top_layout);
        popAdRoot = findViewById(R.id.pop_ad_root);
        contentLayout = findViewById(R.id.content_layout);
        iconView = findViewById(R.id.rl_ad_icon);
        mediaView = findViewById(R.id.card_content_bg);
        containerTruth = findViewById(R.id.container_truth);
        placeholderContainer = findViewById(R.id.container_placeholder);
        adChoiceContainer = findViewById(R.id.ad_choice_container);
        bannerContainer = findViewById(R.id.banner_ad_container);
        frameContainer = findViewById(R.id.frame_container);
        // During construction deleteListener is still null, so this branch only wires the icon if
        // initViews runs again after a listener has been set.
        if (deleteIcon != null && deleteListener != null) {
            deleteIcon.setOnClickListener(v -> deleteListener.onCountChanged(clickPosition));
        }
    }
}
