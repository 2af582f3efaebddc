/*
 * Shows one native ad in a small card, following the same flow as the larger banner card. The
 * constructor inflates a fixed layout and caches the child views. bindAd fills those views from
 * the inherited comboDataHolder and passes it a DisplayRequest rooted at the NativeAdContainer.
 * The holder's isBannerAd flag decides whether the banner container or the native container is
 * shown, and the close button destroys the ad through the same holder.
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

import adapter.loader.DisplayRequest;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;
import com.lanvorio.mmcameracts.R;

public class ShortAdCardView extends BaseAdView {

    public View containerView;
    public View frameContainer;
    public TextView titleView;

    public NativeMediaView mediaView;
    public NativeAdContainer adContainer;
    public TextView contentView;
    public TextView actionButton;

    public FrameLayout bannerContainer;
    public View placeholderView;
    public ImageView closeButton;

    /**
     * There is only a Context constructor, so this card can be created from code but cannot be
     * inflated from XML, which needs a Context and AttributeSet constructor.
     */
    public ShortAdCardView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.ad_short_view_card_small, this);
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);
        actionButton = findViewById(R.id.card_footer_btn);
        // The media view is looked up under the rl_ad_icon id, and the request later uses that
        // same id as its media id. The icon slot therefore serves as the media here, and no
        // separate icon view is kept.
        mediaView = (NativeMediaView) findViewById(R.id.rl_ad_icon);
        adContainer = (NativeAdContainer) findViewById(R.id.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);
        placeholderView = findViewById(R.id.ll_placeholder_default);
        containerView = findViewById(R.id.ll_container);

        frameContainer = findViewById(R.id.frame_container);
        closeButton = (ImageView) findViewById(R.id.iv_delete);
        // Closing releases the ad, detaches every view from the parent and notifies the listener.
        closeButton.setOnClickListener(v -> {
            if (comboDataHolder != null) {
                comboDataHolder.destroyAd();
            }
            // Removing all views from the parent also drops any siblings that share it with this
            // card.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    @Override
    public void bindAd(int position) {

        if (comboDataHolder != null && comboDataHolder.getNativeAd() != null) {
            final AdConfig config = AdConfig.Companion.get(getContext());
            // The close button is shown only when the config reports native ads enabled; otherwise
            // it is GONE.
            closeButton.setVisibility(config.isNativeAdEnabled() ? VISIBLE : GONE);
            this.setVisibility(VISIBLE);

            // Video ads go into the banner container, others into the native ad container.
            final int banner = comboDataHolder.isBannerAd() ? VISIBLE : GONE;
            final int container = comboDataHolder.isBannerAd() ? GONE : VISIBLE;
            // The two visibilities are always opposite: a banner ad gives bannerContainer VISIBLE
            // and adContainer GONE, and any other ad gives the reverse.
            bannerContainer.setVisibility(banner);
            adContainer.setVisibility(container);
            // The frame background is set from the transparent color resource, so no card
            // background shows behind either container.
            frameContainer.setBackground(ContextCompat.getDrawable(this.getContext(), R.color.transparent));
            containerView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);

            final String adTitle = comboDataHolder.getAdTitle();
            // A null title keeps the old text, but an empty string is still written and clears it.
            if (adTitle != null) {
                titleView.setText(adTitle);
            }

            final String adText = comboDataHolder.getAdText();
            // Empty body text hides the content view, so no stale text from an earlier bind stays
            // visible.
            if (!TextUtils.isEmpty(adText)) {
                contentView.setText(adText);
                contentView.setVisibility(VISIBLE);
            } else {
                contentView.setVisibility(GONE);
            }

            final String callToActionText = comboDataHolder.getCallToActionText();
            if (!TextUtils.isEmpty(callToActionText)) {
                actionButton.setText(callToActionText);
            } else {
                actionButton.setText(R.string.ad_more);
            }

            // The request is rooted at adContainer and sets no icon id, which matches the null
            // passed in the icon slot to getClickableViews below.
            DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(adContainer);
            builder.setTitleId(R.id.card_title);
            builder.setContentId(R.id.card_content);
            builder.setMediaId(R.id.rl_ad_icon);
            builder.setCallToActionId(R.id.card_footer_btn);
            builder.setAdChoiceId(R.id.ad_choice_container);
            DisplayRequest displayRequest = builder.build();
            AdViewPicker.getInstance().setClickMode(position);
            List<View> clickViews = AdViewPicker
                    .getInstance()
                    .getClickableViews(mediaView, null, titleView, contentView, actionButton);
            comboDataHolder.showAd(displayRequest, clickViews);

        }
    }

}
