// Stand-in for the Hera crash SDK's native ANR capture (a closed native library, not served): there
// is no native part here, so starting it records only that it was asked for.
package org.hera.crash.ndk;

public final class ANRCapture {

    public static volatile boolean started;

    private ANRCapture() {
    }

    public static void nativeInit() {
        started = true;
    }
}
