package app.sync;

import app.camera.core.StringDecoder;
import app.info.VersionInfo;

public class ReportTask extends UploadWorker {

    public static ReportTask newInstance() {
        return new ReportTask();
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
        return 1;
    }
}
