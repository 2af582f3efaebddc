/*
 * Card that shows a cover bitmap scaled to the card's width, resizes an overlay view to the same
 * height, and shows a placeholder view once the bitmap is set.
 */
package app.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import common.widget.frame.OverlayView;

import com.lanvorio.mmcameracts.R;

public class CoverCardView extends FrameLayout {

    public ImageView imageView;
    public OverlayView gridView;
    public View placeholderView;

    public CoverCardView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Height is the view width times the bitmap's aspect ratio, in integer math. A 1080px-wide
        // card with a 2000x1500 bitmap gives 1080*1500/2000 = 810; before layout getWidth() is 0,
        // so the height becomes 0.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // keep the bitmap's aspect ratio at this view's width
        int newHeight = getWidth() * height / width;
        // These casts require the image view's parent to be a RelativeLayout and the overlay's
        // parent to be a FrameLayout in the inflated layout.
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        imageParams.height = newHeight;
        imageView.setLayoutParams(imageParams);
        FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) gridView.getLayoutParams();
        gridParams.height = newHeight;
        gridView.setLayoutParams(gridParams);
        // The bitmap and the placeholder change 100 ms later on the image view's message queue,
        // not during this call.
        imageView.postDelayed(() -> {
            imageView.setImageBitmap(bitmap);
            placeholderView.setVisibility(View.VISIBLE);
        }, 100L);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.a8c, this);
        imageView = findViewById(R.id.afa);
        placeholderView = findViewById(R.id.ay6);
        gridView = findViewById(R.id.am8);
    }
}
