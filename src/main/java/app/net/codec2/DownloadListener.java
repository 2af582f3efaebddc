package app.net.codec2;

/** A task that SeekBarAdjuster keeps, in all or under a download id. */
public interface DownloadListener {
}
