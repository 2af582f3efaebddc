/*
 * Holds the camera tile. bind sets a click listener on its image that calls the listener's
 * onClick, and a null listener makes the click do nothing.
 */
package app.album.ui;

import android.view.View;
import android.widget.ImageView;

import app.gallery.core.album.R;
import app.lazyload.fragment.BaseRecyclerAdapter;

public final class PictureViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    public final ImageView imageView;
    public final AlbumGridListener maskLayer;

    public PictureViewHolder(View v, AlbumGridListener maskLayer) {
        super(v);
        this.maskLayer = maskLayer;
        imageView = v.findViewById(R.id.image_view);
    }

    public static final void onImageClick(PictureViewHolder this0, View view) {
        AlbumGridListener maskLayer = this0.maskLayer;
        if (maskLayer != null) {
            maskLayer.onClick();
        }
    }

    public final void bind() {
        if (imageView != null) {
            // The listener is reset on every bind, which is safe because the holder is reused.
            imageView.setOnClickListener(view -> onImageClick(this, view));
        }
    }

}
