package app.crash2;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;

import app.camera.core.StringDecoder;
import app.crash.core.CrashBase;
import app.crash.core.CrashReport;

import java.io.IOException;

public class MemoryDumpHandler extends CrashBase {
    private final static int INSUFFICIENT_PATCH_INTERNAL_STORAGE = 100 * 1024 * 1024;

    public static long getAvailableInternalBytes() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        } else {
            return (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
        }
    }

    public static String formatSize(long sizeBytes){
        String postfix = null;
        long tmpSize = sizeBytes;
        if(tmpSize >= 1024){
            postfix = StringDecoder.decode("");
            tmpSize = tmpSize / 1024;
            if(tmpSize >= 1024){
                postfix = StringDecoder.decode("");
                tmpSize = tmpSize / 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(tmpSize));

        if(postfix != null){
            resultBuffer.append(postfix);
        }
        return resultBuffer.toString();
    }

    public static boolean isHprofName(String name) {
        return StringDecoder.decode("").equals(name);
    }

    @Override
    public void onCrash(CrashReport report, Thread crashThread, Throwable throwable) {
        Runtime runtime = Runtime.getRuntime();
        long usedMemory = runtime.totalMemory() - runtime.freeMemory();
        long maxMemory = runtime.maxMemory();

        report.getReportFields().put(StringDecoder.decode(""), MemoryDumpHandler.formatSize(usedMemory));
        report.getReportFields().put(StringDecoder.decode(""), MemoryDumpHandler.formatSize(maxMemory));

        try {
            long sdAvailSize = getAvailableInternalBytes();
            boolean allowDump = (throwable instanceof OutOfMemoryError) && (sdAvailSize > (usedMemory + INSUFFICIENT_PATCH_INTERNAL_STORAGE));
            if (allowDump) {
                Debug.dumpHprofData(report.getDumpDir().getFile(StringDecoder.decode("")).getAbsolutePath());
                report.putField(StringDecoder.decode(""), CrashReport.ReportType.HPROF);
            }
        } catch (IOException e) {
        }
    }
}
