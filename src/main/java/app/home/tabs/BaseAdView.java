package app.home.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

import app.feed.moment.ui.bean.BannerInfo;
import app.promotion.PromotionInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A carousel of promotion banners: the subclass shows the items and plays them; the page hears a
 * banner's click, a page change and a close through the callbacks set here.
 */
public abstract class BaseAdView extends FrameLayout {
    public Function1<PromotionInfo, Unit> clickBannerView;
    public Function3<Integer, PromotionInfo, Integer, Unit> onPageSelectedWithIndex;
    public Function2<BannerInfo, Integer, Unit> adCloseClickListener;

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setItems(List<BannerInfo> items);

    public abstract void startBanner();

    public abstract void stopBanner();

    public final Function1<PromotionInfo, Unit> getClickBannerView() {
        return clickBannerView;
    }

    public final void setClickBannerView(Function1<PromotionInfo, Unit> clickBannerView) {
        this.clickBannerView = clickBannerView;
    }

    public final Function3<Integer, PromotionInfo, Integer, Unit> getOnPageSelectedWithIndex() {
        return onPageSelectedWithIndex;
    }

    public final void setOnPageSelectedWithIndex(Function3<Integer, PromotionInfo, Integer, Unit> listener) {
        this.onPageSelectedWithIndex = listener;
    }

    public final Function2<BannerInfo, Integer, Unit> getAdCloseClickListener() {
        return adCloseClickListener;
    }

    public final void setAdCloseClickListener(Function2<BannerInfo, Integer, Unit> listener) {
        this.adCloseClickListener = listener;
    }
}
