package app.feed.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.stats.bridge.EventReportKt;
import app.promotion.PromotionInfo;

import com.lanvorio.mmcameracts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holder that shows a horizontal list of banner tags inside a parent staggered grid.
 */
public final class PromotionStripHolder
        extends BaseRecyclerAdapter.BaseViewHolder {

    public final RecyclerView recyclerView;

    public PromotionStripAdapter adapter;
    public final Function1<Integer, Unit> clickListener;

    public PromotionStripHolder(
            View v,
            Function1<? super Integer, Unit> clickListener) {

        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.clickListener = (Function1<Integer, Unit>)
                clickListener;

        this.recyclerView = (RecyclerView) this.itemView
                .findViewById(R.id.amp);

        ViewGroup.LayoutParams layoutParams =
                this.itemView.getLayoutParams();
        // Full span is only set when the parent uses a staggered grid; under other layout managers
        // the params are left unchanged.
        StaggeredGridLayoutManager.LayoutParams
                lp = layoutParams instanceof
                StaggeredGridLayoutManager.LayoutParams
                ? (StaggeredGridLayoutManager.LayoutParams)
                layoutParams : null;
        if (lp != null) {
            // Makes this row span every column instead of taking a single grid cell.
            lp.setFullSpan(true);
        }

        final PromotionStripAdapter promotionStripAdapter = new PromotionStripAdapter();
        promotionStripAdapter.setOnItemClickListener(
                new Function2<View, Integer, Unit>() {
                    @Override
                    public Unit invoke(View v1, Integer integer) {
                        onItemClick(v1, integer.intValue());
                        return Unit.INSTANCE;
                    }

                    private void onItemClick(View v, int position) {
                        Intrinsics.checkNotNullParameter(v, "v");
                        // The field is read when the click happens, not when the listener is
                        // built, so it sees the adapter assigned below.
                        BaseRecyclerAdapter recyclerAdapter = PromotionStripHolder.this.adapter;
                        if (recyclerAdapter != null) {
                            // A null item skips navigation and reporting, but the outer listener
                            // below still runs.
                            PromotionInfo item = (PromotionInfo) recyclerAdapter.getData(
                                    position);
                            if (item != null) {
                                Context context = v.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "v.context");
                                item.navigate(context, "template_feeds_page");
                                EventReportKt.reportDetailEventDefault("operation_entrance", null, null, null, java.util.Objects.toString(item.getBannerActivityId(), null), null, "tag", null, null, null, "home_page", null, null, null, null, null, null, 129966, null);
                            }
                        }
                        // This passes this holder's position in the outer list, not the tapped
                        // tag's position. A null listener is allowed.
                        Function1<Integer, Unit> clickListener2 = PromotionStripHolder.this.clickListener;
                        if (clickListener2 != null) {
                            clickListener2.invoke(getAdapterPosition());
                        }
                    }
                });
        recyclerView.setAdapter(promotionStripAdapter);
        Unit unit = Unit.INSTANCE;
        this.adapter = promotionStripAdapter;
    }

    /**
     * This does nothing if no adapter is set.
     */
    public final void setTags(List<PromotionInfo> tags) {
        Intrinsics.checkNotNullParameter(tags, "tags");
        PromotionStripAdapter promotionStripAdapter = this.adapter;
        if (promotionStripAdapter != null) {
            promotionStripAdapter.setItems(tags);
        }
    }
}
