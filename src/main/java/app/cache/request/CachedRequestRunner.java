package app.cache.request;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

import app.cache3.CacheManager;
import app.crash.report.CategoryRepository.ResultHolder;
import app.crash.report.UseCase;
import app.net.http.client.codec.HttpClient;
import app.net.http.client.codec.JsonUtil;
import app.netinfo.NetworkUtils;
import app.cache.sticker.RequestCache;
import app.cache.sticker.AssetStatsReporter;
import app.cache.sticker.FaceApi;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one request against a cache key: a fresh cached copy is served first, the network is tried
 * next, and any failure falls back to cached data when caching is enabled.
 */
public final class CachedRequestRunner {
    public final Context context;
    public String cacheKey;
    public app.net.http.client.feature.face.parser.CategoryItemParser parser;
    public boolean cacheEnabled;
    public long startTime;
    public String statsTag;

    public CachedRequestRunner(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context=context;
        
        cacheEnabled = true;
    }

    public final Context getContext() {
        return context;
    }

    public final void request(final String str,
                              String str2,
                              final UseCase.UseCaseCallback<ResultHolder> solidCaseCallback) {
        Intrinsics.checkNotNullParameter(str, "requestUrl");
        Intrinsics.checkNotNullParameter(solidCaseCallback, "solidCaseCallback");
        // Set before the cache check so recordStats measures elapsed time from this call,
        // including the failure paths.
        startTime = System.currentTimeMillis();
        // When the cache is fresh, onCacheHit has already fired and no network request is made.
        if (cacheEnabled && tryCache(solidCaseCallback)) {
            return;
        }
        if (!NetworkUtils.isConnected(context)) {
            fail(app.store.code.StoreResultCode.CODE_NO_NETWORK,null,solidCaseCallback);
            return;
        }
        // An empty body is treated as a request error before any post is made.
        if (TextUtils.isEmpty(str2)) {
            fail(app.store.code.StoreResultCode.CODE_REQUEST_ERROR,null,solidCaseCallback);
            return;
        }
        Intrinsics.checkNotNull(str2);
        FaceApi.Companion.getOrCreateInstance().postJson(str,
                str2,new ResponseCallback(this, solidCaseCallback, str),1);


    }



