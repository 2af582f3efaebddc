/*
 * Supplies PromotionBanner items to a RecyclerView as scene cards. With more than one item it
 * reports Integer.MAX_VALUE rows, and getItem wraps each position back into the list, so scrolling
 * cycles through the banners. Every card holder gets the same click listener and callback.
 */
package app.photo.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvorio.mmcameracts.R;

import java.util.List;

import app.camera.PromotionBanner;
import app.photo.base.ui.dialog.SceneCardViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PromotionBanner> list;
    public final View.OnClickListener listener;
    public final Function0<Unit> callback;

    public RecommendAdapter(
            final List<PromotionBanner> list,
            final View.OnClickListener listener,
            final Function0<Unit> callback
    ) {
        super();
        this.list = list;
        this.listener = listener;
        this.callback = callback;
    }

    // With more than one item the list is shown as an endless loop.
    @Override
    public int getItemCount() {
        if (list.size() > 1) {
            return Integer.MAX_VALUE;
        }
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only SceneCardViewHolder instances are created here; any other holder type is left
        // unbound.
        if (holder instanceof SceneCardViewHolder) {
            PromotionBanner item = this.getItem(position);
            SceneCardViewHolder recommend = (SceneCardViewHolder) holder;
            recommend.bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Context context = parent.getContext();
        LayoutInflater from = LayoutInflater.from(context);

        // The view type is ignored, so every row uses the same layout and holder class.
        View view = from.inflate(R.layout.a02, parent, false);
        final Function0<Unit> clickCallback = callback;
        View.OnClickListener clickListener = listener;
        return new SceneCardViewHolder(view, clickCallback, clickListener);
    }

    public final PromotionBanner getItem(final int position) {
        // The list must be non-empty here. For example, with 3 banners, position 7 gives 7 % 3 =
        // 1, the second banner. An empty list reports zero rows, so the RecyclerView never asks
        // for an item.
        PromotionBanner item = list.get(position % list.size());
        return item;
    }
}
