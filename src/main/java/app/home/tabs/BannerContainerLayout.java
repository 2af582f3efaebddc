package app.home.tabs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import app.camera.core.StringDecoder;
import app.feed.moment.ui.bean.BannerInfo;
import app.camera.PromotionBanner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 广告等载体容器
 */
public abstract class BannerContainerLayout extends ConstraintLayout {
    public Function2<? super BannerInfo, ? super Integer, Unit> adCloseClickListener;
    public Function1<? super PromotionBanner, Unit> clickBannerViewListener;
    public Function3<? super Integer, ? super PromotionBanner, ? super Integer, Unit> onPageSelectedWithIndex;

    /**
     * Bit 2 of i sets attrs to null and bit 4 sets def to 0; i = 4 keeps attrs and uses def 0.
     */
    public BannerContainerLayout(Context context, AttributeSet attrs, int def, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : def);
    }

    public abstract void setupViews();
    public abstract void bindData(List<BannerInfo> datas);
    public abstract void clearViews();

    /**
     * Unchecked cast from the wildcard field type; it returns whatever the setter stored, which
     * may be null.
     */
    public final Function2<BannerInfo, Integer, Unit> getAdCloseClickListener() {
        return (Function2<BannerInfo, Integer, Unit>) adCloseClickListener;
    }

    public final Function1<PromotionBanner, Unit> getClickBannerView() {
        return (Function1<PromotionBanner, Unit>) clickBannerViewListener;
    }

    public final Function3<Integer, PromotionBanner, Integer, Unit> getOnPageSelectedWithIndex() {
        return (Function3<Integer, PromotionBanner, Integer, Unit>) onPageSelectedWithIndex;
    }

    public final void setAdCloseClickListener(Function2<? super BannerInfo, ? super Integer, Unit> callback2) {
        adCloseClickListener = callback2;
    }

    public final void setClickBannerView(Function1<? super PromotionBanner, Unit> callback1) {
        clickBannerViewListener = callback1;
    }

    public final void setOnPageSelectedWithIndex(Function3<? super Integer, ? super PromotionBanner, ? super Integer, Unit> callback3) {
        onPageSelectedWithIndex = callback3;
    }

    public BannerContainerLayout(Context context, AttributeSet attrs, int def) {
        // Checks the context for null before the superclass constructor runs.
        super(checkContext(context), attrs, def);
    }

    public BannerContainerLayout(Context context, AttributeSet attrs) {
        // Mask 4 means the def passed here, 0, is replaced with 0.
        this(checkContext(context), attrs, 0, 4, null);
    }

    private static Context checkContext(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
        return context;
    }

}
