/*
 * Connects the sticker store to the app. addBaseInfo lets ApiClient's shared filler add fields to
 * a request's base info. The two report methods put their arguments into a Bundle under fixed keys
 * and send it under the caller's event name. The class keeps no state, and INSTANCE and
 * getInstance return the same object.
 */
package app.sticker.manager;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.http.client.codec.ApiClient;
import app.report.EventReporter;

/**
 * Sticker store settings shared by the store requests: fills each request's base info through the
 * app's base info filler, and sends the store's network and asset events to the app's event
 * reporter.
 */
public final class StickerConfig {
    public static final StickerConfig INSTANCE = new StickerConfig();

    public static StickerConfig getInstance() {
        return INSTANCE;
    }

    public void addBaseInfo(JSONObject baseInfo) throws JSONException {
        ApiClient.AdapterMap filler = ApiClient.baseInfoFiller;
        // When no filler is set on ApiClient, the base info object is left unchanged.
        if (filler != null) {
            filler.fill(baseInfo);
        }
    }

    public void reportNetwork(String event, String url, String method, long responseTime, String responseCode, String errorMessage) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("method", method);
        bundle.putLong("response_time", responseTime);
        bundle.putString("response_code", responseCode);
        bundle.putString("error_message", errorMessage);
        // Null strings go into the bundle as they are; only response_time, a long, always carries
        // a value.
        EventReporter.sendNamedEventA(event, bundle);
    }

    public void reportAssetItem(String event, String materialId, String typeName, long responseTime, String resultCode, String errorMessage, String source, String userKey, String recordEntryId) {
        Bundle bundle = new Bundle();
        bundle.putString("material_id", materialId);
        bundle.putString("type", typeName);
        bundle.putLong("response_time", responseTime);
        bundle.putString("result_code", resultCode);
        bundle.putString("error_message", errorMessage);
        bundle.putString("source", source);
        bundle.putString("user_key", userKey);
        bundle.putString("record_entry_id", recordEntryId);
        EventReporter.sendNamedEventA(event, bundle);
    }
}
