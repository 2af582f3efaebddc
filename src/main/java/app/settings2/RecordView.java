/*
 * Wraps one saved record's JSON and exposes each key through an opt getter. A missing key never
 * throws: strings fall back to null, status and networkType to 0, and rank to -1.
 */
package app.settings2;

import org.json.JSONObject;

/** One update record as the update server lists it (and as it is kept until the next check). */
public class RecordView {
    /**
     * Holds the object passed in without copying it, so later changes to that JSONObject show
     * through every getter.
     */
    public final JSONObject json;

    public RecordView(JSONObject json) {
        this.json = json;
    }

    public String getAuthor() {
        return json.optString("author", null);
    }

    /**
     * optInt also converts a number sent as a string, so "3" reads as 3. A missing key gives 0.
     */
    public int getStatus() {
        return json.optInt("status", 0);
    }

    public String getDescription() {
        return json.optString("description", null);
    }

    /**
     * The default is -1, so an unranked record can be told apart from rank 0.
     */
    public int getRank() {
        return json.optInt("rank", -1);
    }

    public String getKind() {
        return json.optString("kind", null);
    }

    public String getMediaType() {
        return json.optString("mediaType", null);
    }

    public String getReferer() {
        return json.optString("referer", null);
    }

    public String getHeaders() {
        return json.optString("headers", null);
    }

    public String getFileName() {
        return json.optString("fileName", null);
    }

    public String getDestination() {
        return json.optString("destination", null);
    }

    public String getExtra() {
        return json.optString("extra", null);
    }

    public String getTag() {
        return json.optString("tag", null);
    }

    public String getBody() {
        return json.optString("body", null);
    }

    public String getPath() {
        return json.optString("path", null);
    }

    public String getContent() {
        return json.optString("content", null);
    }

    public String getMimeType() {
        return json.optString("mimeType", null);
    }

    public String getPackageName() {
        return json.optString("packageName", null);
    }

    public String getCategory() {
        return json.optString("category", null);
    }

    /**
     * Gives 0 when the key is missing, the same as an explicit 0.
     */
    public int getNetworkType() {
        return json.optInt("networkType", 0);
    }
}
