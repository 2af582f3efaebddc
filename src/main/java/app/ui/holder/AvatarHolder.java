/*
 * Binds one WatermarkBean into a reusable row holding a badge image, a main image and a selectable
 * root layout. The constructor looks up the views once. bind sets the badge from the badge type
 * and marks the row selected when the item id equals preSelectedData. It then fills the main image
 * in one of three ways: for the id "add", for the id "0", or by loading the item's file with
 * Glide.
 */
package app.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import app.model3.JuheConfig;

public final class AvatarHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final ImageView ivSubscribe;
    public final ImageView ivImage;
    public final ConstraintLayout rootLayout;

    public AvatarHolder(View itemView) {
        super(itemView);
        this.ivSubscribe = itemView.findViewById(R.id.a29);
        this.ivImage = itemView.findViewById(R.id.zz);
        this.rootLayout = itemView.findViewById(R.id.a4j);
    }

    /**
     * A null item returns with no view changed, so a reused row keeps whatever its last bind set.
     */
    public final void bind(WatermarkBean itemModel, String preSelectedData) {
        if (itemModel != null) {
            ivSubscribe.setVisibility(itemModel.getBadgeType() > 0 ? View.VISIBLE : View.GONE);
            rootLayout.setSelected(Objects.equals(itemModel.getId(), preSelectedData));
            // Cancels any Glide load still aimed at this view from an earlier bind, so that load
            // cannot overwrite the resource image set below for "add" or "0".
            Glide.with(ivImage.getContext()).clear(ivImage);
            if (Objects.equals(itemModel.getId(), "add")) {
                ivSubscribe.setImageResource(R.drawable.alf);
                Context context = itemView.getContext();
                int padding = DisplayUtils.dpToPx(context, 6f);
                ivImage.setPadding(padding, padding, padding, padding);
                ivImage.setImageResource(R.drawable.amg);
            } else if (Objects.equals(itemModel.getId(), "0")) {
                int resId = JuheConfig.isAdEnabled() ? R.drawable.all : R.drawable.alf;
                ivSubscribe.setImageResource(resId);
                Context context = itemView.getContext();
                int padding = DisplayUtils.dpToPx(context, 6f);
                ivImage.setPadding(padding, padding, padding, padding);
                ivImage.setImageResource(R.drawable.amh);
            } else {
                ivSubscribe.setImageResource(R.drawable.alf);
                // Padding goes back to 0 because the "add" and "0" cases set 6 dp on each side and
                // the holder may be reused.
                int padding = 0;
                ivImage.setPadding(padding, padding, padding, padding);
                // Image from the item's file, loaded without disk caching
                Glide.with(ivImage.getContext())
                        .load(itemModel.getFilePath())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(ivImage);
            }
        }
    }

}
