package app.common.base.media.format;

import android.content.Context;
import android.text.format.Formatter;

/**
 * Sizes of media files as text.
 */
public final class FileSizeFormatter {
    private FileSizeFormatter() {
    }

    /** The size in bytes as short text in the context's locale, e.g. "1.2 MB". */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }
}
