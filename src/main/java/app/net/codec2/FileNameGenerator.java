package app.net.codec2;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.camera.core.StringDecoder;
import app.device.util.MemoryInfo;

public class FileNameGenerator {

    public static final Pattern FILE_NAME_PATTERN =
            Pattern.compile(StringDecoder.decode(""), Pattern
                    .CASE_INSENSITIVE);

    public static String getPrimaryPath(Context context) {
        for (MemoryInfo.Volume volume : MemoryInfo.getVolumes(context)) {
            if (volume.type == MemoryInfo.Volume.VolumeType.PRIMARY)
                return volume.path;
        }
        return null;
    }

    public static String getSecondaryPath(Context context) {
        for (MemoryInfo.Volume volume : MemoryInfo.getVolumes(context)) {
            if (volume.type == MemoryInfo.Volume.VolumeType.SECONDARY)
                return volume.path;
        }
        return null;
    }

    /*
     * Builds the file name a download is saved under.
     */
    public static String generateFileName(String url, String contentDisposition, String contentType) {
        return resolveFileName(url, contentDisposition, contentType);
    }

    /*
     * Pulls a file name out of the given value
     * @param contentDisposition
     * @return the file name or null if none is found
     */
    public static String extractName(String contentDisposition) {
        try {
            Matcher m = FILE_NAME_PATTERN.matcher(contentDisposition);
            if (m.find()) {
                return m.group(2);
            }
            Pattern p = Pattern.compile(StringDecoder.decode(""));
            m = p.matcher(contentDisposition);
            if (m.find()) {
                return m.group(1);
            }
        } catch (IllegalStateException ex) {
            // This function is defined as returning null when it can't parse the header
        }
        return null;
    }

    /*
     * Takes the name from contentDisposition, else from the last path segment of the url,
     * else a default one, and replaces its extension when it does not fit the mime type.
     *
     * @param url the url being downloaded from
     * @param contentDisposition the content-disposition http header
     * @return filename
     */
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        String filename = null;
        boolean keepName = false;
        if (contentDisposition != null) {
            filename = extractName(contentDisposition);
            if (filename != null) {
                keepName = contentDisposition.contains(StringDecoder.decode(""));
                int index = filename.lastIndexOf('/') + 1;
                if (index > 0) {
                    filename = filename.substring(index);
                }
            }
        }
        if (filename == null) {
            url = Uri.decode(url);
            if (url != null) {
                int queryIndex = url.indexOf('?');
                if (queryIndex > 0) {
                    url = url.substring(0, queryIndex);
                }
                if (!url.endsWith(StringDecoder.decode(""))) {
                    int index = url.lastIndexOf('/') + 1;
                    if (index > 0) {
                        filename = url.substring(index);
                    }
                }
            }
        }
        if (filename == null) {
            filename = StringDecoder.decode("");
        }
        int lastDotIndex = filename.lastIndexOf('.');
        String extension = null;
        if (lastDotIndex < 0) {
            if (mimeType != null) {
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    extension = StringDecoder.decode("") + extension;
                }
            }
            if (extension == null) {
                if (mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith(StringDecoder.decode(""))) {
                    extension = mimeType.equalsIgnoreCase(StringDecoder.decode("")) ? StringDecoder.decode("")
                            : StringDecoder.decode("");
                } else {
                    extension = StringDecoder.decode("");
                }
            }
        } else {
            if (mimeType != null) {
                if (keepName || StringDecoder.decode("").equals(mimeType)
                        || StringDecoder.decode("").equals(mimeType)) {
                    return filename;
                }
                String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filename.substring(lastDotIndex + 1));
                if (typeFromExt != null && !typeFromExt.equalsIgnoreCase(mimeType)) {
                    String mappedExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (mappedExt != null) {
                        if (filename.substring(lastDotIndex + 1).equals(StringDecoder.decode("")) && mappedExt.equals(StringDecoder.decode(""))) {
                            extension = null;
                        } else {
                            extension = StringDecoder.decode("") + mappedExt;
                        }
                    }
                }
            }
            if (extension == null) {
                extension = filename.substring(lastDotIndex);
            }
            filename = filename.substring(0, lastDotIndex);
        }
        return filename + extension;
    }

    public static boolean isExternalStorageReady(Context context) {
        String primaryPath = getPrimaryPath(context);
        if (TextUtils.isEmpty(primaryPath))
            return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] files = context.getExternalFilesDirs(null);
            if (files != null) {
                for (File file : files) {
                    if (file != null && file.getAbsolutePath().contains(primaryPath)) {
                        String storageState = StringDecoder.decode("");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            storageState = Environment.getExternalStorageState(file);
                        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            storageState = Environment.getStorageState(file);
                        if (storageState.equals(StringDecoder.decode("")))
                            return true;
                    }
                }
            }
        } else {
            return true;
        }
        return false;
    }
}
