package app.tinker.callback;

/**
 * Identifies a download item by a key and a label.
 */
public interface DownloadSpec {

  String getKey();

  String getLabel();
}
