/*
 * Takes bitmaps that Glide finishes loading and shows them in the fragment's preview view, not in
 * the view passed to the constructor. If animation is on, the image grows in with a short scale
 * animation.
 */
package app.camera.page;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide Bitmap 回调处理
 */
public class FadeBitmapTarget extends BitmapImageViewTarget {
    /**
     * When true, setResource runs the grow-in animation after setting the bitmap. When false, the
     * bitmap simply appears.
     */
    public final boolean animate;

    public final CameraFragment fragment;

    public FadeBitmapTarget(CameraFragment fragment, ImageView view, boolean animate) {
        super(view);
        this.fragment = fragment;
        this.animate = animate;
    }

    @Override
    public void setResource(Bitmap resource) {
        CameraFragment.getPreviewView(fragment).setVisibility(View.VISIBLE);
        CameraFragment.getPreviewView(fragment).setImageBitmap(resource);
        if (animate) {
            CameraFragment.getPreviewView(fragment).setVisibility(View.INVISIBLE);
            // Scales both axes from 0 to 1 around the view's centre (pivot 0.5 relative to itself)
            // and plays once over 200 ms.
            ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
            animation.setDuration(200);
            animation.setRepeatCount(0);
            CameraFragment.getPreviewView(fragment).startAnimation(animation);
            CameraFragment.getPreviewView(fragment).setVisibility(View.VISIBLE);
        }
    }
}
