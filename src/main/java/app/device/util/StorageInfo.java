package app.device.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

import app.camera.core.StringDecoder;

public class StorageInfo {

    public static long parseLongToken(String colonLine) {
        return new Scanner(colonLine).useDelimiter(StringDecoder.decode("")).nextLong();
    }

    public static long getAvailableStorage() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        final long blockSize = statFs.getBlockSize();
        return statFs.getAvailableBlocks() * blockSize;
    }

    public static long[] readMemInfo() {
        long memTotal = 0L;
        long sysTotal = 0L;
        long buffers = 0L;
        long cached = 0L;
        BufferedReader bis = null;
        try {
            bis = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))));

            String line;
            while ((line = bis.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(StringDecoder.decode(""))) {
                    memTotal = (parseLongToken(line) * unitMultiplier(line));
                    continue;
                }
                if (line.startsWith(StringDecoder.decode(""))) {
                    sysTotal = (parseLongToken(line) * unitMultiplier(line));
                    continue;
                }
                if (line.startsWith(StringDecoder.decode(""))) {
                    buffers = (parseLongToken(line) * unitMultiplier(line));
                    continue;
                }
                if (line.startsWith(StringDecoder.decode(""))) {
                    cached = (parseLongToken(line) * unitMultiplier(line));
                }
            }
        } catch (Exception ex) {
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new long[] {memTotal, buffers + cached + sysTotal};
    }

    public static long unitMultiplier(String line) {
        String upLine = line.toUpperCase(Locale.US);
        if (upLine.endsWith(StringDecoder.decode(""))) {
            return 1024L;
        }
        if (upLine.endsWith(StringDecoder.decode(""))) {
            return 1024L * 1024L;
        }
        if (upLine.endsWith(StringDecoder.decode(""))) {
            return 1024L * 1024L * 1024L;
        }
        return 1L;
    }

    public static long getTotalMemory() {
        return MemoryInfo.getTotalMemory();
    }
}
