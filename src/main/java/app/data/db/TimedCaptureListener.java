package app.data.db;

import app.model2.Article;

/**
 * Told of a timed capture of the camera view: when its countdown begins, when it is called off,
 * and of each photo saved.
 */
public abstract class TimedCaptureListener {
    public abstract void onCaptureBegin();

    public abstract void onCaptureEnd();

    public abstract void onImageSaved(Article article);
}
