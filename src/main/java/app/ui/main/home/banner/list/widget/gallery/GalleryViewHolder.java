package app.ui.main.home.banner.list.widget.gallery;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.StringDecoder;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView image = ((ImageView) this.itemView.findViewById(R.id.a15));

    public GalleryViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNull(view, StringDecoder.decode(""));
    }

    public final void bindData(PromotionInfo data) {
        Intrinsics.checkNotNull(data, StringDecoder.decode(""));
        ImageView imageView = this.image;
        if (imageView != null) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.itemView.getContext()).load(data.getBannerUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)).placeholder(R.drawable.i5)).error(R.drawable.i5)).into(imageView);
        }
    }
}
