package com.bramerel.edit.gallery.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import lib.image.widget.zoom.touch.ResettableImageView;

/**
 * Full-screen picture: a single tap is reported; dragging it down moves it and fades the
 * background (alpha 255 at rest down to 0 at a full view height), and letting go past a quarter
 * of the height transforms it out, else it springs back.
 */
public class SmoothImageView extends ResettableImageView {
    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    public OnAlphaChangeListener alphaChangeListener;
    public OnSingleTapListener singleTapListener;
    public OnTransformOutListener transformOutListener;
    public final GestureDetector gestureDetector;
    public float downY;
    public boolean dragging;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) singleTapListener.onSingleTap();
                return true;
            }
        });
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        singleTapListener = listener;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        transformOutListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - downY;
                if (dy > 0 && getHeight() > 0) {
                    dragging = true;
                    setTranslationY(dy);
                    if (alphaChangeListener != null) {
                        alphaChangeListener.onAlphaChange((int) (255 * Math.max(0f, 1f - dy / getHeight())));
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getTranslationY() > getHeight() / 4f && transformOutListener != null) {
                        transformOutListener.onTransformOut();
                    } else {
                        resetImage();
                        if (alphaChangeListener != null) alphaChangeListener.onAlphaChange(255);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
