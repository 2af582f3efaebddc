package app.camera.core.banner.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import kotlin.jvm.internal.Intrinsics;
import app.share.NativeAdBannerView;

/**
 * Holder for the ad item of the banner, built when the item's view type is 1; it looks up the ad
 * banner view and its close icon once, at creation.
 */
public final class AdBannerViewHolder extends BaseViewHolder {
    public final ImageView closeIcon;
    public final NativeAdBannerView adBanner;

    public AdBannerViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        adBanner = (NativeAdBannerView) view.findViewById(R.id.dx);
        closeIcon = (ImageView) view.findViewById(R.id.z3);
    }

    public final ImageView getCloseIcon() {
        return closeIcon;
    }

    public final NativeAdBannerView getAdBanner() {
        return adBanner;
    }
}
