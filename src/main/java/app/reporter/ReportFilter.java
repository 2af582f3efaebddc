package app.reporter;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public interface ReportFilter {

    @AnyThread
    boolean accepts(@NonNull ReportData reportData);


    @AnyThread
    boolean writeStreamTo(@NonNull InputStream inputStream, @Nullable String uuid) throws IOException;

}
