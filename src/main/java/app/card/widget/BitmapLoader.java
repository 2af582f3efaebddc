package app.card.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lanvorio.mmcameracts.R;

import app.lazyload.fragment.BaseRecyclerAdapter;
import app.camera.core.ImageLoader;
import app.camera.core.StringDecoder;
import app.camera.core.util.analytics.Util;
import app.camera.ClickGuard;
import app.deeplink.DeepLinkManager;
import deeplink.DeepLinkLauncher;
import app.promotion.PromotionInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BitmapLoader extends BaseRecyclerAdapter<PromotionInfo> {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = StringDecoder.decode("");
    public final int bannerType = 1;
    public int otherType;

    public BitmapLoader() {
        super();
    }

    public static final String getTagConstant() {
        return TAG;
    }

    @Override
    public int getItemViewType(int position) {
        PromotionInfo item = getData(position);
        return Intrinsics.areEqual(TAG, item == null ? null : item.getImageUrl()) ? this.bannerType : this.otherType;
    }

    @Override
    public void bindItemViewHolder(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(getData(position), position);
        }
    }

    @Override
    public BaseRecyclerAdapter.ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, StringDecoder.decode(""));
        return viewType == this.bannerType ? new PromoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a2a, parent, false)) : new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.a2_, parent, false));
    }

    public static final class PromoViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public PromoViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(""));
        }
    }

    public static final class ImageViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
        public PromotionInfo banner;
        public int position;
        public final ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ImageView imgView;
            Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(""));
            imgView = itemView.findViewById(R.id.a13);
            this.image = imgView;
            this.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    handleClick2(ImageViewHolder.this, view);
                }
            });
        }

        public static final void handleClick2(ImageViewHolder holder, View view) {
            Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(""));
            if (!ClickGuard.tryAcquire(1000L)) {
                return;
            }
            String url = null;
            PromotionInfo current = holder.banner;
            if (current != null) {
                url = current.getUrl();
            }
            if (url == null) {
                return;
            }
            if (StringsKt.startsWith(url, StringDecoder.decode(""), false)) {
                String activityId = null;
                String activityUrl = null;
                DeepLinkLauncher.Companion launcher = DeepLinkLauncher.instance;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                PromotionInfo idSource = holder.banner;
                if (idSource == null) {
                    activityId = null;
                } else {
                    activityId = idSource.getActivityId();
                }
                PromotionInfo urlSource = holder.banner;
                if (urlSource == null) {
                    activityUrl = null;
                } else {
                    activityUrl = urlSource.getUrl();
                }
                launcher.launch(context, activityId, activityUrl);
                String positionText = String.valueOf(holder.position);
                Util.reportEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), url, null, null, null, null, null, null, null, null, null, positionText, null, null, 114662, null);
            } else if (DeepLinkManager.instance.isDeepLink(url)) {
                DeepLinkManager.Companion manager = DeepLinkManager.instance;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, StringDecoder.decode(""));
                manager.openDeepLink(url, context, "");
                String positionText = String.valueOf(holder.position);
                String sourceName = DeepLinkManager.instance.getSourceName(url);
                Util.reportEvent(StringDecoder.decode(""), null, null, StringDecoder.decode(""), sourceName, null, null, null, null, null, null, null, null, null, positionText, null, null, 114662, null);
            }
        }

        public final void bind(PromotionInfo data, int index) {
            this.banner = data;
            this.position = index;
            String url = data == null ? null : data.getImageUrl();
            if (url == null) {
                return;
            }
            if (!StringsKt.endsWith(url, StringDecoder.decode(""), true) && !StringsKt.endsWith(url, StringDecoder.decode(""), true)) {
                ImageView imageView = this.image;
                Intrinsics.checkNotNullExpressionValue(imageView, StringDecoder.decode(""));
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
                Intrinsics.checkNotNullExpressionValue(diskCacheStrategy, StringDecoder.decode(""));
                ImageLoader.loadUrl(imageView, url, R.drawable.i5, R.drawable.i5, diskCacheStrategy, false, false, 96, (Object) null);
            } else {
                Glide.with(this.image.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new CenterCrop())).placeholder(R.drawable.i5).error(R.drawable.i5).into(this.image);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return BitmapLoader.getTagConstant();
        }
    }
}
