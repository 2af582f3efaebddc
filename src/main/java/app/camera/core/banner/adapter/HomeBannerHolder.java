package app.camera.core.banner.adapter;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;
import app.share.HomeBannerItemView;

/**
 * Holder for home banner items, built for every view type other than 1.
 */
public final class HomeBannerHolder extends BaseViewHolder {
    public final HomeBannerItemView homeBanner;

    public HomeBannerHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        homeBanner = (HomeBannerItemView) view.findViewById(R.id.e2);
    }

    public final HomeBannerItemView getHomeBanner() {
        return homeBanner;
    }
}
