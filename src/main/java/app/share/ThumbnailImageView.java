/*
 * Shows an image file as a square thumbnail loaded through Glide and records whether a load has
 * succeeded. setImage builds a request whose cache key includes the file's modification time, and
 * the shared listener sets imageLoaded once a resource arrives.
 */
package app.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import com.lanvorio.mmcameracts.R;

public class ThumbnailImageView extends AppCompatImageView {

    public ThumbnailImageView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Only ever set to true; nothing here resets it, so it stays true across later setImage calls.
     */
    public boolean imageLoaded = false;

    public boolean getImageLoadingStatus() {
        return this.imageLoaded;
    }

    /**
     * Returning false lets Glide continue its default handling of the image or the failure.
     */
    public RequestListener<Drawable> listener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
            imageLoaded = true;
            return false;
        }
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
            return false;
        }
    };

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // square view: height follows the measured width
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the offered size for EXACTLY and AT_MOST, and 0 under UNSPECIFIED.
        int size = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    public void setImage(String path) {
        // the file's modification time keys the cache so edited files are reloaded
        String lastModified = String.valueOf(new File(path).lastModified());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_background)
                .signature(new ObjectKey(lastModified))
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // The application context ties the request to the app's lifecycle; override decodes at 200
        // by 200 pixels, and into(this) replaces any earlier request on this view.
        Glide.with(getContext().getApplicationContext())
                .load(path)
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(options)
                .dontAnimate()
                .override(200, 200)
                .listener(this.listener)
                .into(this);
    }
}
