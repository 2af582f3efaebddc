/*
 * Holds the preview's state in fields that other code sets. Each setter redraws or lays out again
 * only what its value touches, and saveState writes the filter id and rotation into a bundle.
 */
package com.abc.camera.view.render;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.camera.core.base.render.RendererHost;
import app.cartoon.filter.Filter;
import app.data.db.model.AspectMatcher;

/**
 * The layer over the camera preview that carries the chosen filter, the preview's aspect ratio and
 * the icon rotation, and asks its provider to switch camera, go back or finish.
 */
public class FilterRenderer extends FrameLayout {

    public interface ExtrasProvider {
        boolean switchCamera();

        void onFinish();

        boolean onBackPressed();
    }

    public RendererHost host;
    public ExtrasProvider provider;
    public Filter filter;
    public AspectMatcher aspectRatio;
    public int currentRotation;

    public FilterRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the provider is used, since until then host and provider are null.
     */
    public void init(RendererHost host, ExtrasProvider provider) {
        this.host = host;
        this.provider = provider;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
        invalidate();
    }

    public void setAspectRatio(AspectMatcher aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * Rotates only the children present now, so a child added later keeps rotation 0 until the
     * next call.
     */
    public void setCurrentRotation(int rotation) {
        currentRotation = rotation;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setRotation(rotation);
        }
    }

    /**
     * INVISIBLE keeps the layer's space in the layout and all its fields, so nothing is freed
     * here.
     */
    public void onRelease() {
        setVisibility(INVISIBLE);
    }

    public void saveState(Bundle outState) {
        // With no filter chosen the bundle gets no filterId key, so a reader must handle its
        // absence; the rotation is always saved.
        if (filter != null) {
            outState.putInt("filterId", filter.id);
        }
        outState.putInt("iconRotation", currentRotation);
    }
}
