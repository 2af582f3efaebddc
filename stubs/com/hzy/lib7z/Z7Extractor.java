// Stand-in for the 7z extractor of the lib7z Android library (com.hzy.lib7z), which no registry
// serves; it reads the archive with Apache Commons Compress.
package com.hzy.lib7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

/** Extracts a 7z archive into a folder on the calling thread, then tells the callback. */
public final class Z7Extractor {

    public static final int ERROR_NO_ARCHIVE = 1;
    public static final int ERROR_EXTRACT = 2;

    /**
     * Writes each entry of archivePath under outDir. An existing file is replaced only when
     * overwrite is set; deleteSource removes the archive after a successful extraction.
     */
    public static void extract7z(String archivePath, String outDir, IExtractCallback callback, boolean deleteSource, boolean overwrite) {
        File archive = archivePath == null ? null : new File(archivePath);
        if (archive == null || !archive.isFile()) {
            if (callback != null) {
                callback.onError(ERROR_NO_ARCHIVE, "no archive: " + archivePath);
            }
            return;
        }
        try (SevenZFile sevenZFile = SevenZFile.builder().setFile(archive).get()) {
            File root = new File(outDir);
            root.mkdirs();
            byte[] buffer = new byte[8192];
            SevenZArchiveEntry entry;
            while ((entry = sevenZFile.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                if (target.exists() && !overwrite) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZFile.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onError(ERROR_EXTRACT, String.valueOf(e.getMessage()));
            }
            return;
        }
        if (deleteSource) {
            archive.delete();
        }
        if (callback != null) {
            callback.onSucceed();
        }
    }
}
