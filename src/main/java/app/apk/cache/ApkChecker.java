/*
 * Check hook: shouldCheck always returns false and check always returns true, whatever arguments
 * are given.
 */
package app.apk.cache;

import android.content.Context;

public class ApkChecker {

    public interface Callback2 {

    }


    public static boolean shouldCheck(String str) {
        return false;
    }

    public static boolean check(Context context, String str, String str2, Callback2 callback) {
        return true;
    }
}
