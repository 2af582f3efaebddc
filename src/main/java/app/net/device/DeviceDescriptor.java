package app.net.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import java.util.Random;
import java.util.zip.CRC32;

import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public class DeviceDescriptor {
    public static Random sRandom;
    public static String sCachedInfo;

    static {
        sRandom = new Random(System.currentTimeMillis());
        sCachedInfo = "";
    }

    public static String filterPrintable(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 32 && c <= 126) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Builds the device descriptor once, caches it, and appends a random number on every call.
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(sCachedInfo)) {
            sb.append(StringDecoder.decode(""));
            String release = Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(release)) {
                sb.append(release);
            } else {
                sb.append(StringDecoder.decode(""));
            }
            sb.append(StringDecoder.decode(""));
            sb.append(LocaleListCompat.getDefault().get(0).toString());
            sb.append(StringDecoder.decode(""));
            String str = Build.MODEL;
            if (!TextUtils.isEmpty(str)) {
                sb.append(str);
            }
            sb.append(StringDecoder.decode(""));
            sb.append(Build.ID);
            String packageName = context.getPackageName();
            CRC32 crc32 = new CRC32();
            crc32.update(packageName.getBytes());
            sb.append(crc32.getValue());
            sb.append(AppInfoFacade.getBuildSuffix());
            sb.append('M');
            sCachedInfo = sb.toString();
        } else {
            sb.append(sCachedInfo);
        }
        sb.append(sRandom.nextLong());
        return filterPrintable(sb.toString());
    }
}
