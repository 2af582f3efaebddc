package app.surface.render;

/**
 * A source of frames that {@link DrawThread} drives: it asks whether the source is ready, updates it
 * every frame, waits {@link #getDelay()} before releasing it, then recycles it.
 */
public interface FrameSource {
    boolean isReady();

    void update();

    long getDelay();

    void recycle();

    boolean onDraw();

    long getUpdateInterval();
}
