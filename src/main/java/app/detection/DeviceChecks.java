/*
 * Static probes of the process and its install, each returning true when something looks off and
 * false both on a clean result and on any caught exception. Two of them test
 * DetectionStrings.mapsMarkers, one against the files directory path and one against
 * /proc/self/maps, so editing that array changes both.
 */
package app.detection;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.strings.DetectionStrings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class DeviceChecks {

    /**
     * This is a substring match, so a marker anywhere in the absolute path counts. A null context
     * throws inside the try and yields false.
     */
    public static boolean hasSuspiciousPath(Context context) {
        try {
            String path = context.getFilesDir().getPath();
            for (String marker : DetectionStrings.mapsMarkers) {
                if (path.contains(marker)) {
                    return true;
                }
            }
            return false;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isUidAbnormal() {
        try {
            int uid = android.os.Process.myUid();
            // Android keeps the user id in uid / 100000. So 10123 gives 0 and false, while 1010123
            // gives 10 and true.
            return uid / 100000 != 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean hasDuplicatePackage(Context context) {
        if (context == null) {
            return false;
        }
        try {
            String packageName = context.getPackageName();
            int count = 0;
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (packageName.equals(info.packageName)) {
                    count++;
                }
            }
            // Zero or one matching entry passes; two or more are reported.
            return count > 1;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean hasServiceManagerHook() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            // If getService returns null, the getClass call throws, and the catch reports false
            // rather than a detection.
            Object service = getService.invoke(serviceManager.newInstance(), "phone");
            String className = service.getClass().getName();
            return !"android.os.BinderProxy".equals(className);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns on the first line that holds any marker, or false at end of file. The finally block
     * closes the reader on every exit, including the early returns.
     */
    public static boolean hasMarkerInMaps() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return false;
                }
                for (String marker : DetectionStrings.mapsMarkers) {
                    if (line.contains(marker)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
