package ads.ui.fullscreen.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.face.effect.feature.material.RId;
import app.face.effect.feature.material.bean.AdCache;

import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * Holds the views of one material tap item.
 */
public final class TapHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ImageView picView;
    public final View selectView;
    public final TextView nameView;
    public final View unlockView;

    public TapHolder(@NonNull View view) {
        super(view);
        u930u935_2.वमे(view, "view");

        picView = view.findViewById(RId.iv_pic);
        selectView = view.findViewById(RId.iv_select);
        nameView = view.findViewById(RId.tv_name);
        unlockView = view.findViewById(RId.ll_unlock);
    }

    /**
     * Shows the selection mark only when selected, and loads the icon from a local resource, not a
     * URL.
     */
    public final void bind(@NonNull AdCache bean, boolean selected) {
        u930u935_2.वमे(bean, "bean");
        selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        nameView.setText(bean.getTitle());
        picView.setImageResource(bean.getIconRes());
    }
}
