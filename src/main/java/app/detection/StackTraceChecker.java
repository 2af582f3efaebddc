/*
 * Inspects the running process for signs of runtime hooking. An instance wraps one throwable and
 * judges its stack frames by a decoded marker string and by where the Zygote entry frame sits. The
 * two static checks work alone: one scans the process memory map for library or jar paths
 * containing "xpose", the other tries to load a decoded class name through the system class
 * loader.
 */
package app.detection;

import androidx.annotation.UiThread;

import app.device.util.NibbleSwapper;
import app.envcheck.EncodedBytes;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class StackTraceChecker {

    public final Throwable throwable;

    public StackTraceChecker(Throwable throwable) {
        this.throwable = throwable;
    }

    @UiThread
    public final boolean isSuspiciousStack() {
        // Set to 1 once any frame contains the marker and never reset by later frames.
        int flag = 0;
        boolean hasZygote = false;
        boolean bottomStackIsZygote = false;
        try {
            StackTraceElement[] stackTraceElements = this.throwable.getStackTrace();
            if (stackTraceElements != null) {
                for (int n = 0; n < stackTraceElements.length; n++) {
                    String stackInfo = stackTraceElements[n].toString();
                    if (stackInfo.contains(NibbleSwapper.decode(EncodedBytes.encodedBytes04))) {
                        flag = 1;
                    }
                    if (stackInfo.contains("com.android.internal.os.ZygoteInit")) {
                        hasZygote = true;
                        // Only the last element, the outermost frame, counts as the bottom of the
                        // stack.
                        if (stackTraceElements.length - 1 == n) {
                            bottomStackIsZygote = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String errStr2 = "flag =" + flag +
                "\uff0chasZygote=" + hasZygote +
                ",bottomStackIsZygote=" + bottomStackIsZygote;
        // True if the marker appears, Zygote is absent, or Zygote is not the bottom frame; if
        // reading frames throws, the flags keep their values so far.
        return flag != 0 || !hasZygote || !bottomStackIsZygote;
    }

    public static boolean hasXposedInMaps() {
        Set<String> baseDir = new HashSet<>();
        try {
            int pid = android.os.Process.myPid();
            // If the map file cannot be opened, the set stays empty and the method returns false.
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/maps"))) {
            while (true) {
                String line;
                if (!((line = reader.readLine()) != null)) break;
                // Only mapped paths ending in .so or .jar are matched, case-insensitively under
                // Locale.ROOT.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    if (line.toLowerCase(Locale.ROOT).contains("xpose")) {
                        baseDir.add(line);
                    }
                }
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !baseDir.isEmpty();
    }

    public static boolean isClassLoadAbnormal() {
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            classLoader.loadClass(NibbleSwapper.decode(EncodedBytes.encodedBytes03));
            return false;
        } catch (Exception e) {
            // A missing class gives false, as does a successful load; any other exception counts
            // as abnormal.
            return !(e instanceof ClassNotFoundException);
        }
    }
}
