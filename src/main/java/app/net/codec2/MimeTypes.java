package app.net.codec2;

import android.webkit.MimeTypeMap;

/** The media type of a file, from its extension. */
public final class MimeTypes {

    public static String getLabel(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }
}
