package app.sticker.lib.core.module.classify.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.sticker.FaceApi;
import app.cache.sticker.RequestStats;
import app.sticker.lib.core.module.classify.source.StickerCache;
import app.cache3.CacheManager;
import app.sticker.lib.core.module.classify.usecase.ClassifyUseCase.ClassifyData;
import app.crash.report.UseCase;
import app.net.http.client.codec.HttpClient;
import app.net.http.client.codec.JsonUtil;
import app.netinfo.NetworkUtils;
import app.sticker.lib.core.module.classify.result.AdConfigProxy;
import face.parser.ItemParser;

/**
 * Runs one classify request for a caller: optionally serves a cached response first, otherwise
 * posts to the network, then reports the result through the callback and a stats report measured
 * from startTime.
 */
public final class Layer {
    public final Context context;
    public boolean cacheable;
    public String requestUrl;
    public String cacheKey;
    public boolean cacheValid;
    public boolean useCache;
    public long startTime;
    public ItemParser itemParser;

    public Layer(Context context) {
        this.context = context;
        cacheable = true;
    }

    public final void setCacheKey(String s) {
        cacheKey = s;
    }

    public final void setUseCache(boolean z) {
        useCache = z;
    }

    public final void setRequestUrl(String s) {
        requestUrl = s;
    }

    public final void setCacheable(boolean z) {
        cacheable = z;
    }

    public final void setItemParser(ItemParser parser) {
        itemParser = parser;
    }

