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
        showingPreview = false;
        Glide.with(getContext()).load(coverUrl).override(width, height).into(this);
    }

    /** Turns the picture between its two sides every FLIP_MS until paused. */
    public void playPreview() {
        if (!bound || playing) {
            return;
        }
        playing = true;
        postDelayed(flip, FLIP_MS);
    }

    /** Stops turning; with reset the cover side is shown again. */
    public void pausePreview(boolean reset) {
        playing = false;
        removeCallbacks(flip);
        if (reset && bound && showingPreview) {
            showingPreview = false;
            Glide.with(getContext()).load(coverUrl).into(this);
        }
    }

    public boolean isPlayingPreview() {
        return playing;
    }

    private static final long FLIP_MS = 1500L;
    private boolean playing;
    private boolean showingPreview;
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            showingPreview = !showingPreview;
            Glide.with(getContext()).load(showingPreview ? previewUrl : coverUrl).into(PreviewImageView.this);
            postDelayed(this, FLIP_MS);
        }
    };

    public void release() {
        pausePreview(false);
        Glide.with(getContext()).clear(this);
        previewUrl = null;
        coverUrl = null;
        bound = false;
    }
}
