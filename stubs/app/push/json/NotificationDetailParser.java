// Stand-in for the push SDK's message parser (closed SDK, not served): reads a message body's JSON
// into the SDK's message model.
package app.push.json;

import org.json.JSONObject;

import app.callback.core.core.article.ArticleInfo;

public final class NotificationDetailParser {

    /** Null for null or malformed JSON. */
    public static ArticleInfo parse(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            ArticleInfo info = new ArticleInfo();
            info.id = object.optInt("id");
            info.type = object.optInt("type");
            info.url = object.optString("url", null);
            info.link = object.optString("link", null);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
