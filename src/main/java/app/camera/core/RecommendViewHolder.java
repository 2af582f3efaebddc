/*
 * Fills one recycled grid cell with a sticker item. The constructor fixes the cell width once, and
 * bind runs for each item. Bind sizes the image to the item's aspect ratio, loads its thumbnail,
 * decides whether the tag badge shows and passes taps to the caller's callback.
 */
package app.camera.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.model3.JuheConfig;
import app.camera.core.ImageLoader;
import app.sticker.resource.item.StickerItem;
import app.guide.DownloadConfig;
import app.ad.util.DisplayUtils;
import app.config4.FeatureConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView tagView;
    public final ImageView imageView;
    public final float imageWidth;

    public RecommendViewHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        this.tagView = v.findViewById(R.id.iv_tag);
        this.imageView = v.findViewById(R.id.iv_image);
        // Half of the screen width left after a 44dp margin; e.g. a 1080px screen at 3x density
        // gives (1080 - 132) / 2 = 474px.
        imageWidth = (DisplayUtils.getScreenWidth(itemView.getContext()) - DisplayUtils.dpToPx(
                itemView.getContext(), 44.0F)) / 2;
    }


    public final void bind(StickerItem data, Function1<? super StickerItem, Unit> onClick) {
        Intrinsics.checkNotNullParameter(data, "data");
        // Scales height by the item's height/width ratio, so a 300x400 item at 474px wide gets
        // 632px; a zero height falls back to a square cell.
        int imageHeight = (int) (data.getHeight() != 0 ? (imageWidth * data.getHeight() / data.getWidth()) : imageWidth);
        if (imageView != null) {
            if (data.getHeight() != 0) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = imageHeight;
                }
            } else {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = imageHeight;
                }


            }
            String imgUrl = data.getThumbnailUrl();
            ImageLoader.loadResizedWithDefaults(imageView, (int) imageWidth, imageHeight, imgUrl, 0.0F,
                    R.drawable.ic_placeholder, R.drawable.ic_placeholder, null, null, 200, null);

        }
        // Hidden first so a recycled view never keeps the badge from the item it showed before.
        if (tagView != null) {
            tagView.setVisibility(View.GONE);
        }
        // The badge is considered only for items with a positive version, and the checks run in
        // order: DownloadConfig enabled hides it, otherwise JuheConfig enabled shows it.
        if (data.getVersion() > 0) {
            if (DownloadConfig.INSTANCE.isEnabled()) {
                if (tagView != null) tagView.setVisibility(View.GONE);

            } else if (JuheConfig.isEnabled()) {
                if (tagView != null) tagView.setVisibility(View.VISIBLE);

            } else {
                // When the login wall or collecting is on, templates already downloaded lose the
                // badge.
                if (FeatureConfig.isLoginWallEnabled() || FeatureConfig.isCollectEnabled()) {
                    if (tagView != null) tagView.setVisibility(
                            DownloadConfig.isDownloaded(data.getItemId()) ? View.GONE : View.VISIBLE);
                } else {
                    if (tagView != null) tagView.setVisibility(View.VISIBLE);

                }
            }

        }
        // Set again on every bind so a tap reports the item now bound; a null callback makes the
        // tap do nothing.
        itemView.setOnClickListener(v -> {
            Intrinsics.checkNotNullParameter(data, "$data");

            if (onClick != null) onClick.invoke(data);

        });
    }


}
