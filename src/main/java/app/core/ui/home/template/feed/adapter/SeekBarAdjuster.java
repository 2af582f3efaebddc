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

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;
import u930u945u947.u92fu948u92e_2;

/**
 * Feed adapter mixing native ad items and sticker items; view type 1 is an ad, every other item
 * uses type 0.
 */
public final class SeekBarAdjuster extends BaseRecyclerAdapter<Object> {
    public final u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2<Integer, u92fu948u92e_2> onFavouriteClick;
    public final int itemWidth;

    public final CountListener countListener;
    public final int first;
    public final int second;

    public SeekBarAdjuster(int width, int i, int mSpanCount, CountListener callbacks,
            u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2<? super Integer, u92fu948u92e_2> mOnFavouriteClick) {
        this.first = width;
        this.second = i;
        this.itemWidth = mSpanCount;
        this.countListener = callbacks;
        u930u935_2.वमे(mOnFavouriteClick, "mOnFavouriteClick");
        this.onFavouriteClick = (u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u930u935_2<Integer, u92fu948u92e_2>) mOnFavouriteClick;
    }

    @Override
    public int getItemViewType(int pos) {
        Object data = getData(pos);
        if (data instanceof NativeAdBean) {
            return 1;
        }
        // Both branches yield 0, so any non-ad item, including null or an unknown type, gets the
        // sticker layout.
        return data instanceof StickerItem ? 0 : 0;
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder viewHolder, int position) {
        u930u935_2.वमे(viewHolder, "viewHolder");
        Object data = getData(position);
        // A null item binds nothing and leaves the holder showing whatever it held before.
        if (data == null) {
            return;
        }

        // Holder and data are both type-checked, so a mismatched pair is skipped instead of
        // failing a cast.
        if (viewHolder instanceof ToastUtil && data instanceof NativeAdBean) {
            ((ToastUtil) viewHolder).bind(((NativeAdBean) data).getImageUrl(), ((NativeAdBean) data).getTitle(), position);
        }

        if (viewHolder instanceof Layer && data instanceof StickerItem) {
            ((Layer) viewHolder).bind((StickerItem) data, position);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        u930u935_2.वमे(parent, "parent");
        // Every type other than 1 takes the sticker branch, matching getItemViewType.
        if (viewType != 1) {
            Context context = parent.getContext();
            u930u935_2.वमय(context, "parent.context");
            View view = layoutInflater(context).inflate(R.layout.a2k, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) layoutParams;
            }

            // Sizing applies only when the inflated view carries RecyclerView layout params;
            // otherwise the layout's own size stays.
            if (params != null) {
                params.width = this.itemWidth;
                // Keep a 285:380 width-to-height ratio.
                params.height = this.itemWidth * 380 / 285;
            }

            u930u935_2.वमय(view, "view");
            return new Layer(view, this.first, this.second, this.onFavouriteClick);
        } else {
            Context context = parent.getContext();
            u930u935_2.वमय(context, "parent.context");
            View view = layoutInflater(context).inflate(R.layout.a2l, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            RecyclerView.LayoutParams params = null;
            if (layoutParams instanceof RecyclerView.LayoutParams) {
                params = (RecyclerView.LayoutParams) layoutParams;
            }
            if (params != null) {
                // Ad cells get the same width as stickers but keep their layout height.
                params.width = this.itemWidth;
            }
            u930u935_2.वमय(view, "view");
            return new ToastUtil(view, this.countListener);
        }
    }
}
