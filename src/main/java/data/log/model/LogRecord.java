package data.log.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event waiting for the log upload: its data as JSON text, so that the queue can keep it in a
 * message and in its file until the upload succeeds.
 */
public class LogRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String json;

    public LogRecord(JSONObject data) {
        this.json = data.toString();
    }

    public JSONObject getData() {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
