package app.surface.render;

public interface ToastUtil {
    void drawBlurred();

    boolean drawFrame();

    long getInterval();

    void recycle();
}
