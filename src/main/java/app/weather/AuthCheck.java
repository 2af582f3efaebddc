/*
 * Runs three decoder calls when the class loads, and its auth check returns true for any context.
 */
package app.weather;

import android.content.Context;

import app.camera.core.StringDecoder;

public class AuthCheck {
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public static boolean checkAuth(Context context) {

        return true;
    }
}
