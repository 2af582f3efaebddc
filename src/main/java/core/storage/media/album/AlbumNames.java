package core.storage.media.album;

import app.common.util.AppInfoFacade;

/** The name of the app's own folder in the shared Pictures and Movies collections. */
public final class AlbumNames {
    private AlbumNames() {
    }

    /** The app's label, e.g. "Pictures/<label>-Image" for its photos. */
    public static String getFolderName() {
        return String.valueOf(AppInfoFacade.getContext().getApplicationInfo().loadLabel(AppInfoFacade.getContext().getPackageManager()));
    }
}
