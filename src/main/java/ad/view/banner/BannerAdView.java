/*
 * Shows one native ad in a card inflated from a fixed layout. Construction inflates the layout and
 * looks up each child view once, and bindAd later fills those views from the inherited
 * comboDataHolder and hands them to it for display. bindAd does nothing until a holder with a live
 * native ad is set. The close button works on that same holder: a click destroys the ad, empties
 * the parent and calls the inherited closeListener.
 */
package ad.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;
import com.lanvorio.mmcameracts.R;

public class BannerAdView extends BaseAdView {
    public View containerView;
    public View placeholderView;
    public View frameContainer;
    public View adChoiceContainer;
    public ViewGroup adRoot;

    public NativeMediaView mediaView;
    public TextView titleView;
    public TextView contentView;
    public TextView actionButton;
    public ImageView iconView;
 
    public FrameLayout bannerContainer;
    public ImageView closeButton;

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two shorter constructors chain here, so whichever constructor builds the view,
        // initViews inflates the layout and fills the view fields exactly once.
        initViews(context);
    }

    @Override
    public void bindAd(int position) {

        // With no holder, no native ad or a destroyed ad, binding is skipped and the views keep
        // whatever visibility and text they already had.
        if (comboDataHolder != null && comboDataHolder.getNativeAd() != null) {
            if (comboDataHolder.isAdDestroyed()) {
                return;
            }

            if (closeButton != null) {
                final AdConfig hulkAdConfig = AdConfig.Companion.get(this.getContext());
                // The close button follows the app-wide config: VISIBLE when isNativeAdEnabled is
                // true, otherwise GONE.
                closeButton.setVisibility(hulkAdConfig.isNativeAdEnabled() ? VISIBLE : GONE);
            }

            // This reveals the card and hides the placeholder. The banner container is always set
            // GONE below, because this card renders only through the native layout under adRoot.
            adChoiceContainer.setVisibility(View.VISIBLE);
            containerView.setVisibility(VISIBLE);
            placeholderView.setVisibility(GONE);
            this.setVisibility(VISIBLE);
            frameContainer.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.rectangle_f2f2f2_8dp));
            adRoot.setVisibility(VISIBLE);

            bannerContainer.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);

            final String adTitle = comboDataHolder.getAdTitle();
            // An empty title clears any text the view already had.
            if (!TextUtils.isEmpty(adTitle)) {
                titleView.setText(adTitle);
            } else {
                titleView.setText("");
            }

            final String adText = comboDataHolder.getAdText();
            // Unlike the title, an empty body text leaves the previous content text in place
            // instead of clearing it.
            if (!TextUtils.isEmpty(adText)) {
                contentView.setText(adText);
            }

            final String callToActionText = comboDataHolder.getCallToActionText();
            // Missing call-to-action text falls back to the ad_more string resource, so the button
            // is never left blank.
            if (!TextUtils.isEmpty(callToActionText)) {
                actionButton.setText(callToActionText);
            } else {
                actionButton.setText(R.string.ad_more);
            }

            // The request maps each ad asset to a view id inside adRoot. These ids are the ones
            // initViews looked up, so the holder gets the same views the text was just written
            // into.
            DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(adRoot);
            builder.setTitleId(R.id.card_title);
            builder.setContentId(R.id.card_content);
            builder.setIconId(R.id.rl_ad_icon);
            builder.setMediaId(R.id.card_content_bg);
            builder.setCallToActionId(R.id.card_footer_btn);

            builder.setAdChoiceId(R.id.ad_choice_container);
            DisplayRequest displayRequest = builder.build();
            // The click mode is set from the bound position first, then the picker chooses the
            // clickable views from the media, icon, title, content and button candidates.
            AdViewPicker.getInstance().setClickMode(position);
            List<View> clickViews = AdViewPicker
                    .getInstance()
                    .getClickableViews(mediaView, iconView, titleView, contentView, actionButton);
            // Passes the asset-to-id mapping and the chosen clickable views to the holder for
            // display.
            comboDataHolder.showAd(displayRequest, clickViews);

        }
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.ad_banner_view_cn, this);
        mediaView = (NativeMediaView) findViewById(R.id.card_content_bg);
        contentView = findViewById(R.id.card_content);
        titleView = findViewById(R.id.card_title);
        actionButton = (TextView) findViewById(R.id.card_footer_btn);
        iconView = (ImageView) findViewById(R.id.rl_ad_icon);

        containerView = findViewById(R.id.rl_container);
        placeholderView = findViewById(R.id.rl_place_holder);
        frameContainer = findViewById(R.id.frame_container);
        adChoiceContainer = findViewById(R.id.ad_choice_container);
        adRoot = (ViewGroup) findViewById(R.id.pop_ad_root);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_ad_container);

        closeButton = (ImageView) findViewById(R.id.iv_delete);
        // Closing releases the ad, detaches every view from the parent and notifies the listener.
        closeButton.setOnClickListener(v -> {
            if (comboDataHolder != null) {
                comboDataHolder.destroyAd();
            }
            // removeAllViews empties the whole parent, so any siblings of this card in that parent
            // are removed as well.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });

    }

}
