package app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import app.data.db.model.AspectMatcher;

/**
 * The camera's zoom label. A pinch on the preview moves the zoom between 0 and the maximum that
 * the camera set, and the listener gets the new zoom; the label shows the zoom value (100 = 1x)
 * that the camera reports back.
 */
public class ZoomRender extends TextView {

    public interface OnZoomChangeListener {
        void onZoomStart();

        void onZoomChange(int zoom);

        void onZoomStop();
    }

    public int zoomMax;
    public int zoom;
    public float startZoom;
    public AspectMatcher aspectRatio;
    public OnZoomChangeListener listener;

    public ZoomRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomMax(int zoomMax) {
        this.zoomMax = zoomMax;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    /** Shows the zoom value, where 100 is 1x. */
    public void setZoomValue(int value) {
        setText(String.format(Locale.US, "%.1fx", value / 100f));
    }

    public void setAspectRatio(AspectMatcher ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setOnZoomChangeListener(OnZoomChangeListener listener) {
        this.listener = listener;
    }

    public void onScaleBegin(ScaleGestureDetector detector) {
        startZoom = zoom;
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onZoomStart();
        }
    }

    /** The pinch's span ratio since it began scales the zoom, kept within 0..zoomMax. */
    public void onScale(ScaleGestureDetector detector) {
        float scale = detector.getCurrentSpan() / Math.max(1f, detector.getPreviousSpan());
        startZoom = Math.max(0, Math.min(zoomMax, startZoom * scale + (scale - 1f) * zoomMax / 4f));
        int next = Math.round(startZoom);
        if (next != zoom) {
            zoom = next;
            if (listener != null) {
                listener.onZoomChange(zoom);
            }
        }
    }

    public void onScaleEnd(ScaleGestureDetector detector) {
        if (listener != null) {
            listener.onZoomStop();
        }
    }
}
