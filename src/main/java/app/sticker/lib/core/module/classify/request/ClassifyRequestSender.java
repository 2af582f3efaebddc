package app.sticker.lib.core.module.classify.request;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.cache.sticker.FaceApi;
import app.cache.sticker.AssetStatsReporter;
import app.cache.sticker.RequestCache;
import app.cache3.CacheManager;
import app.crash.report.ErrorReportV2UseCase;
import app.crash.report.UseCase;
import app.net.http.client.codec.HttpClient;
import app.net.http.client.codec.JsonUtil;
import app.netinfo.NetworkUtils;
import app.store.code.StoreResultCode;

/**
 * Runs one classify request for a caller: optionally serves a cached response first, otherwise
 * posts to the network, then reports the result through the callback and a stats report measured
 * from startTime.
 */
public final class ClassifyRequestSender {
    public final Context context;
    public boolean cacheable;
    public String requestUrl;
    public String cacheKey;
    public boolean cacheValid;
    public boolean useCache;
    public long startTime;
    public app.net.http.client.feature.face.parser.CategoryItemParser itemParser;

    public ClassifyRequestSender(Context context) {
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

    public final void setItemParser(app.net.http.client.feature.face.parser.CategoryItemParser parser) {
        itemParser = parser;
    }

    public final void load(final String requestUrl, final String body, final UseCase.UseCaseCallback<ErrorReportV2UseCase.AdConfig> solidCaseCallback) {
        startTime = System.currentTimeMillis();
        // Returning here only happens when loadCache found a cached entry under one hour old; a
        // stale entry is still handed to onCacheLoaded and the network request goes ahead.
        if (cacheable && useCache && loadCache(solidCaseCallback)) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            notifyFailure(StoreResultCode.CODE_NO_NETWORK, null, solidCaseCallback);
        } else {
            // An empty or null body fails with CODE_REQUEST_ERROR before any request is sent, and
            // the failure is still reported to stats.
            if (TextUtils.isEmpty(body)) {
                notifyFailure(StoreResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
                return;
            }
            FaceApi.Companion.getOrCreateInstance().postJson(requestUrl, body, response -> {
                // A null response returns without calling the callback or reporting stats, so the
                // caller gets neither success nor error for it.
                if (response == null) {
                    return;
                }
                boolean delivered = false;
                try {
                    HttpClient.AdConfigProxy response1 = response;
                    if (response1.httpCode != 200) {
                        notifyFailure(StoreResultCode.CODE_RESPONSE_NOT_OK, response1, solidCaseCallback);
                        return;
                    }
                    // The decoded body is the same text that is cached below, so loadCache can
                    // parse it with the same field names.
                    String strJson = JsonUtil.toJsonString(response1.body);
                    if (!TextUtils.isEmpty(strJson)) {
                        JSONObject jsonObject = new JSONObject(strJson);
                        int code = jsonObject.getInt("code");
                        // getString throws when "message" is missing, which sends the response to
                        // the CODE_UN_KNOW path even when code signals success.
                        jsonObject.getString("message");

                        if (code == StoreResultCode.CODE_SUCCESS.getCode()) {
                            ErrorReportV2UseCase.AdConfig classifyData = new ErrorReportV2UseCase.AdConfig();
                            classifyData.setTimeout(code);

                            JSONObject dataJo = jsonObject.optJSONObject("data");
                            if (dataJo != null) {
                                classifyData.setRetryCount(dataJo.optInt("pageSize"));
                                classifyData.setLimit(dataJo.optInt("totalCount"));
                                classifyData.setUrl(dataJo.optString("classifyName"));
                                classifyData.setKey(dataJo.optString("banner"));
                                classifyData.setMessage(dataJo.optString("author"));
                                classifyData.setToken(dataJo.optString("parentName"));
                                // The response is only written to the cache when the cached copy
                                // was not already fresh; a response without a "data" object is
                                // never cached.
                                if (cacheable && !cacheValid) {
                                    RequestCache cache = RequestCache.INSTANCE;
                                    Context context = this.context;
                                    String cacheKey = this.cacheKey;
                                    cache.store(context, cacheKey, strJson);
                                }
                            }
                            app.net.http.client.feature.face.parser.CategoryItemParser itemParser = this.itemParser;
                            // Network parses pass true to the parser, cache parses pass false;
                            // with no parser set, items stay null.
                            classifyData.setItems(itemParser == null ? null : itemParser.parse(jsonObject, true));
                            // Stats are reported before onSuccess, and an exception thrown from
                            // the callback does not produce an onError call.
                            reportStats("200", null);
                            delivered = true;
                            solidCaseCallback.onSuccess(classifyData);
                        } else {
                            if (code == StoreResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
                                notifyFailure(StoreResultCode.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
                            } else if (code == StoreResultCode.CODE_REQUEST_ERROR.getCode()) {
                                notifyFailure(StoreResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
                            } else {
                                notifyFailure(StoreResultCode.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
                            }
                        }
                    } else {
                        notifyFailure(StoreResultCode.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
                    }
                } catch (Exception e) {
                    if (delivered) {
                        return;
                    }
                    response.errorMessage = e.toString();
                    notifyFailure(StoreResultCode.CODE_UN_KNOW, response, solidCaseCallback);
                } finally {
                    // Runs on every path that gets past the null check, including failures.
                    HttpClient.getInstance().removeCallback(requestUrl);
                }
            }, 1 << 0);
        }
    }

    public final void reportStats(String str, HttpClient.AdConfigProxy response) {
        AssetStatsReporter.reportNetworkMonitor(requestUrl, str, response == null ? null : response.httpCode, System.currentTimeMillis() - startTime, response == null ? null : response.errorMessage);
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
    public final boolean loadCache(UseCase.UseCaseCallback<ErrorReportV2UseCase.AdConfig> callback) {
        RequestCache iCache = RequestCache.INSTANCE;
        long lastModifyAt = iCache.getLastTime(context, cacheKey);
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
        ErrorReportV2UseCase.AdConfig classifyData = new ErrorReportV2UseCase.AdConfig();
        try {
            JSONObject jsonObject = new JSONObject(document);
            int code = jsonObject.getInt("code");
            if (code == StoreResultCode.CODE_SUCCESS.getCode()) {
                classifyData.setTimeout(code);
                JSONObject dataJo = jsonObject.optJSONObject("data");
                if (dataJo != null) {
                    classifyData.setRetryCount(dataJo.optInt("pageSize"));
                    classifyData.setLimit(dataJo.optInt("totalCount"));
                    classifyData.setUrl(dataJo.optString("classifyName"));
                    classifyData.setKey(dataJo.optString("banner"));
                    classifyData.setMessage(dataJo.optString("author"));
                    classifyData.setToken(dataJo.optString("parentName"));
                }
                app.net.http.client.feature.face.parser.CategoryItemParser iParser = this.itemParser;
                classifyData.setItems(iParser == null ? null : iParser.parse(jsonObject, false));
            }
        } catch (Exception ignored) {
            return false;
        }
        classifyData.setEnabled(valid);
        callback.onMoreResult(classifyData);
        return valid;
    }

    /**
     * Every failure path goes through here, so each error is both reported to stats with its
     * numeric code and delivered once to onError.
     */
    public final void notifyFailure(StoreResultCode storeResultCode, HttpClient.AdConfigProxy response, UseCase.UseCaseCallback<ErrorReportV2UseCase.AdConfig> solidCaseCallback) {
        String errorStr = String.valueOf(storeResultCode.getCode());
        reportStats(errorStr, response);
        solidCaseCallback.onError(storeResultCode);
    }

    public final Context getContext() {
        return this.context;
    }

    public final String getCacheKey() {
        return this.cacheKey;
    }
}