    public static final void handleResponse(CachedRequestRunner this$0,
                                             UseCase.UseCaseCallback<ResultHolder> solidCaseCallback,
                                             String str,
                                             HttpClient.AdConfigProxy response) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(solidCaseCallback, "$solidCaseCallback");
        Intrinsics.checkNotNullParameter(str, "$requestUrl");
        // A null response produces no callback at all, so the caller's callback never fires for
        // it.
        if (response == null) return;
        boolean delivered = false;
        try {
            if (response.httpCode != 200) {
                this$0.fail(app.store.code.StoreResultCode.CODE_RESPONSE_NOT_OK, response, solidCaseCallback);
                return;
            }
            String strDecode = JsonUtil.toJsonString(response.body);
            if (TextUtils.isEmpty(strDecode)) {
                this$0.fail(app.store.code.StoreResultCode.CODE_RESPONSE_NOT_OK, null, solidCaseCallback);
                return;
            }

            JSONObject jSONObject = new JSONObject(strDecode);
            int i = jSONObject.getInt("code");
            // getString throws if "message" is missing; the catch below then reports CODE_UN_KNOW.
            jSONObject.getString("message");
            if (i == app.store.code.StoreResultCode.CODE_SUCCESS.getCode()) {
                //成功
                ResultHolder c = new ResultHolder();
                c.setCode(Integer.valueOf(i));
                JSONArray optJSONArray = jSONObject.optJSONArray("data");
                // Only a success carrying a non-empty "data" array overwrites the cache, so an
                // empty success never replaces older cached items.
                if (this$0.cacheEnabled && optJSONArray != null && optJSONArray.length() > 0) {
                    RequestCache.INSTANCE.store(this$0.getContext(),this$0.cacheKey, strDecode);
                }
                app.net.http.client.feature.face.parser.CategoryItemParser iItemParser = this$0.parser;
                c.setItems(iItemParser == null ? null : iItemParser.parse(jSONObject, true));
                // Stats are recorded before onSuccess, and an exception thrown by the callback does
                // not call fail as well.
                this$0.recordStats("200", null);
                delivered = true;
                solidCaseCallback.onSuccess(c);
                return;
            }
            if (i == app.store.code.StoreResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
                this$0.fail(app.store.code.StoreResultCode.CODE_PAGE_SIZE_ERROR, null, solidCaseCallback);
                return;
            }
            if (i == app.store.code.StoreResultCode.CODE_REQUEST_ERROR.getCode()) {
                this$0.fail(app.store.code.StoreResultCode.CODE_REQUEST_ERROR, null, solidCaseCallback);
                return;
            }
            this$0.fail(app.store.code.StoreResultCode.CODE_RESPONSE_SERVICE_ERROR, null, solidCaseCallback);
        } catch (Exception e) {
            if (delivered) {
                return;
            }
            response.errorMessage = e.toString();
            this$0.fail(app.store.code.StoreResultCode.CODE_UN_KNOW, response, solidCaseCallback);
        } finally {
            // Runs on every path, including early returns, to cancel the request registered under
            // this URL.
            HttpClient.getInstance().removeCallback(str);
        }
    }

    /**
     * Records stats for the code, then delivers cached items as a success marked fromCache if any
     * exist; otherwise it reports the error code.
     */
    public final void fail(app.store.code.StoreResultCode code, HttpClient.AdConfigProxy response, UseCase.UseCaseCallback<ResultHolder> solidCaseCallback) {
        recordStats(String.valueOf(code.getCode()),response);
        if (!cacheEnabled) {
            solidCaseCallback.onError(code);
            return;
        }
        String str = CacheManager.getInstance(context).get(cacheKey);

        ResultHolder c = new ResultHolder();
        // A missing or unparseable cache entry is ignored, which leaves the data empty and leads
        // to onError.
        try {
            JSONObject jSONObject = new JSONObject(str);
            c.setCode(jSONObject.getInt("code"));
            app.net.http.client.feature.face.parser.CategoryItemParser iItemParser = this.parser;
            c.setItems(iItemParser == null ? null : iItemParser.parse(jSONObject, false));
        } catch (Exception exp) {

        }
        Collection items = c.getItems();
        // A cached entry with a code but no items counts as no cache.
        if (items != null && !items.isEmpty()) {
            c.setSuccess(true);
            solidCaseCallback.onSuccess(c);
        } else {
            solidCaseCallback.onError(code);
        }

    }

    public final boolean tryCache(UseCase.UseCaseCallback<ResultHolder> solidCaseCallback) {
        long lastTime = RequestCache.INSTANCE.getLastTime(this.context,this.cacheKey);
        // A stored time of -1 or lower means no cache entry, so the network path runs.
        if (lastTime <= -1) {
            return false;
        }
        // cached data younger than one hour counts as fresh
        boolean z = lastTime > 0 && System.currentTimeMillis() - lastTime <= 3600000;
        String strDecode = CacheManager.getInstance(context).get(cacheKey);


        if (strDecode == null) return false;
        ResultHolder c= new ResultHolder();
        try {
            JSONObject jSONObject = new JSONObject(strDecode);
            c.setCode(jSONObject.getInt("code"));
            app.net.http.client.feature.face.parser.CategoryItemParser iItemParser = this.parser;
            c.setItems(iItemParser == null ? null : iItemParser.parse(jSONObject, false));

        } catch (Exception unused) {
            // A cache that does not parse counts as a miss, so the network path runs.
            return false;
        }
        // Stale cache is parsed but not delivered here; it is left for fail() to use as a fallback
        // if the network request fails.
        if (z) {
            c.setSuccess(z);
            solidCaseCallback.onMoreResult(c);
        }
        return z;
    }

    public final void setCacheKey(String requestKey) {
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        this.cacheKey=requestKey;
    }

    public final void setCacheEnabled(boolean z) {
        this.cacheEnabled = z;
    }

    public final void setStatsTag(String str) {
        this.statsTag = str;
    }

    public final void setParser(app.net.http.client.feature.face.parser.CategoryItemParser iItemParser) {
        this.parser = iItemParser;
    }

    final class ResponseCallback implements HttpClient.AdapterMap {
        private final CachedRequestRunner owner;
        private final UseCase.UseCaseCallback callback;
        private final String requestUrl;

        /**
         * Holds the owner, callback and URL so that handleResponse receives the same values that
         * request() was given.
         */
        public ResponseCallback(CachedRequestRunner cachedRequestRunner,
                          UseCase.UseCaseCallback<ResultHolder> callback,
                          String str) {
            this.owner = cachedRequestRunner;
            this.callback = callback;
            this.requestUrl = str;
        }

        @Override
        public void onResult(HttpClient.AdConfigProxy it) {
            CachedRequestRunner.handleResponse(this.owner, this.callback, this.requestUrl, it);
        }
    }

    public final void recordStats(String code, HttpClient.AdConfigProxy response) {
        AssetStatsReporter.reportNetworkMonitor(this.statsTag,code,response==null ? null : Integer.valueOf(response.httpCode),System.currentTimeMillis()-startTime,response==null ? null :response.errorMessage);

    }
}
