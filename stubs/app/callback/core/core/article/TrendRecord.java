// Stand-in for the push SDK's message envelope (closed SDK, not served): the tag the app's notify code
// reads, and the fields of a tapped message that the app's router carries on as JSON.
package app.callback.core.core.article;

import org.json.JSONObject;

public class TrendRecord {
    public String tag;
    public String title;
    public String msgId;
    public String articleJson;
    public long createdAt;
    public int status;
    public int level;
    public long expireSeconds;

    public String getTag() { return tag; }

    public String toJson() {
        try {
            return new JSONObject().put("title", title).put("msgId", msgId).put("articleJson", articleJson)
                    .put("createdAt", createdAt).put("status", status).put("level", level)
                    .put("expireSeconds", expireSeconds).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Null for null or malformed JSON. */
    public static TrendRecord fromJson(String json) {
        if (json == null) return null;
        try {
            JSONObject object = new JSONObject(json);
            TrendRecord record = new TrendRecord();
            record.title = object.optString("title", null);
            record.msgId = object.optString("msgId", null);
            record.articleJson = object.optString("articleJson", null);
            record.createdAt = object.optLong("createdAt");
            record.status = object.optInt("status");
            record.level = object.optInt("level");
            record.expireSeconds = object.optLong("expireSeconds");
            return record;
        } catch (Exception e) {
            return null;
        }
    }
}
