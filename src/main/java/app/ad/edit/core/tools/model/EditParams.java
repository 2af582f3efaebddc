/*
 * Mutable holder for offsets, scales, highlights, alpha and a duration, with a check for whether
 * any field has left its default.
 */
package app.ad.edit.core.tools.model;

import androidx.annotation.NonNull;

public class EditParams {
    public float offsetX = 0f; public float scaleX = 1f;
    public float offsetY = 0f; public float scaleY = 1f;
    /**
     * durationMs starts at 5000, not zero, and isChanged treats 5000 as unchanged.
     */
    public float highlights = 0f; public float durationMs = 5000f; public float alpha = 0f;

    @NonNull @Override public String toString() { return super.toString(); }

    // True when any value differs from its default.
    public boolean isChanged() {
        // The float comparison is exact, so a scale of 1.0000001 counts as changed.
        return offsetX != 0f || scaleX != 1f || offsetY != 0f || scaleY != 1f || highlights != 0f
                || durationMs != 5000f || alpha != 0f;
    }
}
