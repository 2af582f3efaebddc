/*
 * Holds one item view with a picture, a selection marker, a name and an unlock view. bind shows or
 * hides the marker and sets the name and the icon from the item.
 */
package ads.ui.fullscreen.loading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.lazyload.fragment.BaseRecyclerAdapter;
import com.lanvorio.mmcameracts.R;
import ads.ui.fullscreen.loading.function.bean.TapItem;

import kotlin.jvm.internal.Intrinsics;

public final class TapHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView picView;
    public final View selectView;
    public final TextView nameView;
    public final View unlockView;

    public TapHolder(@NonNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");

        picView = view.findViewById(R.id.iv_pic);
        selectView = view.findViewById(R.id.iv_select);
        nameView = view.findViewById(R.id.tv_name);
        // Looked up here but never changed by bind.
        unlockView = view.findViewById(R.id.ll_unlock);
    }

    public final void bind(@NonNull TapItem bean, boolean selected) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Selection is decided by the caller and passed in as a flag.
        selectView.setVisibility(selected ? View.VISIBLE : View.GONE);
        nameView.setText(bean.getTitle());
        picView.setImageResource(bean.getIconRes());
    }
}
