package app.tinker.callback;

/**
 * Identifies a download item by its address and the md5 of its content.
 */
public interface DownloadSpec {

  String getUrl();

  String getMd5();
}
