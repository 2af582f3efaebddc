/*
 * A banner view that inflates a fixed ad layout, fills its text and action button from the ad
 * holder kept by the base class, and passes a display request plus a list of clickable views to
 * that holder to render the native ad. initView runs from the constructor, so every view field is
 * set before bindAd is called. The delete icon is shown only when the config's native-ad flag is
 * on, and its click goes through onCloseClick to the optional close listener.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;
import app.ad.adapter.loader.NativeAdHolder;
import com.lanvorio.mmcameracts.R;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NativeAdBannerView extends BaseAdView {

    public ViewGroup mAdRootLayout;
    public TextView tvContent;
    public NativeMediaView mMediaView;
    public TextView mButton;//点击详情的按钮
    public FrameLayout bannerAdContainer;

    public Function0<Unit> onCloseAd;
    public ImageView ivDelete;

    public NativeAdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        final Context context = getContext();
        View.inflate(context, R.layout.ad_banner_ad_item, this);
        mAdRootLayout = (ViewGroup) findViewById(R.id.pop_ad_root);
        tvContent = (TextView) findViewById(R.id.card_content);
        mMediaView = (NativeMediaView) findViewById(R.id.card_content_bg);
        mButton = (TextView) findViewById(R.id.card_footer_btn);
        bannerAdContainer = findViewById(R.id.banner_ad_container);

        ivDelete = findViewById(R.id.iv_delete);
        // The layout is looked up by id and the icon may be absent, so the visibility rule and
        // click handler are applied only when it was found.
        if (ivDelete != null) {
            final AdConfig config = AdConfig.Companion.get(ivDelete.getContext());
            ivDelete.setVisibility(config.isNativeAdEnabled() ? View.VISIBLE : GONE);
            ivDelete.setOnClickListener(view -> onCloseClick(this, view));
        }
    }

    /**
     * 关闭广告监听
     */
    public final Function0<Unit> getOnCloseAd() {
        return onCloseAd;
    }

    public final void setOnCloseAd( Function0<Unit> listener) {
        onCloseAd = listener;
    }

    @Override
    public void bindAd(int clickMode) {
        final NativeAdHolder adHolder = this.comboDataHolder;
        // Without a holder or a loaded native ad nothing is bound, and the view keeps whatever
        // visibility it already had.
        if (adHolder == null || adHolder.getNativeAd() == null) {
            return;
        }

        setVisibility(VISIBLE);

        final String adText = adHolder.getAdText();
        // Null or empty ad text hides the content row instead of leaving a blank line.
        if (!TextUtils.isEmpty(adText)) {
            tvContent.setText(adText);
            tvContent.setVisibility(VISIBLE);
        } else {
            tvContent.setVisibility(GONE);
        }

        final String adCallToActionText = adHolder.getCallToActionText();
        if (!TextUtils.isEmpty(adCallToActionText)) {
            mButton.setText(adCallToActionText);
        } else {
            // Falls back to a stock label when the ad supplies no call-to-action text.
            mButton.setText(R.string.ad_more);
        }

        // The ids given here must match views inside the inflated layout, since the request maps
        // each role to a child of the root layout.
        DisplayRequest displayRequest = new DisplayRequest.Builder(mAdRootLayout)
                .textId(R.id.card_content) //描述
                .mediaViewId((R.id.card_content_bg)) //展示原生广告的资源
                .callToActionId(R.id.card_footer_btn) //点击详情按钮
                .adChoiceViewGroupId(R.id.ad_choice) //关闭按钮
                .build();

        // The click mode is stored on the shared picker before the clickable views are requested
        // from it.
        AdViewPicker.getInstance().setClickMode(clickMode);
        List<View> list = AdViewPicker.getInstance().getClickableViews(mMediaView, null, null, tvContent, mButton);
        adHolder.showAd(displayRequest,list);

        setEnabled(true);
        // Clears any listener on the banner itself, so the root adds no click handling of its own
        // beside the views registered with showAd.
        setOnClickListener(null);
    }

    /**
     * Does nothing when no close listener has been set.
     */
    public static final void onCloseClick( NativeAdBannerView adView,  View it) {
        Unit result = null;
        Function0<Unit> onClose = adView.getOnCloseAd();
        if (onClose != null) {
            result = onClose.invoke();
        }

    }
}
