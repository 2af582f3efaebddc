/*
 * Binds one selectable image tile in a horizontal list. The adapter creates the holder with a
 * click callback and then calls bind with the item, the current selection and the item's position.
 * bind highlights the tile when its id matches the selection, loads the image, sets the title and
 * wires the click back to the callback.
 */
package ads.ui.fullscreen.loading;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import app.lazyload.fragment.BaseRecyclerAdapter;
import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageTapHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final TextView titleView;
    public final FrameLayout containerLayout;
    public final ImageView iconView;
    /**
     * Receives the position and item of a tapped tile. It may be null, in which case taps do
     * nothing.
     */
    public final Function2<Integer, TapItem, Unit> clickListener;

    public final Function2<Integer, TapItem, Unit> getClickListener() {
        return clickListener;
    }

    public ImageTapHolder(@NonNull View v, Function2<? super Integer, ? super TapItem, Unit> clickListener) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");

        this.clickListener =(Function2<Integer, TapItem, Unit>) clickListener;

        containerLayout = itemView.findViewById(R.id.fl_icon_container);
        iconView = itemView.findViewById(R.id.iv_icon);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    public final void bind(@NonNull TapItem bean, TapItem selectedBean, final int position) {
        Intrinsics.checkNotNullParameter(bean, "bean");

        // 选中判断
        final boolean selected = (selectedBean != null) && Intrinsics.areEqual(bean.getId(), selectedBean.getId());
        // Selection is decided by id equality, so a different instance with the same id still
        // counts as selected. A null selection leaves every tile transparent.
        if (containerLayout != null) {
            containerLayout.setBackgroundResource(
                    selected ? R.drawable.rectangle_ff4600_10dp : R.color.transparent);
        }

        // 设置图标
        if (iconView != null) {
            // The decoded size is capped at 400×400 to limit memory for thumbnails, whatever the
            // source size.
            Glide.with(itemView)
                    .load(bean.getImageUrl())
                    .override(400, 400)
                    .into(iconView);
        }

        if (titleView != null) {
            titleView.setText(bean.getTitle());
        }

        if (containerLayout != null) {
            // The click target is the container, not the whole item view. The position captured
            // here is the one from the last bind.
            containerLayout.setOnClickListener(v -> onItemClick(this, position, bean, v));
        }
    }

    public static final void onItemClick(ImageTapHolder this$0, int position, TapItem bean, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(bean, "$bean");

        // The listener is read at tap time and null-checked.
        Function2<Integer, TapItem, Unit> clickListener = this$0.getClickListener();
        if (clickListener != null) {
            clickListener.invoke(position, bean);
        }
    }
}
