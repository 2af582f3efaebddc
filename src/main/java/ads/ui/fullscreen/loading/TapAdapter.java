package ads.ui.fullscreen.loading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.lazyload.fragment.BaseRecyclerAdapter;
import util.DisplayUtils;
import app.face.effect.feature.material.PrefsNameProvider;
import app.face.effect.feature.material.bean.AdCache;

import u930u945u947.u92fu948u92e_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u92eu92eu92eu947u930_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

public final class TapAdapter extends BaseRecyclerAdapter<AdCache> {
    public u92eu92eu92eu947u930_2<? super Integer, ? super AdCache, u92fu948u92e_2> onAdSelected;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        u930u935_2.वमे(viewHolder, "viewHolder");

        AdCache bean = getData(position);
        // Positions without data are left unbound.
        if (bean == null) return;

        // Only image holders are bound; other holder types keep their previous content.
        ImageTapHolder imageTapHolder = viewHolder instanceof ImageTapHolder ? (ImageTapHolder) viewHolder : null;
        if (imageTapHolder != null) {
            imageTapHolder.bind(bean, selectedAd, position);
        }
    }

    public final void setOnAdSelectedListener(u92eu92eu92eu947u930_2<? super Integer, ? super AdCache, u92fu948u92e_2> onAdSelected) {
        this.onAdSelected = onAdSelected;
    }

    public AdCache selectedAd;
    public final void setSelectedAd(AdCache ad) {
        u930u935_2.वमे(ad, "bean");

        selectedAd = ad;
        // Every row is rebound so the old selection loses its highlight and the new one gains it.
        notifyItemRangeChanged(0, getItems().size(),false);
    }

    @NonNull
    @Override
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        u930u935_2.वमे(viewGroup, "parent");

        Context context = viewGroup.getContext();
        u930u935_2.वमय(context, "parent.context");

        View inflate = getLayoutInflater(context).inflate(PrefsNameProvider.item_material_tap_view, viewGroup, false);
        // 设置item的宽度，每一排展示4.5个
        int screenWidth = (int) DisplayUtils.getScreenWidth(inflate.getContext());
        ViewGroup.LayoutParams lp = inflate.getLayoutParams();
        // Width is a fixed share of the screen so four and a half items fit per row, e.g. 1080 px
        // gives 240 px each.
        lp.width = (int) (screenWidth / 4.5f);

        u930u935_2.वमय(inflate, "v");
        // The listener is read once here, so a listener set after a holder is created never
        // reaches that holder.
        final u92eu92eu92eu947u930_2<? super Integer, ? super AdCache, u92fu948u92e_2> onAdSelected = this.onAdSelected;
        return new ImageTapHolder(inflate, onAdSelected);
    }

    /**
     * Selects the matching item as a side effect. When no id matches, the returned position equals
     * the item count, one past the last index.
     */
    public final int findPositionById(@NonNull String id) {
        u930u935_2.वमे(id, "id");
        int position = 0;
        for (AdCache bean : getItems()) {
            if (u930u935_2.कममेॅम(bean.getId(), id)) {
                u930u935_2.वमय(bean, "item");
                setSelectedAd(bean);

                return position;
            }
            position++;
        }
        return position;
    }
}
