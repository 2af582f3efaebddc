package ad.gromore;

import android.widget.ImageView;

public final class ImageViewHolder extends AdViewHolder {
    public ImageView topImage;
    public ImageView bottomImage;
    public ImageView middleImage;

    public ImageViewHolder() {
        super(null);
    }

    public final void setBottomImage(ImageView imageView) {
        this.bottomImage = imageView;
    }

    public final ImageView getTopImage() {
        return topImage;
    }

    public final ImageView getBottomImage() {
        return bottomImage;
    }

    public final void setMiddleImage(ImageView imageView) {
        this.middleImage = imageView;
    }

    public final ImageView getMiddleImage() {
        return middleImage;
    }

    public final void setTopImage(ImageView imageView) {
        this.topImage =imageView;
    }
}
