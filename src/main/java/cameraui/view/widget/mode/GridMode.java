package cameraui.view.widget.mode;

/** The guide lines over the camera preview: none, thirds, quarters or golden-ratio (phi) lines. */
public enum GridMode {
    OFF, DRAW_3X3, DRAW_4X4, DRAW_PHI
}
