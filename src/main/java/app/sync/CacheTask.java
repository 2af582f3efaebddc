package app.sync;

import app2.codec.text.util.StringDecoder;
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
