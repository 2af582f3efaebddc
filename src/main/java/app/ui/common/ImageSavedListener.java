package app.ui.common;

/** A context that wants to hear of an image that MediaSaver registered. */
public interface ImageSavedListener {
    void notifySaved(String path, int width, int height);
}
