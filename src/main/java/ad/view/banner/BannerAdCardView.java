/*
 * Displays a native ad as a card. The constructors inflate the layout and cache its child views,
 * and bindAd later fills them from the inherited comboDataHolder and hands the ad to that holder
 * for display. bindAd always shows the pop-style root and hides the banner container, so this view
 * renders only the card layout. The closeGone flag from setCloseGone is combined with the AdConfig
 * native-ad switch each time bindAd runs. The close button releases the ad, empties the parent and
 * calls the inherited closeListener.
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

import com.lanvorio.mmcameracts.R;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;
import adapter.loader.DisplayRequest;

public class BannerAdCardView extends BaseAdView {
    /**
     * Kept across binds. When true, bindAd hides the close button whatever AdConfig says.
     */
    public boolean closeGone = false;
    public TextView titleText;
    public TextView contentText;
    public TextView actionButton;
    public ImageView closeButton;
    public ImageView adIcon;
    public View container;
    public View placeHolder;
    public View frameContainer;
    public NativeMediaView mediaView;

    public ViewGroup popAdRoot;
    public FrameLayout bannerContainer;
    public View adChoiceContainer;

    public BannerAdCardView(Context context) {
        this(context, null);
    }

    public BannerAdCardView(Context context, AttributeSet attrs) {
        // -1 is passed as defStyleAttr. Every constructor ends in initView, so all child fields
        // are set before bindAd can run.
        this(context, attrs, -1);
    }

    public BannerAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The flag is read only in bindAd, but an existing close button is hidden at once when gone
     * is true.
     */
    public void setCloseGone(boolean gone) {
        this.closeGone = gone;
        if (gone && closeButton != null) {
            closeButton.setVisibility(GONE);
        }
    }

    @Override
    public void bindAd(int page) {
        // With no holder or no ad nothing is touched, so the view keeps the state of any earlier
        // bind.
        if (comboDataHolder == null || comboDataHolder.getNativeAd() == null) {
            return;
        }

        // An expired ad is skipped the same way, leaving earlier text and visibility as they were.
        if (comboDataHolder.isExpired()) {
            return;
        }
        if (closeButton != null) {
            // Both conditions must hold. With closeGone false and native ads enabled the button is
            // VISIBLE; if either one fails it is GONE.
            boolean showClose = !closeGone && AdConfig.Companion.get(getContext()).isNativeAdEnabled();
            closeButton.setVisibility(showClose ? VISIBLE : GONE);
        }
        adChoiceContainer.setVisibility(View.VISIBLE);


        container.setVisibility(VISIBLE);
        placeHolder.setVisibility(GONE);
        setVisibility(VISIBLE);
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));
        popAdRoot.setVisibility(VISIBLE);

        bannerContainer.setVisibility(GONE);


        contentText.setVisibility(View.VISIBLE);

        // An empty title or text leaves the previous value in place, because the same view may be
        // rebound to another ad.
        String title = comboDataHolder.getAdTitle();
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        String adText = comboDataHolder.getAdText();
        if (!TextUtils.isEmpty(adText)) {
            contentText.setText(adText);
        }
        String callToActionText = comboDataHolder.getCallToActionText();
        if (!TextUtils.isEmpty(callToActionText)) {
            actionButton.setText(callToActionText);
        } else {
            actionButton.setText(R.string.ad_more);
        }


        // The ids name children of popAdRoot, the same ones initView looked up, so the holder can
        // locate the title, content, icon, media, button and ad-choice views for this ad.
        DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(popAdRoot);
        builder.setTitleId(R.id.card_title);
        builder.setContentId(R.id.card_content);
        builder.setIconId(R.id.rl_ad_icon);
        builder.setMediaViewId(R.id.card_content_bg);
        builder.setCallToActionId(R.id.card_footer_btn);
        builder.setAdChoiceId(R.id.ad_choice_container);
        DisplayRequest request = builder.build();
        // The click mode for page is set before the clickable list is requested, and that list is
        // then passed to showAd.
        AdViewPicker.getInstance().setClickMode(page);
        List<View> clickableViews = AdViewPicker.getInstance().getClickableViews(mediaView, adIcon, titleText, contentText, actionButton);
        comboDataHolder.showAd(request, clickableViews);


    }

    public final void initView(Context mContext) {
        FrameLayout.inflate(mContext, R.layout.ad_banner2_view_cn, this);
        mediaView = (NativeMediaView) findViewById(R.id.card_content_bg);
        contentText = (TextView) findViewById(R.id.card_content);
        titleText = (TextView) findViewById(R.id.card_title);
        actionButton = (TextView) findViewById(R.id.card_footer_btn);
        adIcon = (ImageView) findViewById(R.id.rl_ad_icon);

        container = findViewById(R.id.rl_container);
        placeHolder = findViewById(R.id.rl_place_holder);
        frameContainer = findViewById(R.id.frame_container);
        adChoiceContainer = findViewById(R.id.ad_choice_container);

        popAdRoot = findViewById(R.id.pop_ad_root);

        bannerContainer = findViewById(R.id.banner_ad_container);

        closeButton = findViewById(R.id.iv_delete);
        // 关闭：释放广告，移出父布局并通知监听
        closeButton.setOnClickListener(v -> {
            if (comboDataHolder != null) {
                comboDataHolder.destroyAd();
            }
            // removeAllViews clears every child of the parent, not only this view. The cast
            // requires the parent to be a ViewGroup.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });


    }


}
