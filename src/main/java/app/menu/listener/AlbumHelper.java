/*
 * Static reset hook for an album fragment that leaves the fragment untouched.
 */
package app.menu.listener;

public final class AlbumHelper {
    public static void onReset(AlbumFragment fragment) {
    }
}
