/*
 * Feeds banner images into a carousel: the adapter starts with an empty list, inflates one banner
 * item layout per holder and passes each item with its position to the holder on bind. The holder
 * sets the item's drawable resource on its image view and attaches a click handler. That handler
 * reads the adapter's current listener only when a click happens, so a listener set after binding
 * still receives clicks.
 */
package camera.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import com.lanvorio.mmcameracts.R;

import camera.ui.banner.BannerInfo;

public final class BannerImageAdapter extends BannerAdapter<BannerInfo, BannerImageAdapter.BannerViewHolder> {

    /**
     * Null until set; while it is null, clicks on banner items do nothing.
     */
    public Function2<? super BannerInfo, ? super Integer, Unit> itemClickListener;

    public BannerImageAdapter() {
        super(CollectionsKt.emptyList());
    }

    public final Function2<BannerInfo, Integer, Unit> getItemClickListener() {
        return (Function2<BannerInfo, Integer, Unit>) itemClickListener;
    }

    public final void setItemClickListener(Function2<? super BannerInfo, ? super Integer, Unit> listener) {
        itemClickListener = listener;
    }

    @Override
    public void onBindView(
            BannerViewHolder holder, BannerInfo data, int position, int size) {
        if (holder != null) {
            holder.bind(data, position);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = BannerUtils.getView(
                parent,
                R.layout.nc_camera_layout_banner_item);
        return new BannerViewHolder(view);
    }

    public final class BannerViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_banner_item);
        }

        public final void bind(BannerInfo banner, int position) {
            ImageView view;
            // A null banner leaves the image as it was, but the click handler below is still
            // attached and passes null on to the listener.
            if (banner != null && (view = imageView) != null) {
                view.setImageResource(banner.getBannerResId());
            }
            // The handler is replaced on every bind, so a recycled view reports the item and
            // position it shows now.
            itemView.setOnClickListener(clicked -> {
                Function2<BannerInfo, Integer, Unit> listener = getItemClickListener();
                if (listener != null) {
                    listener.invoke(banner, position);
                }
            });
        }
    }
}
