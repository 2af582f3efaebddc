/*
 * A RecyclerView holder that shows a list of BannerInfo entries in a BannerView. The constructor
 * finds the BannerView and, in a staggered grid, makes the row span every column. It then installs
 * BannerHolder$1 as the click handler. At click time the handler reads onBannerClick through the
 * static accessor and reports this holder's position.
 */
package app.feed.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.feed.moment.ui.bean.BannerInfo;
import app.share.BannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BannerHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final BannerView bannerView;
    /**
     * May be null; the click handler checks it before invoking it.
     */
    public final Function1<Integer, Unit> onBannerClick;

    public final void bind(ArrayList<BannerInfo> bannerList) {
        Intrinsics.checkNotNullParameter(bannerList, "bannerList");
        bannerView.setItems(bannerList);
    }

    /**
     * Static accessor that BannerHolder$1 uses to read the callback.
     */
    public static final Function1 getOnBannerClick(BannerHolder holder) {
        return holder.onBannerClick;
    }

    public BannerHolder(View view, Function1<? super Integer, Unit> onBannerClick) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.onBannerClick = (Function1) onBannerClick;
        this.bannerView = (BannerView) view.findViewById(R.id.ea);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        // The instanceof check also covers null params, so the holder still works outside a
        // staggered grid, just without full span.
        StaggeredGridLayoutManager.LayoutParams params = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
        if (params != null) {
            // The banner spans all columns of the grid.
            params.setFullSpan(true);
        }

        // The handler holds this holder rather than a fixed position, so each click reports the
        // position current at that moment.
        bannerView.setClickBannerView(new BannerHolder$1(bannerView, this));
    }
}
