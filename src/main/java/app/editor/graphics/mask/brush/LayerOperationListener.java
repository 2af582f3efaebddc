/*
 * Callback contract through which a layer view reports layer events: adding, selecting, moving,
 * transforming, reordering, editing and removing. Most events carry a @NonNull Layer. The
 * exceptions are onLayerAction and onLayerChanged, whose layer may be null, and the two whole-list
 * events, which take none.
 */
package app.editor.graphics.mask.brush;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.graphics.mask.brush.layer.Layer;

public interface LayerOperationListener {
    void onLayerAdded(@NonNull Layer layer);

    void onLayerSelected(@NonNull Layer layer);

    void onLayerMoved(@NonNull Layer layer);

    void onLayersCleared();

    void onLayerRotated(@NonNull Layer layer);

    void onLayerScaled(@NonNull Layer layer);

    void onLayerFlipped(@NonNull Layer layer);

    void onLayerDragStart(@NonNull Layer layer);

    void onLayerDragEnd(@NonNull Layer layer);

    /**
     * The meaning of the action code is not defined here, and the layer may be null.
     */
    void onLayerAction(int action, @Nullable Layer layer);

    void onLayerTouched(@NonNull Layer layer);

    void onLayerRemoved(@NonNull Layer layer);

    /**
     * Nullable, unlike onLayerEdited and the other single-layer events.
     */
    void onLayerChanged(@Nullable Layer layer);

    void onLayersChanged();

    void onLayerBringFront(@NonNull Layer layer);

    void onLayerSendBack(@NonNull Layer layer);

    void onLayerDeleted(@NonNull Layer layer);

    void onLayerEdited(@NonNull Layer layer);
}
