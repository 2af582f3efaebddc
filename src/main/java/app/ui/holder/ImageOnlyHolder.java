/*
 * Binds a cell showing only an image: the item's icon resource fills the ImageView, which is
 * marked selected when the item's id equals the preselected value.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import app.lazyload.fragment.BaseRecyclerAdapter;

public final class ImageOnlyHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final ImageView ivImage;

    public ImageOnlyHolder(View itemView) {
        super(itemView);
        this.ivImage = itemView.findViewById(R.id.zz);
    }

    public final void bind(WatermarkBean itemModel, String preSelectedData) {
        // Null items are skipped, leaving the recycled view as it was.
        if (itemModel != null) {
            ivImage.setSelected(Objects.equals(itemModel.getId(), preSelectedData));
            ivImage.setImageResource(itemModel.getIconResId());
        }
    }

}
