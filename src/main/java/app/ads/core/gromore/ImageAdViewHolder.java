package app.ads.core.gromore;

import android.widget.ImageView;

import ad.gromore.AdViewHolder;

public final class ImageAdViewHolder extends AdViewHolder {

    public ImageView imageView;

    public ImageAdViewHolder() {
        super(null);
    }

    public final ImageView getImageView() {
        return imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

}
