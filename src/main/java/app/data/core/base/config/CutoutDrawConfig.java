package app.data.core.base.config;

/** The cutout drawing view's settings: whether strokes may reach past the photo's edges. */
public class CutoutDrawConfig {
    public boolean drawableOutside;
}
