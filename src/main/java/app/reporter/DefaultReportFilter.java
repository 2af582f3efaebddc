package app.reporter;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import app.camera.core.StringDecoder;

public class DefaultReportFilter implements ReportFilter {

    @Override
    public boolean accepts(@NonNull ReportData reportData) {
        Log.w(StringDecoder.decode(""), StringDecoder.decode("") + reportData);

        for (String causeClass : reportData.getCauseClasses()) {
            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

            if (causeClass.equals(StringDecoder.decode(""))) {
                return true;
            }

        }

        return false;
    }

    @Override
    public boolean writeStreamTo(final @NonNull InputStream is, @Nullable String uuid) throws IOException {
        //do nothing
        return true;
    }


}
