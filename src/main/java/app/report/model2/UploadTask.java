package app.report.model2;

import java.util.List;

public interface UploadTask {
    void prepare();

    byte getBaseUrl();

    int getRequestCount();

    String getPath();

    boolean isEnabled();

    List<ReportPayload> getPayloads();
}
