package app.sync;

import app.camera.core.StringDecoder;
import app.info.VersionInfo;

public class CacheTask extends UploadWorker {

    public static CacheTask newInstance() {
        return new CacheTask();
    }

    @Override
    public String getFileName() {
        return VersionInfo.getPrefix() + StringDecoder.decode("") + StringDecoder.decode("");
    }

    @Override
    public String getThreadName() {
        return StringDecoder.decode("");
    }

    @Override
    public int getType() {
        return 0;
    }
}
