/*
 * Adapter for a row of image tiles where one item can be selected. It creates ImageTapHolder views
 * sized so 4.5 fit across the screen. It passes each holder the current selection on bind, and
 * lets callers select an item by id.
 */
package ads.ui.fullscreen.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TapAdapter extends BaseRecyclerAdapter<TapItem> {
    /**
     * Read once for each holder in createItemViewHolder. It must be set before holders are
     * created, because existing holders keep the callback they were built with.
     */
    public Function2<? super Integer, ? super TapItem, Unit> onAdSelected;

    @Override
    public void bindItemViewHolder(@NonNull BaseViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        TapItem bean = getData(position);
        if (bean == null) return;

        // Any other holder type is skipped without binding.
        ImageTapHolder imageTapHolder = viewHolder instanceof ImageTapHolder ? (ImageTapHolder) viewHolder : null;
        if (imageTapHolder != null) {
            imageTapHolder.bind(bean, selectedAd, position);
        }
    }

    public final void setOnAdSelectedListener(Function2<? super Integer, ? super TapItem, Unit> onAdSelected) {
        this.onAdSelected = onAdSelected;
    }

    public TapItem selectedAd;
    public final void setSelectedAd(TapItem ad) {
        Intrinsics.checkNotNullParameter(ad, "bean");

        selectedAd = ad;
        // Rebinds every item so both the old and the new selected tile redraw. The payload false
        // is passed along to the rebind.
        notifyItemRangeChanged(0, getItems().size(),false);
    }

    @NonNull
    @Override
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");

        View inflate = getLayoutInflater(context).inflate(R.layout.item_material_tap_view, viewGroup, false);
        // 设置item的宽度，每一排展示4.5个
        int screenWidth = DisplayUtils.getScreenWidth(inflate.getContext());
        ViewGroup.LayoutParams lp = inflate.getLayoutParams();
        // For example, a screen 1080 px wide gives 1080 / 4.5 = 240 px for each tile. The cast
        // truncates any fraction.
        lp.width = (int) (screenWidth / 4.5f);

        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        final Function2<? super Integer, ? super TapItem, Unit> onAdSelected = this.onAdSelected;
        return new ImageTapHolder(inflate, onAdSelected);
    }

    /**
     * This is a linear scan that selects the first item with a matching id and returns its index.
     * For items with ids a, b, c and id "b", it selects b and returns 1. If nothing matches, it
     * returns the item count and leaves the selection unchanged.
     */
    public final int findPositionById(@NonNull String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        int position = 0;
        for (TapItem bean : getItems()) {
            if (Intrinsics.areEqual(bean.getId(), id)) {
                Intrinsics.checkNotNullExpressionValue(bean, "item");
                setSelectedAd(bean);

                return position;
            }
            position++;
        }
        return position;
    }
}
