/*
 * Holds a share message made of per-locale text plus per-screen URLs, loaded from the
 * camera_share_msg.json settings stream. load reads the stream into a string, parses it as JSON
 * and hands it to parseJson, which fills textMap and the URL fields. The constructor runs load
 * once, and onFileChanged runs it again when that file changes. getMessage joins the text for the
 * current locale with the URL picked by a screen key.
 */
package app.config5;

import android.text.TextUtils;

import app.common.util.AppInfoFacade;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.settings2.SettingsFacade;

import app.camera.DateLocale;

public class CameraShareConfig {

    public static volatile CameraShareConfig instance;

    /**
     * Keyed by the lower-cased keys of the JSON "text" object; getText looks up the full locale,
     * then the language, then "en".
     */
    public Map<String, String> textMap = new HashMap<>();
    /**
     * Each URL field holds the JSON string for its key, or an empty string when the key is absent,
     * because optString falls back to "".
     */
    public String cutoutUrl;
    public String faceswapUrl;
    public String editUrl;
    public String cameraUrl;
    public String screenshotUrl;
    public String albumUrl;

    public CameraShareConfig() {
        load();
    }
    public static synchronized CameraShareConfig getInstance() {
        if (instance == null) {
            synchronized (CameraShareConfig.class) {
                if (instance == null) {
                    instance = new CameraShareConfig();
                }
            }
        }
        return instance;
    }

    public String getText() {
        Locale locale = DateLocale.getLocale();

        // For a locale that prints as zh_CN this tries "zh_cn", then "zh", then "en", and returns
        // null when none of them has text.
        String text = textMap.get(locale.toString().toLowerCase());
        if (TextUtils.isEmpty(text)) {
            text = textMap.get(locale.getLanguage().toLowerCase());
        }
        if (TextUtils.isEmpty(text)) {
            text = textMap.get("en");
        }
        return text;
    }

    public String getMessage(String key) {
        String text = getText();

        String urlStr = getUrlByKey(key);
        // Missing text, or an unknown or empty URL, yields null rather than a half-built message.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(urlStr)) {
            return null;
        }

        return text + "\n" + urlStr;
    }

    public String getUrlByKey(String key) {
        String targetUrl = null;
        // key must not be null, since a switch on a null string throws NullPointerException; any
        // key not listed leaves targetUrl null.
        switch (key) {
            case "photograph_page":
                targetUrl = cameraUrl;
                break;
            case "edit_page":
                targetUrl = editUrl;
                break;
            case "cutout_edit_page":
                targetUrl = cutoutUrl;
                break;
            case "faceswap_edit_page":
                targetUrl = faceswapUrl;
                break;
            // Both gallery keys share the album URL.
            case "gallery_detail_page":
            case "photos_page":
                targetUrl = albumUrl;
                break;
            case "screen_shot_ui":
                targetUrl = screenshotUrl;
                break;
        }

        return targetUrl;
    }

    /**
     * Lines are joined without separators, so line breaks in the file are dropped. The loop reads
     * to the end of the stream.
     */
    public final String readStream(InputStream inputStream) throws IOException {

        StringBuilder stringBuilder = new StringBuilder();
        // InputStreamReader uses the platform default charset, and the stream is left open for the
        // caller to close.
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = buffer.readLine()) != null) {

            stringBuilder.append(line);
        }
        return stringBuilder.toString();
    }

    public void onFileChanged(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // Matches by substring, so a full path ending in camera_share_msg.json also triggers a
            // reload.
            if (fileName.contains("camera_share_msg.json")) {
                load();
            }
        }
    }

    public final void load() {
        AppInfoFacade.getApplication();

        InputStream is = null;
        try {
            is = SettingsFacade.openStream("camera_share_msg.json");
            // Any failure in opening, reading or parsing is swallowed before parseJson runs, so
            // textMap and the URLs keep their previous values.
            String jsonString = readStream(is);

            JSONObject jsonObject = new JSONObject(jsonString);

            parseJson(jsonObject);

        } catch (Exception e) {
        } finally {
            // Closed here because readStream does not close the stream; a failure while closing is
            // ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final void parseJson(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }

        // Cleared first so that locales dropped from the file do not linger after a reload;
        // without a "text" object the map stays empty.
        textMap.clear();
        JSONObject textObj = jsonData.optJSONObject("text");
        jsonData.optString("url");
        cutoutUrl = jsonData.optString("cutout_url");
        jsonData.optString("sticker_url");
        jsonData.optString("status_url");
        faceswapUrl = jsonData.optString("faceswap_url");
        editUrl = jsonData.optString("edit_url");
        cameraUrl = jsonData.optString("camera_url");
        screenshotUrl = jsonData.optString("screenshot_url");
        albumUrl = jsonData.optString("album_url");

        if (textObj != null) {
            Iterator<String> iterator = textObj.keys();
            while (iterator.hasNext()) {
                // Keys are stored lower-cased; values are read with the original key
                String originalKey = iterator.next();
                String key = originalKey.toLowerCase();
                String value = textObj.optString(originalKey);
                textMap.put(key, value);
            }
        }
    }

}
