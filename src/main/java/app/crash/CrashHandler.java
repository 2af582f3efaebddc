package app.crash;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.camera.core.StringDecoder;
import app.crash.core.CrashCallback;
import app.reporter.ReportData;
import app.reporter.ReportFilter;

public class CrashHandler implements CrashCallback, Thread.UncaughtExceptionHandler {

    public final ReportFilter reportFilter;

    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler,
                        ReportFilter reportFilter) {
        this.defaultHandler = defaultHandler;
        this.reportFilter = reportFilter;
    }

    public static ReportData buildReport(@NonNull Thread t, @NonNull Throwable ex, boolean isMainThread) {
        String message;
        String className;

        Class<? extends Throwable> cls = ex.getClass();
        className = cls != null ? cls.getName() : null;
        message = ex.getMessage();
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        String stackTrace = errors.toString();
        String threadName = t.getName();

        List<String> causeClasses = new ArrayList<>();
        List<String> causeMessages = new ArrayList<>();

        // walk the cause chain, at most 11 levels deep
        int causeNumber = 0;
        while (ex != null && causeNumber <= 10) {
            causeNumber++;
            causeMessages.add(ex.getMessage());
            Class<? extends Throwable> causeClass = ex.getClass();
            if (causeClass != null) {
                String name = causeClass.getName();
                if (name != null) {
                    causeClasses.add(name);
                }
            }
            ex = ex.getCause();
        }

        return new CrashReport(orEmpty(message), orEmpty(className), orEmpty(stackTrace),
                               orEmpty(threadName), isMainThread,
                               causeMessages, causeClasses);
    }

    @NonNull
    public static String orEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable ex) {
        final ReportData reportData = buildReport(t, ex, Looper.getMainLooper().getThread() == t);
        if (reportFilter.accepts(reportData)) {
            Log.w(StringDecoder.decode(""), StringDecoder.decode("") + ex, ex);
            app.bundle.CrashHandler.reportCrash(ex);
            System.exit(0);
        } else {
            Log.v(StringDecoder.decode(""), StringDecoder.decode("") + ex);
            defaultHandler.uncaughtException(t, ex);
        }
    }

    public static class CrashReport implements ReportData {

        public final String message;

        public final String className;

        public final String stackTrace;

        public final String threadName;

        public final boolean isMainThread;

        public final List<String> causeMessages;

        public final List<String> causeClasses;

        public CrashReport(String message,
                           String className,
                           String stackTrace,
                           String threadName,
                           boolean isMainThread,
                           List<String> causeMessages,
                           List<String> causeClasses) {
            this.message = message;
            this.className = className;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.isMainThread = isMainThread;
            this.causeMessages = causeMessages;
            this.causeClasses = causeClasses;
        }

        @Override
        @NonNull
        public List<String> getCauseClasses() {
            return causeClasses;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("") + message + '\'' +
                StringDecoder.decode("") + className + '\'' +
                StringDecoder.decode("") + stackTrace + '\'' +
                StringDecoder.decode("") + threadName + '\'' +
                StringDecoder.decode("") + isMainThread +
                StringDecoder.decode("") + causeMessages +
                StringDecoder.decode("") + causeClasses +
                '}';
        }
    }

}
