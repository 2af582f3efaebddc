package app.filter.settings;

/** What a layer of the renderer holds: a common layer, the background, the magnifier or the watermark; None for none of them. */
public enum LayerType {
    Common, Background, Magnifier, Watermark, None
}
