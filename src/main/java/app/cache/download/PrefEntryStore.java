package app.cache.download;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

import app.common.util.AppInfoFacade;
import app.settings2.RecordView;

/** The offered update of each package, with its digest, and the app's own pending self-update. */
public class PrefEntryStore {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("update_entries", Context.MODE_PRIVATE);
    }

    /** The name of the per-package download prefs (download id and the like). */
    public static String getKey(String packageName) {
        return "update_" + packageName;
    }

    public static String toKey(String fileKey) {
        return getKey(fileKey);
    }

    public static String getApkDigest(String packageName) {
        return getKey(packageName);
    }

    public static String getDigest(DownloadInfo info) {
        String text = info.packageName + "|" + info.flags + "|" + info.url + "|" + info.tag;
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            return text;
        }
    }

    public static String getPackageSignature(Context context, String packageName) {
        return prefs(context).getString("digest_" + packageName, "");
    }

    public static void saveEntry(Context context, DownloadInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("author", info.url).put("status", info.status).put("description", info.description)
                    .put("rank", info.flags).put("kind", info.cookie).put("mediaType", info.mediaType)
                    .put("referer", info.referer).put("headers", info.headers).put("fileName", info.fileName)
                    .put("destination", info.destination).put("extra", info.extra).put("tag", info.message)
                    .put("body", info.content).put("path", info.path).put("content", info.tag)
                    .put("mimeType", info.mimeType).put("packageName", info.packageName)
                    .put("category", info.category).put("networkType", info.networkType);
        } catch (JSONException e) {
            return;
        }
        prefs(context).edit()
                .putString("entry_" + info.packageName, json.toString())
                .putString("digest_" + info.packageName, getDigest(info))
                .commit();
    }

    /** The stored offer of a package; one with version code (flags) -1 when there is none. */
    public static DownloadInfo getAppInfo(Context context, String packageName) {
        String text = prefs(context).getString("entry_" + packageName, null);
        JSONObject json = null;
        if (text != null) {
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = null;
            }
        }
        if (json == null) {
            json = new JSONObject();
            try {
                json.put("packageName", packageName).put("rank", -1);
            } catch (JSONException ignored) {
            }
        }
        return new DownloadInfo(new RecordView(json));
    }

    /** Records that the app's own update waits to be installed, to be checked on a later run. */
    public static void savePending(Context context, String packageName) {
        prefs(context).edit()
                .putInt("state_" + packageName, 0)
                .putInt("pending_" + packageName, AppInfoFacade.getRunCount() + 1)
                .commit();
    }

    /** -1 when no self-update is pending for the package. */
    public static int getStateValue(Context context, String packageName) {
        return prefs(context).getInt("state_" + packageName, -1);
    }

    /** The run from which the pending self-update is looked for. */
    public static int getIntValue(Context context, String packageName) {
        return prefs(context).getInt("pending_" + packageName, 0);
    }

    public static void removeEntry(Context context, String packageName) {
        prefs(context).edit().remove("state_" + packageName).remove("pending_" + packageName).commit();
    }

    /** The last time the user chose to install the update at this address. */
    public static void touchTimestamp(Context context, String downloadUrl) {
        prefs(context).edit().putLong("touched_" + downloadUrl, System.currentTimeMillis()).commit();
    }
}
