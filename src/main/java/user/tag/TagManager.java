package user.tag;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

import app.common.util.AppInfoFacade;
import app.net.http.client.codec.HttpClientHolder;
import app.settings2.SettingsFacade;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user tags that the tag service hands out (media source, default attribution, scene), kept in
 * the "user_tag" preferences. The service's address is the setting "tag.host" of the hosts file.
 */
public final class TagManager {

    /** Attribution code used while no tag says otherwise: 1, a natural (organic) user. */
    private static final int DEFAULT_ATTR = 1;
    /** Attribution code while the first answer of the tag service is awaited: matches no type. */
    private static final int PENDING_ATTR = -1;
    public static final String HOST_FILE = "camera_common_host.prop";
    public static final String HOST_KEY = "tag.host";

    private static volatile boolean fetching;

    private TagManager() {
    }

    private static SharedPreferences prefs() {
        return AppInfoFacade.getContext().getSharedPreferences("user_tag", Context.MODE_PRIVATE);
    }

    /** Asks the tag service for this user's tags and stores them; with no service set, none are fetched. */
    public static void init() {
        String host = SettingsFacade.getStringOr(HOST_FILE, HOST_KEY, null);
        HttpUrl base = host == null ? null : HttpUrl.parse(host.endsWith("/") ? host : host + "/");
        if (base == null) {
            return;
        }
        HttpUrl url = base.newBuilder().addPathSegments("user/tags")
                .addQueryParameter("device_id", AppInfoFacade.getDeviceId())
                .addQueryParameter("channel", AppInfoFacade.getChannel()).build();
        fetching = true;
        HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fetching = false;
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        store(new JSONObject(response.body().string()));
                    }
                } catch (Exception e) {
                    // an unreadable answer leaves the stored tags as they are
                } finally {
                    response.close();
                    fetching = false;
                }
            }
        });
    }

    private static void store(JSONObject tags) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Iterator<String> keys = tags.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = tags.opt(key);
            if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value != null && value != JSONObject.NULL) {
                editor.putString(key, value.toString());
            }
        }
        editor.commit();
    }

    public static int getDefaultAttr() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("default_attr") && fetching) {
            return PENDING_ATTR;
        }
        return prefs.getInt("default_attr", DEFAULT_ATTR);
    }

    /** The scene the user came in through, when the tag service named one. */
    public static String getSceneId() {
        return prefs().getString("scene_id", null);
    }

    public static String getStringPref(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static java.util.Map<String, ?> getAll() {
        return prefs().getAll();
    }

    /** The version of the stored tags, as the tag service numbers them ("version"); 0 before its first answer. */
    public static int getTagVersion() {
        return prefs().getInt("version", 0);
    }

    /** The tag service's settings that the app registered at its start. */
    public static lib.ad.tag.config.TagConfig config;
}
