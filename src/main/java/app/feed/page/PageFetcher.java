/*
 * Fetches one feed page from the feed host and turns the JSON reply into a PagedList of FeedBean
 * entries. getPage builds the request body with PageFetcher$2 and converts the reply through
 * PageFetcher$1, which calls parsePageList. parsePageList stores the reply's batchId in the static
 * field, and PageFetcher$2 sends that value with every later non-zero page, so each request
 * carries whichever batch id was parsed last.
 */
package app.feed.page;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.material.core.bean.model.MaterialBean;
import app.config.url.UrlConfig;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import app.net.http.client.codec.PagedList;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

final public class PageFetcher {

    /**
     * Overwritten by every JSONObject reply, becoming 0 when the reply has no batchId.
     */
    public static long batchId = 0L;

    public static final  PageFetcher INSTANCE = new  PageFetcher();

    public static final PagedList<FeedBean> access$parsePageList(PageFetcher fetcher, Object it) {
        return fetcher.parsePageList(it);
    }

    // Uses the default value for each parameter whose bit is set in mask.
    public static PagedList<FeedBean> getPage$default(PageFetcher fetcher, long page, String dataType,
            int mask, Object marker) throws ApiException {
        // Bit 1 replaces page with 0 and bit 2 replaces dataType with null, so mask 3 fetches page
        // 0 with the default data-type list.
        return fetcher.getPage((mask & 1) != 0 ? 0L : page, (mask & 2) != 0 ? null : dataType);
    }

    /**
     * The path is appended directly to the host string, so the host value must end with its
     * separator.
     */
    public final PagedList<FeedBean> getPage(long page, String dataType) throws ApiException {
        return ApiRequestKt.requestJson(
                Intrinsics.stringPlus(UrlConfig.getFeedHost(), "feed/v1/getPage"),
                new PageFetcher$2(page, dataType), PageFetcher$1.INSTANCE);
    }


    /**
     * Input that is not a JSONObject yields default paging fields and an empty item list.
     */
    public final PagedList<FeedBean> parsePageList(Object it) {
        PagedList<FeedBean> pageList = new PagedList<FeedBean>();
        List<FeedBean> items = new ArrayList<>();
        if (it instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) it;
            // nextFrom takes the server's currentPage; ie equal to 1 marks the last page.
            pageList.setNextFrom(jsonObject.optLong("currentPage", 0));
            pageList.setEnd(1 == jsonObject.optInt("ie", 0));

            batchId = jsonObject.optLong("batchId", 0);
            long session_id = jsonObject.optLong("session_id", 0);

            JSONArray jsonArray = jsonObject.optJSONArray("items");
            // This return skips setItems, so the item list stays whatever PagedList starts with.
            if (jsonArray == null) return pageList;

            for (int i : RangesKt.until(0, jsonArray.length())) {
                JSONObject json = jsonArray.optJSONObject(i);
                if (json == null) {
                    continue;
                }

                // Only dt 1 and dt 3 produce entries; every other dt is dropped.
                int dt = json.optInt("dt");
                switch (dt) {
                    case 1: {
                        MaterialBean materialItem;
                        try {
                            materialItem = new MaterialBean(json);
                        } catch (JSONException e) {
                            // A material missing a required key is left out like an unknown entry.
                            break;
                        }
                        // Materials whose first classification is 1100000 are excluded.
                        if (1100000L == materialItem.getClassifyOne()) {
                            break;
                        }
                        materialItem.setSessionId(session_id);
                        items.add(new FeedBean(dt, materialItem));
                        break;
                    }
                    case 3: {
                        StickerItem category = parseClassify(json);
                        if (category == null) {
                            break;
                        }
                        // The session id from the reply is stored as text here, so a missing
                        // session_id becomes "0".
                        category.setSessionId(String.valueOf(session_id));
                        items.add(new FeedBean(dt, category));
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        pageList.setItems(items);

        return pageList;
    }

    public final StickerItem parseClassify(JSONObject json) {
        // Without a classify object, null is returned and the caller drops the entry; a missing id
        // reads as 0 and a missing name as an empty string.
        JSONObject category = json.optJSONObject("classify");
        if (category == null) {
            return null;
        }
        int categoryId = category.optInt("id");
        String categoryName = category.optString("name");
        return new StickerItem(json, categoryId, categoryName);
    }


    public static final long getBatchId() {
        return batchId;
    }
}
