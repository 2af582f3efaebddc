/*
 * Static success and error callbacks whose empty bodies make every call a no-op.
 */
package app.camera;

public class AlbumBucketCallback {
    public static void onError(Throwable throwable) {
    }

    public static void onSuccess(String str, String str2) {
    }
}
