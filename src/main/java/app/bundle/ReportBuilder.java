/*
 * Creates a crash report bundle whose folder, named by the current time, sits in the in-progress
 * reports directory. It fills in the time, exception text, stack trace, device model and SDK
 * level.
 */
package app.bundle;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Starts the report of a crash with what every report holds. */
final class ReportBuilder {

    private ReportBuilder() {
    }

    static OfflineBundle build(Context context, Throwable ex) {
        long now = System.currentTimeMillis();
        OfflineBundle bundle = new OfflineBundle(new File(CacheFiles.getDir(context, false), "crash_" + now));
        StringWriter stack = new StringWriter();
        // A null ex gives an empty stack and the exception text "null".
        if (ex != null) {
            ex.printStackTrace(new PrintWriter(stack));
        }
        bundle.getReportFields().put("time", String.valueOf(now));
        bundle.getReportFields().put("exception", String.valueOf(ex));
        bundle.getReportFields().put("stack", stack.toString());
        bundle.getReportFields().put("model", Build.MODEL);
        bundle.getReportFields().put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return bundle;
    }
}
