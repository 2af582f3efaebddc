package app2.common.AdConfigProxy.AdConfigProxy;

/**
 * The name of the app's own folder under Pictures, where saved pictures go.
 */
public final class AlbumFolderName {
    public static final String ALBUM_NAME = "MMCamera";

    private AlbumFolderName() {
    }

    public static String getAlbumName() {
        return ALBUM_NAME;
    }
}
