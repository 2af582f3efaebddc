/*
 * Adapts a mixed list of native ad entries and sticker items for a RecyclerView, giving each one
 * of two view types. createItemViewHolder inflates a layout for the type and sizes it to the
 * configured item width. bindItemViewHolder then pairs holder and data by their runtime types. The
 * values first and second, the favourite callback and the count listener are not used here; they
 * are handed on to the holders.
 */
package app.core.ui.home.template.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.bean.NativeAdBean;
import app.ads.listener.CountListener;
import app.sticker.resource.item.StickerItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarAdjuster extends BaseRecyclerAdapter<Object> {
    public final Function1<Integer, Unit> onFavouriteClick;
    /**
     * Pixel width set on every inflated item; sticker items also take their height from it.
     */
    public final int itemWidth;

    public final CountListener countListener;
    public final int first;
    public final int second;

    /**
     * The third argument, not the first, becomes the item width used for layout; width and i
     * become first and second.
     */
    public SeekBarAdjuster(int width, int i, int mSpanCount, CountListener callbacks,
            Function1<? super Integer, Unit> mOnFavouriteClick) {
        this.first = width;
        this.second = i;
        this.itemWidth = mSpanCount;
        this.countListener = callbacks;
        Intrinsics.checkNotNullParameter(mOnFavouriteClick, "mOnFavouriteClick");
        this.onFavouriteClick = (Function1<Integer, Unit>) mOnFavouriteClick;
    }

    @Override
    public int getItemViewType(int pos) {
        Object data = getData(pos);
        if (data instanceof NativeAdBean) {
            return 1;
        }
        // Anything that is not a NativeAdBean maps to view type 0, including StickerItem and
        // unknown types.
        return data instanceof StickerItem ? 0 : 0;
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Object data = getData(position);
        // A null entry leaves the recycled holder showing whatever it was last bound with.
        if (data == null) {
            return;
        }

        // Both holder and data must match for anything to bind. View types from getItemViewType
        // must therefore line up with the holders made below.
        if (viewHolder instanceof ToastUtil && data instanceof NativeAdBean) {
            ((ToastUtil) viewHolder).bind(((NativeAdBean) data).getImageUrl(), ((NativeAdBean) data).getTitle(), position);
        }

        if (viewHolder instanceof Layer && data instanceof StickerItem) {
            ((Layer) viewHolder).bind((StickerItem) data, position);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every type other than 1 gets the sticker layout, which matches getItemViewType's default
        // of 0.
        if (viewType != 1) {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            View view = layoutInflater(context).inflate(R.layout.a2k, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            // Only RecyclerView params are resized; other params keep the size set in the layout
            // XML.
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) layoutParams;
            }

            // Multiplying before dividing keeps precision: a width of 300 gives 114000 / 285 =
            // 400, and other widths are truncated by integer division.
            if (params != null) {
                params.width = this.itemWidth;
                // Keep a 285:380 width-to-height ratio.
                params.height = this.itemWidth * 380 / 285;
            }

            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new Layer(view, this.first, this.second, this.onFavouriteClick);
        } else {
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            View view = layoutInflater(context).inflate(R.layout.a2l, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) layoutParams;
            }
            if (params != null) {
                // Ad items get only the width; their height stays as inflated.
                params.width = this.itemWidth;
            }
            Intrinsics.checkNotNullExpressionValue(view, "view");
            return new ToastUtil(view, this.countListener);
        }
    }
}
