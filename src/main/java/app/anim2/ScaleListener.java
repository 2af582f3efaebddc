/*
 * Reports the start, changes and end of a scale gesture as ints.
 */
package app.anim2;

/**
 * 缩放监听器
 */
public interface ScaleListener {
    public void onScaleStart();

    public void onScaleChanged(int scale);

    public void onScaleEnd(int scale);
}
