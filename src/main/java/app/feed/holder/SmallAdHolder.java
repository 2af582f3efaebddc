package app.feed.holder;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.bean.NativeAdBean;
import app.ads.listener.CountListener;
import app.share.SmallAdView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holder for a small native ad cell; delete clicks go to the given listener.
 */
public final class SmallAdHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final SmallAdView smallAdView;

    public final void bind(NativeAdBean info, int pos) {
        Intrinsics.checkNotNullParameter(info, "info");
        this.smallAdView.bindAd(info.getNativeAd(), info.getIndex());
        // The position is stored so a later click can report which item it came from.
        this.smallAdView.setClickPosition(pos);

    }

    public SmallAdHolder(View v, CountListener callbacks) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.smallAdView = (SmallAdView) v.findViewById(R.id.t3);
        // Wired once here, so every bind reuses the same listener.
        this.smallAdView.setOnClickDeleteListener(callbacks);
    }
}
