package app.net.codec2;

/** Held by SeekBarAdjuster and handed out by its getter. */
public class AdCache {
}
