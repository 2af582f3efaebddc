package app.device.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.Charset;

public class AndroidIdHelper {

    public static boolean isEmulator(Context context) {
        return EmulatorDetector.isEmulatorNetwork(context);
    }


    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), new String(new byte[] {'a', 'n', 'd', 'r', 'o', 'i', 'd', '_', 'i', 'd'}, Charset.defaultCharset()));
        } catch (Exception ignored) {
        }
        return null;
    }

}
