package app.feed.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanvorio.mmcameracts.R;

import java.util.ArrayList;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.core.ui.home.banner.BannerInfo;
import app.share.BannerView;

import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2;
import u930u945u947.u92fu948u92e_2;

/**
 * Full-width banner holder inside the staggered feed grid; forwards banner clicks with the adapter
 * position.
 */
public final class BannerHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final BannerView bannerView;
    public final u930u935_2<Integer, u92fu948u92e_2> onBannerClick;

    public final void bind(ArrayList<BannerInfo> bannerList) {
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(bannerList, "bannerList");
        bannerView.setBannerList(bannerList);
    }

    /**
     * Static accessor so the click callback can read the holder's listener.
     */
    public static final u930u935_2 getOnBannerClick(BannerHolder holder) {
        return holder.onBannerClick;
    }

    public BannerHolder(View view, u930u935_2<? super Integer, u92fu948u92e_2> onBannerClick) {
        super(view);
        u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2.वमे(view, "view");
        this.onBannerClick = (u930u935_2) onBannerClick;
        this.bannerView = (BannerView) view.findViewById(R.id.ea);
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams params = layoutParams instanceof StaggeredGridLayoutManager.LayoutParams ? (StaggeredGridLayoutManager.LayoutParams) layoutParams : null;
        // Only staggered-grid params can span columns; any other layout manager leaves the params
        // as they are.
        if (params != null) {
            // The banner spans all columns of the grid.
            params.setFullSpan(true);
        }

        // A single callback is set per holder and outlives rebinds with new banner lists.
        bannerView.setClickBannerView(new BannerHolder$1(bannerView, this));
    }
}
