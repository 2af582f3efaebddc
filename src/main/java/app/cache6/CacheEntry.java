package app.cache6;

import java.io.File;

import app.common.util.AppInfoFacade;

/**
 * One cloud file: its name in the files directory.
 */
public final class CacheEntry {
    public String name;

    public CacheEntry(String name) {
        this.name = name;
    }

    /** The entry's file in the app's files directory (it may not exist yet). */
    public File getFile() {
        return new File(FileUtils.getFilesDirectory(AppInfoFacade.getContext()), name);
    }
}
