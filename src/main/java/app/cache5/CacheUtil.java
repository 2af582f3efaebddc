package app.cache5;

import java.io.File;
import java.util.zip.CRC32;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.common.util.AppInfoFacade;

/** Where the resolved host addresses are kept, and how many per host. */
public final class CacheUtil {
    public static final int MAX_ADDRESSES = 5;

    public static File cacheDir() {
        return new File(AppInfoFacade.getContext().getCacheDir(), "dns_cache");
    }

    /** The address cache is off when its folder can't be made. */
    public static boolean isBlocked() {
        File dir = cacheDir();
        return !dir.isDirectory() && !dir.mkdirs();
    }

    public static int getMaxSize() {
        return MAX_ADDRESSES;
    }

    public static File getCacheFile(String name) {
        File dir = cacheDir();
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }

    public static long hash(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /** Connections opened without the app's client use the same TLS setup. */
    public static void applySslFactory(SSLSocketFactory factory) {
        if (factory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(factory);
        }
    }
}
