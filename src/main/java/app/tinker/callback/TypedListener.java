package app.tinker.callback;

/**
 * Adds scheduleCheck to the file callback; T is unused by these methods.
 */
public interface TypedListener<T> extends DownloadCallback {

  void scheduleCheck();
}
