/*
 * Holds a big native ad view in a recycler list row. The constructor attaches the delete listener
 * once, and bind then passes each ad with its position and the click position.
 */
package app.camera.core;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.share.BigAdItemView;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ads.listener.CountListener;

import kotlin.jvm.internal.Intrinsics;
import app.ad.adapter.loader.NativeAdHolder;

public final class BigAdViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final BigAdItemView bigAdView;

    public BigAdViewHolder(View view,CountListener listener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.bigAdView=itemView.findViewById(R.id.big_ad_view);
        this.bigAdView.setOnClickDeleteListener(listener);
    }


    /**
     * Loads the ad into the view before setting the click position, so later clicks report the
     * position for the row as it is now bound.
     */
    public final void bind(NativeAdHolder nativeAd, int adPosition, int clickPosition) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        bigAdView.bindAd(nativeAd,adPosition);
        bigAdView.setClickPosition(clickPosition);
    }


}
