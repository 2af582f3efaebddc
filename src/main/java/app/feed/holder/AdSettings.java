package app.feed.holder;

import android.view.View;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.bean.NativeAdBean;
import app.ads.listener.CountListener;
import app.share.SmallAdView;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * Holder for a small native ad cell; delete clicks go to the given listener.
 */
public final class AdSettings extends BaseRecyclerAdapter.ItemViewHolder {

    public final SmallAdView smallAdView;

    public final void bind(NativeAdBean info, int pos) {
        u930u935_2.वमे(info, "info");
        this.smallAdView.bind(info.getImageUrl(), info.getTitle());
        // The position is stored so a later click can report which item it came from.
        this.smallAdView.setClickPosition(pos);

    }

    public AdSettings(View v, CountListener callbacks) {
        super(v);
        u930u935_2.वमे(v, "v");
        this.smallAdView = (SmallAdView) v.findViewById(R.id.t3);
        // Wired once here, so every bind reuses the same listener.
        this.smallAdView.setOnClickDeleteListener(callbacks);
    }
}
