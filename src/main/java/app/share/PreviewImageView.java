package app.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A two-sided template picture: it shows the template's cover, and keeps the address of its
 * original picture, the other side. Checked marks the card the user picked last. Bound from
 * setPreview until release.
 */
public class PreviewImageView extends AppCompatImageView {
    public String previewUrl;
    public String coverUrl;
    public boolean bound;

    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isBound() {
        return bound;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    public void setPreview(String previewUrl, String coverUrl, int width, int height) {
        this.previewUrl = previewUrl;
        this.coverUrl = coverUrl;
        bound = true;
        Glide.with(getContext()).load(coverUrl).override(width, height).into(this);
    }

    public void release() {
        Glide.with(getContext()).clear(this);
        previewUrl = null;
        coverUrl = null;
        bound = false;
    }
}
