/*
 * Handles a tap on a promotion banner: it opens the promotion using the banner view's context,
 * then reports the holder's adapter position to the holder's click listener, if one is set.
 */
package app.feed.holder;

import android.content.Context;

import app.promotion.PromotionInfo;
import app.share.BannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BannerHolder$1 extends Lambda implements Function1 {

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException if the argument is not a PromotionInfo.
        this.onClick((PromotionInfo) value);
        return Unit.INSTANCE;
    }

    public final void onClick(PromotionInfo it) {
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = this.bannerView.getContext();
        // With no context the navigation is skipped, but the listener below is still called.
        if (context != null) {
            it.navigate(context, "template_tab");
        }

        Function1 onBannerClick = BannerHolder.getOnBannerClick(this.holder);
        if (onBannerClick != null) {
            // The position is read when the tap happens.
            onBannerClick.invoke(this.holder.getAdapterPosition());
        }

    }

    public BannerHolder$1(BannerView bannerView, BannerHolder holder) {
        super(1);
        this.bannerView = bannerView;
        this.holder = holder;
    }

    public final BannerView bannerView;
    public final BannerHolder holder;
}
