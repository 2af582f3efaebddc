package app.camera.base.ui.filter.shutter.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a filter's preview picture (a url or a file path) in an image view.
 */
public final class FilterPreviewLoader {
    private FilterPreviewLoader() {
    }

    public static void display(String previewUrl, ImageView view) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(previewUrl).into(view);
    }
}
