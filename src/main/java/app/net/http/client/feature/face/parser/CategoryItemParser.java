package app.net.http.client.feature.face.parser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each implementation picks one category out of the parsed list and returns its items.
 */
public interface CategoryItemParser {
    /**
     * 解析列表数据
     */
    List<?> parse(JSONObject jsonObject, boolean isFreeTrial) throws JSONException;
}
