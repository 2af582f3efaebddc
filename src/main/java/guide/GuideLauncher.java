package guide;

import android.content.Context;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.cache.download.DownloadInfo;
import app.settings2.BroadcastHelper;
import app.settings2.RecordView;
import base.app.guide.GuideProvider;

/**
 * The update check: asks the update server (the provider's host and the given path) for the list
 * of offered updates, keeps the records, and answers with them as download entries.
 */
public class GuideLauncher {
    public final GuideProvider provider;

    public GuideLauncher(GuideProvider provider) {
        this.provider = provider;
    }

    public void load(final Context context, final String path, final UpdateCheckCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray records;
                try {
                    records = new JSONArray(fetch(provider.getHost() + path));
                } catch (Exception e) {
                    callback.onResult(false, -1, null);
                    return;
                }
                BroadcastHelper.saveRecords(context, records);
                List<DownloadInfo> infos = new ArrayList<>();
                for (RecordView record : BroadcastHelper.getRecords(context)) {
                    infos.add(new DownloadInfo(record));
                }
                callback.onResult(true, 0, infos);
            }
        }).start();
    }

    public static String fetch(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("update check answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
