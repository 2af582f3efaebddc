package ad.gromore;

import android.widget.ImageView;

public final class ImageHolder extends AdViewHolder {

    public ImageView imageView;

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageHolder() {
        super(null);
    }
}
