package app.crash2;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import app.camera.core.StringDecoder;
import app.crash.core.CrashBase;
import app.crash.core.CrashReport;

import java.io.File;

public class StorageInfoReporter extends CrashBase {
    public static String formatBytes(long bytes) {
        String postfix = null;
        long sizeLong = bytes;
        if (sizeLong >= 1024) {
            postfix = StringDecoder.decode("");
            sizeLong = sizeLong / 1024;
            if (sizeLong >= 1024) {
                postfix = StringDecoder.decode("");
                sizeLong = sizeLong / 1024;
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(sizeLong));
        if (postfix != null) {
            resultBuffer.append(postfix);
        }
        return resultBuffer.toString();
    }

    public static String getInternalTotalSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return formatBytes(((Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : (long) stat.getBlockSize()))
                * ((Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : (long) stat.getBlockCount())));
    }

    public static String getExternalAvailableSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            return formatBytes(((Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : (long) stat.getBlockSize()))
                    * ((Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : (long) stat.getAvailableBlocks())));
        } else {
            return null;
        }
    }

    public static String getExternalTotalSize() {
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            return formatBytes(((Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : (long) stat.getBlockSize()))
                    * ((Build.VERSION.SDK_INT >= 18 ? stat.getBlockCountLong() : (long) stat.getBlockCount())));
        } else {
            return null;
        }
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(StringDecoder.decode(""));
    }

    public static String getInternalAvailableSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        return formatBytes(((Build.VERSION.SDK_INT >= 18 ? stat.getBlockSizeLong() : (long) stat.getBlockSize()))
                * ((Build.VERSION.SDK_INT >= 18 ? stat.getAvailableBlocksLong() : (long) stat.getAvailableBlocks())));
    }

    @Override
    public void onCrash(CrashReport report, Thread crashThread, Throwable throwable) {
        CrashReport.ReportFields fields = report.getReportFields();
        fields.put(StringDecoder.decode(""), getInternalAvailableSize());
        fields.put(StringDecoder.decode(""), getInternalTotalSize());
        fields.put(StringDecoder.decode(""), getExternalAvailableSize());
        fields.put(StringDecoder.decode(""), getExternalTotalSize());
    }
}
