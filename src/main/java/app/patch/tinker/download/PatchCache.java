package app.patch.tinker.download;

import java.io.File;

import app.common.util.AppInfoFacade;
import app.core.patch.download.PatchManager;

/** The downloaded patch files: once Tinker is installed, files left from an earlier download go. */
public final class PatchCache {

    private PatchCache() {
    }

    public static void clear() {
        File[] files = PatchManager.getPatchDir(AppInfoFacade.getContext()).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
