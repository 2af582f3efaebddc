package app.sync;

import app.camera.core.StringDecoder;
import app.info.VersionInfo;

public class ImageTask extends AbstractSyncTask {


    public static ImageTask create() {
        return new ImageTask();
    }

    @Override
    public String getFileName() {
        return VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    }

    @Override
    public String getUrl() {
        return StringDecoder.decode("");
    }

    @Override
    public String getThreadName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 5;
    }
}
