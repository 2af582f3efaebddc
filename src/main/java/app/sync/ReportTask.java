package app.sync;

import app2.codec.text.util.StringDecoder;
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
