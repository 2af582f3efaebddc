package app.cutout.main.core.data.template.feed;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.util.AppInfoFacade;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.page.camera.storage.StorageUtils;
import app.config.url.UrlConfig;
import app.config4.FeatureConfig;
import app.cutout.template.data.TemplateType;
import app.material.core.bean.model.MaterialBean;
import app.net.http.client.codec.ApiException;
import app.net.http.client.codec.ApiRequestKt;
import app.net.http.client.codec.PagedList;
import app.sticker.feed.FeedBean;
import app.sticker.resource.item.StickerItem;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class TemplateFeedSource {
    public final long maxFileBytes;
    public final String cacheFileName;
    public final int hourMillis;
    public final TemplateType feedType;
    public final SharedPreferences prefs;
    
    public TemplateFeedSource(TemplateType feedType) {
        this.feedType = feedType;
        // Each feed type gets its own cache file, for example "feed_" + name + "_cache_file.json".
        this.cacheFileName = "feed_" + this.feedType.name() + "_cache_file.json";
        this.hourMillis = 3600000;
        // Cache reads are capped at 10485760 bytes, which is 10 * 1024 * 1024.
        this.maxFileBytes = 10485760;
        this.prefs = AppInfoFacade.getContext().getSharedPreferences("feed_share_pref", Context.MODE_PRIVATE);
    }


    /**
     * Fresh means the last stored fetch time is less than FeatureConfig.getCacheHours() hours old.
     * With 24 hours the limit is 24 * 3600000 = 86400000 ms.
     */
    public final boolean isCacheFresh() {
        // If no fetch time has been stored yet, the default is "now", so elapsed is about 0 and
        // the cache counts as fresh.
        long lastFetchTime = this.prefs.getLong("sp_k_template_f_g_d_t", System.currentTimeMillis());
        long elapsed = System.currentTimeMillis() - lastFetchTime;
        int cacheHours = FeatureConfig.getCacheHours();
        return elapsed < (cacheHours * this.hourMillis);
    }

    public final PagedList<FeedBean> parseResponse(Object response) {
        PagedList<FeedBean> pagedList = new PagedList();
        if (response instanceof JSONObject) {
            pagedList.setNextFrom(((JSONObject) response).optLong("currentPage", 0));
            pagedList.setEnd(((JSONObject) response).optInt("ie", 0) == 1);
            pagedList.setTimestamp(((JSONObject) response).optLong("batchId", 0));
            ArrayList<FeedBean> dataList = new ArrayList();
            JSONArray json = ((JSONObject) response).optJSONArray("items");
            // Without an items array, the page keeps its paging fields but its items are never
            // set.
            if (json == null) {
                return pagedList;
            }
            final String sessionId = ((JSONObject) response).optString("session_id");
            final int[] contentDataTypes = {1, 3};
            int jsonObjectLen = json.length();
            JSONObject ad;
            int type;
            if (jsonObjectLen > 0) {
                for (int i = 0; i < jsonObjectLen; i++) {
                    ad = json.optJSONObject(i);
                    if (ad != null) {
                        type = ad.optInt("dt");
                        if (ArraysKt.contains(contentDataTypes, type)) { // 过滤掉不支持的数据
                            switch (type) {
                                case 1:
                                    MaterialBean bean;
                                    try {
                                        bean = new MaterialBean(ad);
                                    } catch (JSONException e) {
                                        throw sneakyThrow(e);
                                    }
                                    // Materials whose first classify equals 1100000 are left out
                                    // of the feed.
                                    if (bean.getClassifyOne() != 1100000L) {
                                        // Type 1 items need session_id to be numeric text, because
                                        // parseLong throws NumberFormatException otherwise.
                                        bean.setSessionId(Long.parseLong(sessionId));
                                        dataList.add(new FeedBean(type, bean));
                                    }
                                    break;
                                case 3:
                                    // Type 3 entries without a "classify" object are dropped.
                                    StickerItem item = parseClassify(ad);
                                    if (item != null) {
                                        item.setSessionId(sessionId);
                                        dataList.add(new FeedBean(type, item));
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            pagedList.setItems(dataList);
        }
        return pagedList;
    }

    public final PagedList<FeedBean> fetchPage(final long batchId, final Boolean forceLatest, final int pageSize) throws ApiException {
        return ApiRequestKt.requestJson(UrlConfig.getFeedHost() + "feed/v1/getPage", new Function1<JSONObject, Unit>() {
                public final Unit invoke(JSONObject params) {
                    try {
                        // forceLatest TRUE sends downOrUp 0. Both null and FALSE send 1.
                        params.put("downOrUp", Boolean.TRUE.equals(forceLatest) ? 0 : 1);
                        params.put("currentPage", 0);
                        params.put("pageSize", pageSize);
                        // A null forceLatest sends batchId 0 and ignores the given batchId.
                        params.put("batchId", (forceLatest == null) ? 0L : batchId);
                        params.put("dataType", new JSONArray("[3]"));
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                    return Unit.INSTANCE;
                }
            }, new Function1<Object, PagedList<FeedBean>>() {
                public final PagedList<FeedBean> invoke(Object it) {
                    PagedList data = parseResponse(it);
                    // The cache is written or merged only on the last page, and never for a
                    // forceLatest refresh. The fetch time is stored in both branches below.
                    if (data.isEnd() && !Boolean.TRUE.equals(forceLatest)) { // 最后一页，写入缓存（不缓存刷新结果）
                        // A short last page is merged with the cached items, and the merged list
                        // replaces this page's items. A full last page replaces the cache file
                        // outright.
                        if (data.getItems().size() != pageSize) {
                            String cachePageText = StorageUtils.readInternalFile(
                                    AppInfoFacade.getContext(),
                                    cacheFileName,
                                    maxFileBytes);
                            PagedList cachedData = mergeCache(it, cachePageText);
                            if (cachedData != null) {
                                data.setItems(cachedData.getItems());
                            }
                        } else {
                            StorageUtils.writeInternalFile(AppInfoFacade.getContext(),
                                    it.toString(), cacheFileName);
                        }
                        prefs.edit().putLong("sp_k_template_f_g_d_t", System.currentTimeMillis())
                            .apply();
                    }
                    return data;
                }
            });
    }


    public final StickerItem parseClassify(JSONObject response) {
        JSONObject category = response.optJSONObject("classify");
        if (category == null) return null;
        return new StickerItem(response, category.optInt("id"),
                category.optString("name"));
    }

    /**
     * Returns null when the cache file is missing, blank or not valid JSON.
     */
    public final PagedList<FeedBean> loadCache() {
        String text = StorageUtils.readInternalFile(AppInfoFacade.getContext(), cacheFileName,
                maxFileBytes);
        if (text != null && !StringsKt.isBlank(text)) {
            try {
                return parseResponse(new JSONObject(text));
            } catch (JSONException e) {
                return null;
            }
        } return null;
    }

    /**
     * Returns null, and writes nothing, when the cached text is blank, when newPageData is not a
     * JSONObject, or when either side has no items array.
     */
    public final PagedList<FeedBean> mergeCache (Object newPageData, String cachedPageText) {
        if (cachedPageText == null || StringsKt.isBlank(cachedPageText)) {
            return null;
        }
        if (newPageData instanceof JSONObject) {
            JSONArray newPageItems =
                    ((JSONObject) newPageData).optJSONArray("items");
            if (newPageItems == null) return null;
            JSONArray cachedPageItems;
            try {
                cachedPageItems =
                    new JSONObject(cachedPageText).optJSONArray("items");
            } catch (JSONException e) {
                // A cache file that is not valid JSON is replaced by the new page, and the
                // result is null so the page keeps its own items.
                StorageUtils.writeInternalFile(AppInfoFacade.getContext(),
                        newPageData.toString(), cacheFileName);
                return null;
            }
            if (cachedPageItems == null) return null;
            // Cached items are appended after the new ones, so new items come first. This changes
            // the items array inside newPageData, and the parseResponse call below relies on that
            // to see the merged list.
            for (int index : RangesKt.until(0, cachedPageItems.length())) {
                JSONObject rawItem = cachedPageItems.optJSONObject(index);
                if (rawItem == null) continue;
                newPageItems.put(rawItem);
            }
            // The merged page becomes the new cache content.
            StorageUtils.writeInternalFile(AppInfoFacade.getContext(), newPageData.toString(),
                    cacheFileName);
            return parseResponse(newPageData);
        }
        return null;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
