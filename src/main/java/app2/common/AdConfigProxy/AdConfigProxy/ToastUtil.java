package app2.common.AdConfigProxy.AdConfigProxy;

/**
 * The name of the app's own folder under Pictures, where saved pictures go.
 */
public final class ToastUtil {
    public static final String ALBUM_NAME = "MMCamera";

    private ToastUtil() {
    }

    public static String getAlbumName() {
        return ALBUM_NAME;
    }
}
