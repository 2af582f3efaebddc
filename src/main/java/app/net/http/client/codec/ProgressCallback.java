/*
 * Callback reporting an item's progress by id, as current out of total.
 */
package app.net.http.client.codec;

public interface ProgressCallback {
    void onProgress(String id, long current, long total);
}
