/*
 * Keeps the filter layer built by FilterManager as one of the view's items and forwards size
 * changes to every item. setFilter removes and releases the current layer, creates a new one, adds
 * it and starts the view only when creation returns non-null, then notifies in every case.
 * setProgress turns a 0–100 value into the layer's strength.
 */
package app.anim2;

import android.content.Context;

import java.util.Objects;

import app.cartoon.filter.Filter;
import app.cartoon.filter.FilterManager;
import app.cartoon.filter.layer.MaskLayer;
import app.render.CameraViewBase;

public final class AdCache extends CameraViewBase {

    public MaskLayer controller;

    @Override
    public void onSizeChanged(int width, int height) {
        // Every item is cast to MaskLayer, so the list must hold only MaskLayer instances.
        int index = 0;
        int length = getItems().size() - 1;
        if (length >= 0) {

            do {
                ((MaskLayer) getItems().get(index++)).onSizeChanged(width, height);
            } while (index <= length);
        }
    }

    public final void setFilter(Context context, Filter filter) {
        if (this.controller != null) {
            if (!getItems().isEmpty() && getItems().size() > 0) {
                MaskLayer current = this.controller;
                getItems().remove(current);
            }

            MaskLayer previous = this.controller;
            if (previous != null) {
                previous.release();
            }
        }

        this.controller = null;
        Objects.requireNonNull(context);
        MaskLayer created = FilterManager.INSTANCE.createController(context, filter);
        this.controller = created;
        if (created != null) {
            this.addItem(created);
            this.start();
        }

        this.notifyChanged();
    }

    public final void setProgress(int progress) {
        MaskLayer current = this.controller;
        if (current != null) {
            // Example: progress 75 becomes strength 0.75; values outside 0–100 pass through
            // unclamped.
            current.setStrength((float) progress / 100.0F);
        }
    }
}
