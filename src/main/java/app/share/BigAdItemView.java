/*
 * Shows one native ad as a card inside a list. The constructor inflates one of two layouts chosen
 * by the static isVertical flag, which the Companion sets from item width and height, so the flag
 * must be set before a view is built and affects only views built afterwards. bindAd fills the
 * title, text and button from comboDataHolder, swaps the placeholder for the ad containers and
 * hands the layout ids and clickable views to showAd. A tap on the delete icon reports
 * clickPosition to the registered CountListener.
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

import androidx.core.content.ContextCompat;

import com.ext.core.lib.ad.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import adapter.loader.DisplayRequest;

import app.ads.view.AdConfig;

import app.ad.util.DisplayUtils;
import app.ads.view.AdViewPicker;
import com.lanvorio.mmcameracts.R;
import app.ads.listener.CountListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BigAdItemView extends BaseAdView {
    public static final Companion companion;
    /**
     * Shared by every instance and read only when initViews inflates, so views already built keep
     * their layout after it changes.
     */
    public static boolean isVertical;

    public ImageView deleteIcon;
    public TextView titleView;
    public TextView contentView;
    public View topLayout;
    public ViewGroup adRootLayout;
    public View trueContainer;
    public View placeholderView;
    public NativeMediaView mediaView;
    public TextView buttonView;
    public View adChoiceContainer;
    public FrameLayout bannerAdContainer;
    public ImageView adIcon;
    public ViewGroup adRootView;
    public View frameContainer;
    public CountListener countListener;
    public int clickPosition;

    public BigAdItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // -1 marks no position, so delete taps are ignored until setClickPosition supplies a value
        // of zero or more.
        clickPosition = -1;
        initViews();
    }

    public final void initViews() {
        int layoutId = isVertical ?
                R.layout.ad_big_ad_item_vertical : R.layout.ad_big_ad_item;
        // Inflating with this view as root attaches the layout directly, so the findViewById
        // lookups below search the inflated children.
        View.inflate(getContext(), layoutId, this);
        deleteIcon = findViewById(R.id.iv_delete);
        // deleteIcon is null-checked because findViewById returns null when the inflated layout
        // lacks iv_delete; the other views are used unchecked in bindAd.
        if (deleteIcon != null) {
            deleteIcon.setVisibility(VISIBLE);
        }
        if (deleteIcon != null) {
            deleteIcon.setOnClickListener(v -> onDeleteClick(this, v));
        }
        titleView = findViewById(R.id.card_title);
        contentView = findViewById(R.id.card_content);
        topLayout = findViewById(R.id.top_layout);
        adRootLayout = findViewById(R.id.pop_ad_root);
        trueContainer = findViewById(R.id.constraintLayout_true);
        placeholderView = findViewById(R.id.constraintLayout_placeholder);
        mediaView = findViewById(R.id.card_content_bg);
        buttonView = findViewById(R.id.card_footer_btn);
        adChoiceContainer = findViewById(R.id.ad_choice_container);
        bannerAdContainer = findViewById(R.id.banner_ad_container);
        adIcon = findViewById(R.id.rl_ad_icon);
        adRootView = findViewById(R.id.pop_ad_root);
        frameContainer = findViewById(R.id.frame_container);
    }

    public final void setClickPosition(int position) {
        clickPosition = position;
    }

    public final void setOnClickDeleteListener(CountListener listener) {
        this.countListener = listener;
    }

    @Override
    public void bindAd(int position) {
        // With no holder or no native ad, bindAd changes nothing and the view keeps whatever
        // visibility it had.
        if (comboDataHolder == null || comboDataHolder.getNativeAd() == null)
            return;
        setVisibility(VISIBLE);

        if (deleteIcon != null) {
            // The delete icon is shown only while AdConfig reports native ads enabled.
            deleteIcon.setVisibility(AdConfig.Companion.get(getContext()).isNativeAdEnabled() ? VISIBLE : GONE);
        }

        // Switches the card from the placeholder to the real ad content.
        placeholderView.setVisibility(GONE);
        trueContainer.setVisibility(VISIBLE);
        adChoiceContainer.setVisibility(VISIBLE);
        adRootLayout.setVisibility(VISIBLE);
        frameContainer.setBackground(ContextCompat.getDrawable(getContext(),
                R.drawable.rectangle_f2f2f2_8dp));
        topLayout.setVisibility(VISIBLE);
        String title = comboDataHolder.getAdTitle();
        // An empty title clears any text the view already had, which may come from an earlier
        // bind.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("");
        }
        String adText = comboDataHolder.getAdText();
        // Unlike the title, an empty description hides the text view entirely.
        if (!TextUtils.isEmpty(adText)) {
            contentView.setText(adText);
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }
        String callToAction = comboDataHolder.getCallToActionText();
        if (!TextUtils.isEmpty(callToAction)) {
            buttonView.setText(callToAction);
        } else {
            // Without call-to-action text the button falls back to the ad_more string.
            buttonView.setText(R.string.ad_more);
        }
        // Clears any click listener left on the root from an earlier bind.
        adRootLayout.setOnClickListener(null);

        // Maps each slot of the ad onto ids in the inflated layout; these ids must match the ones
        // looked up in initViews.
        DisplayRequest.DisplayRequestBuilder builder = new DisplayRequest.DisplayRequestBuilder(adRootLayout)
                .titleId(R.id.card_title) //广告的标题
                .textId(R.id.card_content) //描述
                .iconImageId(R.id.rl_ad_icon) //广告源icon
                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源
                .callToActionId(R.id.card_footer_btn) //点击详情按钮
                .adChoiceViewGroupId(R.id.ad_choice_container); //关闭按钮

        DisplayRequest request = builder.build();
        Intrinsics.checkNotNullExpressionValue(request, "Builder(mAdRootLayout)\n                .titleId(R.id.card_title) //广告的标题\n                .textId(R.id.card_content) //描述\n                .iconImageId(R.id.rl_ad_icon) //广告源icon\n                .mediaViewId(R.id.card_content_bg) //展示原生广告的资源\n                .callToActionId(R.id.card_footer_btn) //点击详情按钮\n                .adChoiceViewGroupId(R.id.ad_choice_container) //关闭按钮\n                .build()");
        // The bind position goes to the shared AdViewPicker before it builds the clickable list
        // below.
        AdViewPicker.getInstance().setClickMode(position);

        List<View> clickableViews = AdViewPicker.getInstance()
                .getClickableViews(mediaView, adIcon, titleView, contentView, buttonView);
        comboDataHolder.showAd(request, clickableViews);
        setEnabled(true);
        // Removes any click listener from the card itself.
        setOnClickListener(null);
    }

    public static final void setVertical(boolean vertical) {
        BigAdItemView.isVertical = vertical;
    }

    public static final void onDeleteClick(BigAdItemView itemView, View view) {
        Intrinsics.checkNotNullParameter(itemView, "this$0");
        // A negative position means setClickPosition has not supplied one; the tap is dropped, as
        // it also is when no listener is set.
        if (itemView.clickPosition < 0) {
            return;
        }
        CountListener countListener = itemView.countListener;
        if (countListener != null) {
            countListener.onCountChanged(itemView.clickPosition);

        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Height is the media area at 178:100 plus 132 dp (44 × 3) of spare room; for itemWidth
         * 356 the media part is 356 × 100 / 178 = 200 px, and dpToPx adds the 132 dp in pixels.
         */
        public final float calculateHeight(Context context, float itemWidth) {
            Intrinsics.checkNotNullParameter(context, "context");
            float result = itemWidth * 100.0f / 178.0f;
            int spare = 44 * 3;
            return result + DisplayUtils.dpToPx(context, spare);
        }

        /**
         * With itemWidth 356 the threshold is 200 px plus 188 dp in pixels; an itemHeight at or
         * above it picks the vertical layout for views built afterwards, anything smaller the
         * horizontal one.
         */
        public final void updateVertical(Context context, float itemWidth, int itemHeight) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Vertical layout when the height holds the 178:100 media area plus 188dp
            setVertical(((float) itemHeight) >= (itemWidth * 100.0f) / 178.0f + DisplayUtils.dpToPx(context, 188));
        }

        public final void setVertical(boolean is) {
            BigAdItemView.setVertical(is);
        }
    }

    static {
        // Created once when the class loads, so companion is ready before any instance exists.
        Companion companion2 = new Companion(null);
        companion = companion2;
    }
}
