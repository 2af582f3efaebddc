package app.ui.option.panel.adjust.listener;

/**
 * Receives the blend panel's actions: close, apply, the chosen icon and the slider.
 */
public interface BlendPanelListener {
    void close();

    void commit();

    void select(int index);

    void onProgress(int progress);

    void onStartTouch();

    void onStopTouch();
}
