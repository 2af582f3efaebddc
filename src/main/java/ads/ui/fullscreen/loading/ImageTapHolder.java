package ads.ui.fullscreen.loading;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.face.effect.feature.material.BaseDialogFragment;
import app.face.effect.feature.material.RColor;
import app.face.effect.feature.material.RId;
import app.face.effect.feature.material.bean.AdCache;

import u930u945u947.u92fu948u92e_2;
import u930u945u947.u92eu92eu92e.u92fu915u948_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu915u945u915u915.u92eu92eu92eu947u930_2;
import u930u945u947.u92eu935u92eu948u948u948.u92eu92eu945u948u92eu92fu92fu92f.u930u935_2;

/**
 * Image-based tap item that highlights the selected entry and reports clicks with their position.
 */
public final class ImageTapHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final TextView titleView;
    public final FrameLayout containerLayout;
    public final ImageView iconView;
    public final u92eu92eu92eu947u930_2<Integer, AdCache, u92fu948u92e_2> clickListener;

    public final u92eu92eu92eu947u930_2<Integer, AdCache, u92fu948u92e_2> getClickListener() {
        return clickListener;
    }

    public ImageTapHolder(@NonNull View v, u92eu92eu92eu947u930_2<? super Integer, ? super AdCache, u92fu948u92e_2> clickListener) {
        super(v);
        u930u935_2.वमे(v, "v");

        this.clickListener =(u92eu92eu92eu947u930_2<Integer, AdCache, u92fu948u92e_2>) clickListener;

        containerLayout = itemView.findViewById(RId.fl_icon_container);
        iconView = itemView.findViewById(RId.iv_icon);
        titleView = itemView.findViewById(RId.tv_title);
    }

    public final void bind(@NonNull AdCache bean, AdCache selectedBean, final int position) {
        u930u935_2.वमे(bean, "bean");

        // 选中判断
        final boolean selected = (selectedBean != null) && u92fu915u948_2.रव(bean.getId(), selectedBean.getId(), false, 2, null);
        if (containerLayout != null) {
            containerLayout.setBackgroundResource(
                    selected ? BaseDialogFragment.rectangle_ff4600_10dp : RColor.transparent);
        }

        // 设置图标
        if (iconView != null) {
            // Decoding is capped at 400 by 400 pixels to bound memory per item.
            Glide.with(itemView)
                    .load(bean.getImageUrl())
                    .override(400, 400)
                    .into(iconView);
        }

        if (titleView != null) {
            titleView.setText(bean.getTitle());
        }

        if (containerLayout != null) {
            // The position is captured at bind time, so it can be stale if items move without a
            // rebind.
            containerLayout.setOnClickListener(v -> onItemClick(this, position, bean, v));
        }
    }

    public static final void onItemClick(ImageTapHolder this$0, int position, AdCache bean, View v) {
        u930u935_2.वमे(this$0, "this$0");
        u930u935_2.वमे(bean, "$bean");

        u92eu92eu92eu947u930_2<Integer, AdCache, u92fu948u92e_2> clickListener = this$0.getClickListener();
        // Clicks are ignored when no listener was supplied.
        if (clickListener != null) {
            clickListener.invoke(position, bean);
        }
    }
}
