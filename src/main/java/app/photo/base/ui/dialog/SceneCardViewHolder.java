/*
 * Shows one promotion banner card in a RecyclerView. bind stores the banner and loads its image,
 * and a tap on the image acts on that stored banner. A tap that passes ClickGuard opens the
 * banner's deep link if it is one, then calls the external click listener, records the id with
 * RecommendManager, reports an analytics event and finally runs the well callback.
 */
package app.photo.base.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.common.util.AppInfoFacade;
import com.lanvorio.mmcameracts.R;

import java.util.Objects;

import app.camera.core.ImageLoader;
import app.camera.ClickGuard;
import app.camera.PromotionBanner;
import app.camera.RecommendManager;
import app.deeplink.DeepLinkManager;
import app.camera.core.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * 卡片 ViewHolder
 */
public final class SceneCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * May be null if the layout lacks this id; in that case no click handler is set and bind loads
     * nothing.
     */
    public final ImageView imageView;
    /**
     * Set by bind; it stays null until a banner with an image URL is bound, and the click handler
     * reads it at tap time.
     */
    public PromotionBanner item;

    public SceneCardViewHolder(View view, final Function0<Unit> well, final View.OnClickListener listener) {
        super(view);

        imageView = view.findViewById(R.id.a13);
        if (imageView != null) {
            imageView.setOnClickListener(it -> {
                if (!ClickGuard.isAllowed()) return;

                // 打开深度链接
                String link = item == null ? null : item.getDeepLink();
                // A null link becomes an empty string, so isDeepLink always receives a non-null
                // value.
                String linkUrl = link == null ? "" : link;
                if (DeepLinkManager.isDeepLink(linkUrl)) {
                    DeepLinkManager.Companion.openDeepLink$default(DeepLinkManager.INSTANCE, linkUrl, it.getContext(), null, 4, null);
                }

                if (listener != null) {
                    listener.onClick(it);
                }

                // Passes the banner id, which is null if nothing has been bound yet.
                RecommendManager.INSTANCE.addRecommendId(AppInfoFacade.getContext(), item == null ? null : item.getId());

                // 上报点击
                String id = item == null ? null : item.getId();
                final String adId = id == null ? "" : id;

                String key = item == null ? null : item.getId();
                final String itemKey = key == null ? "" : key;

                // The source field is "scene_store" when the id matches the current scene id, and
                // null otherwise.
                Analytics.reportEvent$default("func_rec_guide", "startup", "picture", null, adId, null, null, null, null,
                        resolveSource(itemKey), "home_page", null, null, null, null, null, null, 129512, null);

                if (well != null) {
                    well.invoke();
                }
            });
        }
    }

    /**
     * 绑定数据
     */
    public void bind(PromotionBanner model) {
        final String url = model.getImgUrl();
        // A banner without an image URL is ignored entirely, so item and the image keep showing
        // the previously bound banner.
        if (url == null) return;
        item = model;

        if (imageView != null) {
            // The suffix check ignores case, so a URL ending in ".WEBP" takes this path. Such
            // images skip the memory cache, cache only the source data on disk, and get a
            // center-crop applied to animated WebpDrawable frames.
            if (StringsKt.endsWith(url, ".gif?format=webp", true) || StringsKt.endsWith(url, ".webp", true)) {
                Glide.with(imageView.getContext())
                        .load(url)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .optionalTransform(
                                WebpDrawable.class,
                                new WebpDrawableTransformation(new CenterCrop())
                        )
                        .placeholder(R.drawable.a4i)
                        .error(R.drawable.a4i)
                        .into(imageView);
            } else {
                // Every other URL uses the shared image loader with full disk caching and the same
                // placeholder and error drawable.
                ImageLoader.loadIntoWithDefaults(imageView, url, R.drawable.a4i, R.drawable.a4i, DiskCacheStrategy.ALL, false, false, 96, null);
            }
        }
    }

    /**
     * 如果与推荐 Key 相同，则标记为场景商店推荐
     */
    public String resolveSource(String key) {
        // Objects.equals tolerates nulls. The click handler passes an empty string when the banner
        // has no id, so it only matches if currentSceneId also returns an empty string.
        if (Objects.equals(key, RecommendManager.INSTANCE.currentSceneId())) {
            return "scene_store";
        } else {
            return null;
        }
    }
}
