package ad.gromore;

import android.widget.ImageView;

public final class NativeAdImageHolder extends AdViewHolder {
    public ImageView imageView;

    public NativeAdImageHolder() {
        super(null);
    }

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
