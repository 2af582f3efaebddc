/*
 * Shows a native ad in a compact card that switches between a banner slot and a pop-style native
 * container depending on the ad type. initView runs from the single constructor, inflates the
 * layout and caches its children. bindAd fills the text from the inherited comboDataHolder and
 * passes a DisplayRequest plus the clickable views to it. setPlaceHolderVisible toggles the same
 * frame container that bindAd forces visible, so a bind undoes an earlier hide. The close button
 * releases the ad, empties the parent and notifies closeListener.
 */
package ad.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeAdContainer;
import org.lorvaria.mediation.openapi.NativeMediaView;

import com.lanvorio.mmcameracts.R;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;
import adapter.loader.DisplayRequest;

public class CompactBannerAdView extends BaseAdView {
    public TextView titleText;
    public TextView contentView;
    public TextView actionButton;
    public ImageView closeButton;
    public NativeMediaView adIconView;
    public View container;
    public View placeholderDefault;
    public View frameContainer;
    public FrameLayout bannerContainer;
    public NativeAdContainer popAdRoot;


    public CompactBannerAdView(Context context) {
        super(context);
        initView(context);
    }


    @Override
    public void bindAd(int page) {
        // Returns without changes when there is no holder or ad. Unlike the expiry check
        // elsewhere, only these two conditions are tested here.
        if (comboDataHolder == null || comboDataHolder.getNativeAd() == null) {
            return;
        }

        if (closeButton != null) {
            // Visibility follows only the AdConfig native-ad switch. This view has no flag to
            // force the button off.
            closeButton.setVisibility(AdConfig.Companion.get(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);
        }


        setVisibility(VISIBLE);
        // Exactly one of the two containers is shown. A banner ad gives bannerContainer VISIBLE
        // and popAdRoot GONE, and any other ad gives the reverse.
        boolean isBannerStyle = comboDataHolder.isBannerAd();
        int bannerVisibility = isBannerStyle ? VISIBLE : GONE;
        int popViewVisibility = isBannerStyle ? GONE : VISIBLE;
        bannerContainer.setVisibility(bannerVisibility);
        popAdRoot.setVisibility(popViewVisibility);

        frameContainer.setVisibility(VISIBLE);
        // The frame is made visible and transparent on every bind, which overrides an earlier
        // setPlaceHolderVisible(false).
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.color.transparent));
        container.setVisibility(View.VISIBLE);
        placeholderDefault.setVisibility(View.GONE);

        String title = comboDataHolder.getAdTitle();
        // Only null is filtered, so an empty title replaces the previous text with an empty one.
        if (title != null) {

            titleText.setText(title);
        }

        String adText = comboDataHolder.getAdText();

        if (!TextUtils.isEmpty(adText)) {
            contentView.setText(adText);
            contentView.setVisibility(View.VISIBLE);
        } else {
            // Hidden for empty text; a later bind with text makes it visible again.
            contentView.setVisibility(View.GONE);
        }

        String callToActionText = comboDataHolder.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            actionButton.setText(callToActionText);
        } else {
            actionButton.setText(R.string.ad_more);
        }


        // The request is built on popAdRoot even when the banner style has hidden it. The ids
        // refer to children that initView looked up.
        DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(popAdRoot);
        builder.setTitleId(R.id.card_title);
        builder.setContentId(R.id.card_content);
        builder.setIconId(R.id.rl_ad_icon);
        builder.setMediaViewId(R.id.card_content_bg);
        builder.setCallToActionId(R.id.card_footer_btn);
        builder.setAdChoiceId(R.id.ad_choice_container);
        DisplayRequest request = builder.build();
        AdViewPicker.getInstance().setClickMode(page);
        // The icon is a NativeMediaView and fills the first slot. The second slot is passed as
        // null.
        List<View> clickableViews = AdViewPicker.getInstance().getClickableViews(adIconView, null, titleText, contentView, actionButton);

        comboDataHolder.showAd(request, clickableViews);
    }

    /**
     * Does nothing if called before initView has set frameContainer.
     */
    public void setPlaceHolderVisible(boolean visible) {
        if (frameContainer != null) {
            frameContainer.setVisibility(visible ? View.VISIBLE : GONE);
        }

    }

    public final void initView(Context context) {
        FrameLayout.inflate(context, R.layout.ad_short_view_card_large, this);
        titleText = (TextView) findViewById(R.id.card_title);
        contentView = (TextView) findViewById(R.id.card_content);
        actionButton = (TextView) findViewById(R.id.card_footer_btn);
        adIconView = (NativeMediaView) findViewById(R.id.rl_ad_icon);
        popAdRoot = (NativeAdContainer) findViewById(R.id.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);

        placeholderDefault = findViewById(R.id.ll_placeholder_default);
        container = findViewById(R.id.ll_container);
        frameContainer = findViewById(R.id.frame_container);


        closeButton = (ImageView) findViewById(R.id.iv_delete);
        // 关闭：释放广告，移出父布局并通知监听
        closeButton.setOnClickListener(v -> {
            if (comboDataHolder != null) {
                comboDataHolder.destroyAd();
            }
            // removeAllViews empties the whole parent, taking sibling views with this one.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }
}
