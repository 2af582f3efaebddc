/*
 * Binds one promotion banner to a recycler row and handles its tap. bind stores the banner in the
 * mutable item field and loads its image with Glide. The click handler, set once in the
 * constructor, reads that same field, so a recycled row acts on whichever banner bind last stored.
 * A tap runs its steps in a fixed order: dismiss, then the deep link, then recording the id, then
 * the outer listener.
 */
package app.photo.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvorio.mmcameracts.R;

import app.camera.PromotionBanner;
import app.camera.RecommendManager;
import app.deeplink.DeepLinkManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One banner page of the recommendation dialog: its picture; a tap closes the dialog, opens the
 * banner's deep link, records the banner as recommended and tells the listener.
 */
public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final Function0<Unit> dismissCallback;
    public final View.OnClickListener listener;
    public PromotionBanner item;

    public RecommendViewHolder(View view, Function0<Unit> dismissCallback, View.OnClickListener listener) {
        super(view);
        // findViewById gives null if the inflated layout has no iv_image, and bind then skips the
        // image load.
        this.imageView = view.findViewById(R.id.iv_image);
        this.dismissCallback = dismissCallback;
        this.listener = listener;
        view.setOnClickListener(this::onClick);
    }

    public void bind(PromotionBanner item) {
        this.item = item;
        if (imageView != null && item != null) {
            Glide.with(imageView).load(item.getImgUrl()).into(imageView);
        }
    }

    private void onClick(View v) {
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
        // Before any bind, item is null, so a tap only dismisses the dialog and calls the
        // listener.
        String link = item == null ? null : item.getDeepLink();
        if (link != null && DeepLinkManager.INSTANCE.isDeepLink(link)) {
            DeepLinkManager.Companion.openDeepLink$default(DeepLinkManager.INSTANCE, link, v.getContext(), null, 4, null);
        }
        if (item != null) {
            RecommendManager.INSTANCE.addRecommendId(v.getContext(), item.getId());
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
