package app.feed.holder;

import android.content.Context;

import app.promotion.model.remote.config.entity.AdConfig;
import app.share.BannerView;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u92fu92eu92fu935u948u92eu948_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92fu948u92e_2;

/**
 * Banner click callback: opens the clicked config, then tells the holder's listener.
 */
public final class BannerHolder$1 extends u92fu92eu92fu935u948u92eu948_2 implements u930u935_2 {

    @Override
    public Object invoke(Object value) {
        this.onClick((AdConfig) value);
        // Returns the callback's unit-style result, since the interface returns an object.
        return u92fu948u92e_2.रकमकै;
    }

    public final void onClick(AdConfig it) {
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(it, "it");
        Context context = this.bannerView.getContext();
        // Navigation is skipped when the view has no context, but the listener is still notified.
        if (context != null) {
            it.navigate(context, "template_tab");
        }

        u930u935_2 onBannerClick = BannerHolder.getOnBannerClick(this.holder);
        if (onBannerClick != null) {
            // The position is read at click time, so it can be -1 if the holder is no longer bound
            // to an item.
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
