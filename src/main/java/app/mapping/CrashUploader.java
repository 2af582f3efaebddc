package app.mapping;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.bundle.CrashHandler;
import app.ui.CrashInfo;

/** Writes crash reports to disk and sends them to the crash server. */
public final class CrashUploader {

    /** How a report is sent: from the upload activity, the upload service, or in the background. */
    public enum SendMode {
        ACTIVITY,
        SERVICE,
        BACKGROUND
    }

    private CrashUploader() {
    }

    /** The key of the installed crash handler's app, or null before it is installed. */
    public static String getKey() {
        CrashHandler handler = CrashHandler.instance;
        return handler == null || handler.config == null ? null : handler.config.getAppKey();
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static String buildPayload(String packageName, SendMode mode) {
        return packageName + ";" + mode.name();
    }

    /** Sends the report to the crash server; true when the server took it. */
    public static boolean upload(CrashInfo info) {
        if (info == null || info.attachment == null || info.packageName == null || info.packageName.isEmpty()) {
            return false;
        }
        return post(info.packageName, info.attachment.store.toBytes(), info);
    }

    private static boolean post(String url, byte[] body, CrashInfo info) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-App-Id", String.valueOf(info.appId));
            connection.setRequestProperty("X-App-Version", String.valueOf(info.versionName));
            connection.setRequestProperty("X-Payload", String.valueOf(info.payload));
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return connection.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