    public final void load(final String requestUrl, final String body, final UseCase.UseCaseCallback<ClassifyData> solidCaseCallback) {
        startTime = System.currentTimeMillis();
        // Returning here only happens when loadCache found a cached entry under one hour old; a
        // stale entry is still handed to onCacheLoaded and the network request goes ahead.
        if (cacheable && useCache && loadCache(solidCaseCallback)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyFailure(AdConfigProxy.CODE_NO_NETWORK, null, solidCaseCallback);
        } else {
            // An empty or null body fails with CODE_REQUEST_ERROR before any request is sent, and
            // the failure is still reported to stats.
            if (TextUtils.isEmpty(body)) {
                notifyFailure(AdConfigProxy.CODE_REQUEST_ERROR, null, solidCaseCallback);
                return;
            }
            FaceApi.Companion.getInstance().request(requestUrl, body, response -> {
                // A null response returns without calling the callback or reporting stats, so the
                // caller gets neither success nor error for it.
                if (response == null) {
                    return;
                }
                try {
                    HttpClient.Response response1 = response;
                    if (response1.statusCode != 200) {
                        notifyFailure(AdConfigProxy.CODE_RESPONSE_NOT_OK, response1, solidCaseCallback);
                        return;
                    }
                    // The decoded body is the same text that is cached below, so loadCache can
                    // parse it with the same field names.
                    String strJson = JsonUtil.decode(response1.body);
                    if (!TextUtils.isEmpty(strJson)) {
                        JSONObject jsonObject = new JSONObject(strJson);
                        int code = jsonObject.getInt("code");
                        // getString throws when "message" is missing, which sends the response to
                        // the CODE_UN_KNOW path even when code signals success.
                        jsonObject.getString("message");

                        if (code == AdConfigProxy.CODE_SUCCESS.getCode()) {
                            ClassifyData classifyData = new ClassifyData();
                            classifyData.setCode(code);

                            JSONObject dataJo = jsonObject.optJSONObject("data");
                            if (dataJo != null) {
                                classifyData.setPageSize(dataJo.optInt("pageSize"));
                                classifyData.setTotalCount(dataJo.optInt("totalCount"));
                                classifyData.setClassifyName(dataJo.optString("classifyName"));
                                classifyData.setBanner(dataJo.optString("banner"));
                                classifyData.setAuthor(dataJo.optString("author"));
                                classifyData.setParentName(dataJo.optString("parentName"));
                                // The response is only written to the cache when the cached copy
                                // was not already fresh; a response without a "data" object is
                                // never cached.
                                if (cacheable && !cacheValid) {
                                    StickerCache cache = StickerCache.INSTANCE;
                                    Context context = this.context;
                                    String cacheKey = this.cacheKey;
                                    cache.save(context, cacheKey, strJson);
                                }
                            }
                            ItemParser itemParser = this.itemParser;
                            // Network parses pass true to the parser, cache parses pass false;
                            // with no parser set, items stay null.
                            classifyData.setItems(itemParser == null ? null : itemParser.parse(jsonObject, true));
                            solidCaseCallback.onSuccess(classifyData);
                            // Stats are reported only after onSuccess returns, so an exception
                            // thrown from the callback is caught below and also produces an
                            // onError call.
                            reportStats("200", null);
                        } else {
                            if (code == AdConfigProxy.CODE_PAGE_SIZE_ERROR.getCode()) {
                                notifyFailure(AdConfigProxy.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
                            } else if (code == AdConfigProxy.CODE_REQUEST_ERROR.getCode()) {
                                notifyFailure(AdConfigProxy.CODE_REQUEST_ERROR, null, solidCaseCallback);
                            } else {
                                notifyFailure(AdConfigProxy.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
                            }
                        }
                    } else {
                        notifyFailure(AdConfigProxy.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
                    }
                } catch (Exception e) {
                    response.errorMessage = e.toString();
                    notifyFailure(AdConfigProxy.CODE_UN_KNOW, response, solidCaseCallback);
                } finally {
                    // Runs on every path that gets past the null check, including failures.
                    HttpClient.getInstance().cancel(requestUrl);
                }
            }, 1 << 0);
        }
    }

    public final void reportStats(String str, HttpClient.Response response) {
        RequestStats stats = RequestStats.INSTANCE;
        stats.report(requestUrl, str, response == null ? null : response.statusCode, System.currentTimeMillis() - startTime, response == null ? null : response.errorMessage);
    }

    public final boolean isCacheValid() {
        return cacheValid;
    }

    public final void setCacheValid(boolean cacheValid) {
        this.cacheValid = cacheValid;
    }

    /**
     * Returns true only when a cached entry exists and is at most one hour old. A missing
     * timestamp (-1 or lower) or a missing document returns false without a callback.
     */
    public final boolean loadCache(UseCase.UseCaseCallback<ClassifyData> callback) {
        StickerCache iCache = StickerCache.INSTANCE;
        long lastModifyAt = iCache.getLastModified(context, cacheKey);
        if (lastModifyAt <= -1) {
            return false;
        }
        // cached data counts as fresh for one hour
        boolean valid = lastModifyAt > 0 && System.currentTimeMillis() - lastModifyAt <= 60 * 60 * 1000;
        CacheManager manager = CacheManager.getInstance(context);
        String document = manager.get(cacheKey);
        if (document == null) {
            return false;
        }
        ClassifyData classifyData = new ClassifyData();
        try {
            JSONObject jsonObject = new JSONObject(document);
            int code = jsonObject.getInt("code");
            if (code == AdConfigProxy.CODE_SUCCESS.getCode()) {
                classifyData.setCode(code);
                JSONObject dataJo = jsonObject.optJSONObject("data");
                if (dataJo != null) {
                    classifyData.setPageSize(dataJo.optInt("pageSize"));
                    classifyData.setTotalCount(dataJo.optInt("totalCount"));
                    classifyData.setClassifyName(dataJo.optString("classifyName"));
                    classifyData.setBanner(dataJo.optString("banner"));
                    classifyData.setAuthor(dataJo.optString("author"));
                    classifyData.setParentName(dataJo.optString("parentName"));
                }
                ItemParser iParser = this.itemParser;
                classifyData.setItems(iParser == null ? null : iParser.parse(jsonObject, false));
            }
        } catch (Exception ignored) {
        }
        classifyData.setFromCache(valid);
        callback.onCacheLoaded(classifyData);
        return valid;
    }

    /**
     * Every failure path goes through here, so each error is both reported to stats with its
     * numeric code and delivered once to onError.
     */
    public final void notifyFailure(AdConfigProxy adConfig, HttpClient.Response response, UseCase.UseCaseCallback<ClassifyData> solidCaseCallback) {
        String errorStr = String.valueOf(adConfig.getCode());
        reportStats(errorStr, response);
        solidCaseCallback.onError(adConfig);
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }
}
