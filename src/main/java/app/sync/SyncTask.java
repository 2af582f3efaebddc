package app.sync;

import app.camera.core.StringDecoder;
import app.info.VersionInfo;

public class SyncTask extends AbstractSyncTask {


    public static SyncTask create() {
        return new SyncTask();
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
        return 6;
    }

}
