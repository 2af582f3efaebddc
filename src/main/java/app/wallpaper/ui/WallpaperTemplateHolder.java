package app.wallpaper.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.camera.core.StringDecoder;
import app.lazyload.fragment.BaseRecyclerAdapter;
import app.ad.util.DisplayUtils;
import com.lanvorio.mmcameracts.R;
import app.report.entity.PageEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class WallpaperTemplateHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public View parent;
    public ImageView ivCover;
    public TextView tvTemplateName;
    public ImageView ivPlay;
    public ImageView shadowView;
    public boolean isLarge;
    public float itemWidth;
    public float itemHeight;

    public WallpaperTemplateHolder(View itemView, boolean isLarge) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(""));
        parent = itemView.findViewById(R.id.parent);
        tvTemplateName = itemView.findViewById(R.id.tv_template_name);
        ivCover = itemView.findViewById(R.id.iv_wallpaper_cover_thumb);
        ivPlay = itemView.findViewById(R.id.ivPlay);
        shadowView = itemView.findViewById(R.id.iv_shadow);
        this.isLarge = isLarge;
        
        float screenWidth;
        if (isLarge) {
            // Large layout: three columns with a 16:9 item height
            screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());
            Context ctx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, StringDecoder.decode(""));
            itemWidth = (screenWidth - DisplayUtils.dp(ctx, 48.0F)) / 3;
            itemHeight = itemWidth * 16 / 9;
        } else {
            // Small layout: half the screen width, height from the screen height
            screenWidth = DisplayUtils.getScreenWidth(itemView.getContext()) / 2;
            Context ctx = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, StringDecoder.decode(""));
            itemWidth = screenWidth - DisplayUtils.dp(ctx, 23.0F);
            itemHeight = (float) (DisplayUtils.getScreenHeight(itemView.getContext()) * 0.43);
        }
    }

    public final void bind(PageEntry item, Function2<? super Integer, ? super String, Unit> clickCallback) {
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));

        if (isLarge) {
            ImageView img4 = shadowView;
            if (img4 != null) {
                img4.setVisibility(View.GONE);
            }
            ImageView img5 = ivPlay;
            if (img5 != null) {
                img5.setVisibility(View.GONE);
            }
        } else {
            ImageView img4 = shadowView;
            if (img4 != null) {
                img4.setVisibility(View.VISIBLE);
            }
            ImageView img5 = ivPlay;
            if (img5 != null) {
                img5.setVisibility(View.VISIBLE);
            }
        }

        ViewGroup.LayoutParams layoutParams = parent == null ? null : parent.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) itemHeight;
        }
        if (parent != null) {
            parent.setLayoutParams(layoutParams);
        }

        ImageView img6 = ivCover;
        if (img6 != null) {
            Glide.with(img6)
                 .load(buildUrl(item.getPrevUrl()))
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .placeholder(R.drawable.ic_default_placeholder_16_9)
                 .error(R.drawable.ic_default_placeholder_16_9)
                 .into(img6);
        }

        TextView textView = tvTemplateName;
        if (textView != null) {
            textView.setText(item.getTitle());
        }

        itemView.setOnClickListener(v -> onItemClick(clickCallback, this, item, v));
    }

    public static final void onItemClick(Function2 clickCallback, WallpaperTemplateHolder holder, PageEntry item, View view) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        Intrinsics.checkNotNullParameter(item, StringDecoder.decode(""));

        if (clickCallback != null) {
            clickCallback.invoke(holder.getPosition(), String.valueOf(item.getWallpaperId()));
        }
    }

    public final String buildUrl(String url) {
        Boolean containsHttp = null;
        
        Boolean startsWithHttp = url == null ? null 
            : StringsKt.startsWith(url, StringDecoder.decode(""), false);
        
        Boolean endsWithQuery = url == null ? null 
            : StringsKt.endsWith(url, StringDecoder.decode(""), false);
        
        if (Intrinsics.areEqual(startsWithHttp, true) || Intrinsics.areEqual(endsWithQuery, false)) {
            return url == null ? "" : url;
        }

        return url + 
               (Intrinsics.areEqual(
                   url != null ? Boolean.valueOf(StringsKt.contains(url, StringDecoder.decode(""), false)) : containsHttp, 
                   true) 
                   ? StringDecoder.decode("") 
                   : StringDecoder.decode("")) + 
               StringDecoder.decode("");
    }
}
