package app.feed.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;
import app.ad.util.DisplayUtils;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holder for a promotion item whose cell width derives from screen width.
 */
public final class PromotionItemHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final float itemWidth;
    public final ImageView imageView;
    public final TextView titleView;


    public final void bind(PromotionInfo promotionInfo) {
        Intrinsics.checkNotNullParameter(promotionInfo, "promotionInfo");
        this.titleView.setText(promotionInfo.getTitle());
        String imageUrl = promotionInfo.getBannerUrl();
        // With no image URL only the title updates; the image keeps what it showed before.
        if (imageUrl == null) {
            return;
        }

        // URLs matching these two patterns go to the Glide path below with WebP handling;
        // everything else uses the generic loader.
        if (!StringsKt.endsWith(imageUrl, ".gif?format=webp", true)) {
            if (!StringsKt.endsWith(imageUrl, ".webp", true)) {
                int placeholder = R.drawable.a4i;

                try {
                    // The parsed color replaces the drawable resource id as the placeholder
                    // argument, so the loader must accept either.
                    placeholder = Color.parseColor(promotionInfo.getBgColor());
                } catch (Exception e) {
                    // Keep the default placeholder when the color cannot be parsed.
                }

                ImageView view = this.imageView;
                Intrinsics.checkNotNullExpressionValue(view, "imageView");
                DiskCacheStrategy strategy = DiskCacheStrategy.DATA;
                Intrinsics.checkNotNullExpressionValue(strategy, "DATA");
                // The same value serves as placeholder and error image, so a failed load looks
                // like loading.
                ImageLoader.loadOrPlaceholderWithDefaults(view, imageUrl, placeholder, placeholder, strategy, false, false, 96, null);
                return;
            }
        }

        // 处理webp和gif?format=webp()
        Drawable drawable;
        try {
            drawable = new ColorDrawable(Color.parseColor(promotionInfo.getBgColor()));
        } catch (Exception e) {
            // With a missing or invalid background color the default drawable is shown instead.
            drawable = ContextCompat.getDrawable(this.titleView.getContext(), R.drawable.a4i);
        }

        // The optional WebP transform lets animated WebP keep its animation while still being
        // center-cropped.
        Glide.with(this.imageView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop()))
                .placeholder(drawable)
                .error(drawable).into(this.imageView);
    }

    public PromotionItemHolder(View v) {
        super(v);
        Intrinsics.checkNotNullParameter(v, "v");
        float screenWidth = DisplayUtils.getScreenWidth(this.itemView.getContext());
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        // Screen width minus 46dp; for example 1080px at density 3 leaves 942px.
        this.itemWidth = screenWidth - DisplayUtils.dp(context, 46.0F);
        this.imageView = (ImageView) this.itemView.findViewById(R.id.a2i);
        this.titleView = (TextView) this.itemView.findViewById(R.id.axy);
        // About 2.7 items fit into the available width.
        this.itemView.getLayoutParams().width = (int) (this.itemWidth / 2.7D);
    }
}
