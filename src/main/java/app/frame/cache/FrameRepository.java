package app.frame.cache;

import java.io.File;
import java.nio.charset.StandardCharsets;

import app.camera.MediaFileUtils;
import app.common.util.AppInfoFacade;
import app.net.http.base.encrypt.Md5Utils;

/** Where the photo frames lie on disk: each frame zip url has its own folder under the store folder. */
public final class FrameRepository {

    private FrameRepository() {
    }

    /** The folder of the frame downloaded from this zip url (its "frame" file and config.json lie in it). */
    public static File getFrameDir(String zipUrl) {
        File root = new File(MediaFileUtils.getStoreDownRoot(AppInfoFacade.getContext()), "frame");
        return new File(root, Md5Utils.getDataMd5(zipUrl.getBytes(StandardCharsets.UTF_8)));
    }
}
