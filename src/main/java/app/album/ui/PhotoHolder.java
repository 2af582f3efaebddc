/*
 * Binds a guide cell that always shows the sample label, fills the image from the info's icon
 * resource, and forwards image taps to the shared SelectListener as a preview request.
 */
package app.album.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.lanvorio.mmcameracts.R;
import app.album.model.GalleryGuideInfo;
import app.lazyload.fragment.BaseRecyclerAdapter;

public final class PhotoHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView imageView;
    public final SelectListener selectListener;
    public final TextView tvSample;

    public PhotoHolder(View v, SelectListener selectListener) {
        super(v);
        this.selectListener = selectListener;
        imageView = (ImageView) v.findViewById(R.id.image_view);
        tvSample = (TextView) v.findViewById(R.id.tv_sample);
    }

    /**
     * i is the position passed to onPreview; FIT_CENTER scales the icon so all of it stays visible
     * inside the cell.
     */
    public final void bind(GalleryGuideInfo info, int i) {
        TextView textView = tvSample;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
        ImageView imageView2 = imageView;
        if (imageView2 != null) {
            imageView2.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView2.setImageResource(info.getIconRes());
            // Only the image takes taps, not the whole cell, and with a null listener a tap does
            // nothing.
            imageView2.setOnClickListener(v -> {
                SelectListener selectListener = this.selectListener;
                if (selectListener != null) {
                    selectListener.onPreview(new ArrayList(), i);
                }
            });
        }
    }
}
