/*
 * Shows one native ad in a small card and can report a tap on its delete icon along with the
 * card's position. The constructor inflates the layout and caches its child views. bindAd then
 * reads the ad in the inherited comboDataHolder, fills in the title, text and button, and passes a
 * DisplayRequest and a list of clickable views to the holder's showAd. When there is no holder or
 * no native ad, bindAd does nothing.
 */
package app.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;
import app.ad.adapter.loader.NativeAdHolder;
import app.main.module.feature.ads.R;
import app.ads.listener.CountListener;
import app.ads.view.AdConfig;
import app.ads.view.AdViewPicker;

/**
 * 模板单论封装
 */
public final class SmallAdView extends BaseAdView {
    @Deprecated
    public static final String TAG = null;

    public TextView contentView;

    public TextView callActionView;

    public ImageView deleteView;

    /**
     * Stays -1 until setClickPosition is called; while it is negative, taps on the delete icon are
     * ignored.
     */
    public int clickPosition = -1;

    public CountListener onDeleteListener;
    public ViewGroup adRootLayout;
    public TextView titleView;
    public View frameContainer;
    public View topLayout;
    public View adChoiceContainer;
    public ImageView adIconView;
    public NativeMediaView mediaView;
    public View trueContainer;
    public View placeholderView;

    public SmallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }


    public final void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    public final void setOnClickDeleteListener(CountListener listener) {
        this.onDeleteListener = listener;
    }

    @Override
    public void bindAd(int clickMode) {
        NativeAdHolder nativeAdHolder = comboDataHolder;
        if (nativeAdHolder != null && comboDataHolder.getNativeAd() != null) {
            setVisibility(View.VISIBLE);
            if (null != deleteView) {
                // The delete icon shows only when the app's ad config reports that native ads are
                // enabled; otherwise it is removed from the layout.
                deleteView.setVisibility(AdConfig.Companion.get(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);
            }
            callActionView.setVisibility(View.VISIBLE);
            // Switches from the placeholder layout to the real ad content now that an ad is
            // present.
            placeholderView.setVisibility(View.GONE);
            trueContainer.setVisibility(View.VISIBLE);
            adChoiceContainer.setVisibility(View.VISIBLE);
            adRootLayout.setVisibility(View.VISIBLE);
            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rectangle_f2f2f2_8dp));
            //標題
            String title = comboDataHolder.getAdTitle();
            // An empty title keeps whatever text the view already had, whereas empty content hides
            // its view.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            //内容
            String content = comboDataHolder.getAdText();
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
                contentView.setVisibility(VISIBLE);
            } else {
                contentView.setVisibility(GONE);
            }
            topLayout.setVisibility(View.VISIBLE);
            //顯示按鈕
            String callToActionText_ = comboDataHolder.getCallToActionText();
            if (!TextUtils.isEmpty(callToActionText_)) {
                callActionView.setText(callToActionText_);
            } else {
                // Falls back to a string resource when the ad gives no call-to-action text.
                callActionView.setText(R.string.ad_more);
            }

            // Removes any earlier click listener from the root layout before the ad is shown in
            // it.
            adRootLayout.setOnClickListener(null);
            // The request maps each ad element to a view id inside adRootLayout, and these ids
            // match the views looked up in initLayout.
            DisplayRequest request = new DisplayRequest.DisplayRequestBuilder(adRootLayout)
                    .titleId(R.id.card_title)//广告的标题
                    .textId(R.id.card_content)//描述
                    .iconImageId(R.id.rl_ad_icon)//广告源icon
                    .mediaViewId(R.id.card_content_bg)//展示原生广告的资源
                    .callToActionId(R.id.card_footer_btn)//点击详情按钮
                    .adChoiceViewGroupId(R.id.ad_choice_container)//关闭按钮
                    .build();

            // The click mode is set on the shared picker before the picker is asked which of the
            // five views should be clickable.
            AdViewPicker.getInstance().setClickMode(clickMode);
            List<View> cllickViews = AdViewPicker.getInstance()
                    .getClickableViews(mediaView, adIconView, titleView, contentView, callActionView);

            comboDataHolder.showAd(request, cllickViews);

            setEnabled(true);
            setOnClickListener(null);
        }
    }

    public final void initLayout() {
        View.inflate(getContext(), R.layout.ad_flow_small_ad_item_cn, this);

        deleteView = findViewById(R.id.iv_delete);
        Log.d(TAG, "initLayout mAdDelete = "+deleteView+"  ");
        if (null != deleteView) {
            // Fires only when a non-negative position and a listener are both set; after
            // setClickPosition(3), for example, the listener receives 3.
            deleteView.setOnClickListener(v -> {
                if (clickPosition < 0) {
                    return;
                }
                if (onDeleteListener != null) {
                    onDeleteListener.onCountChanged(clickPosition);
                }
            });
        }
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);
        topLayout = findViewById(R.id.top_layout);
        adRootLayout = findViewById(R.id.pop_ad_root);
        callActionView = findViewById(R.id.card_footer_btn);


        trueContainer = findViewById(R.id.constraintLayout_true);
        placeholderView = findViewById(R.id.constraintLayout_placeholder);
        mediaView = findViewById(R.id.card_content_bg);
        adChoiceContainer = findViewById(R.id.ad_choice_container);

        adIconView = findViewById(R.id.rl_ad_icon);

        frameContainer = findViewById(R.id.frame_container);
    }
}
