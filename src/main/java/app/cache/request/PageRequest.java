/*
 * Fetches one page of a list with an HTTP POST, can answer from a local cache first, and reports
 * each outcome to a UseCaseCallback and to network stats. Callers set cacheKey, cacheFirst,
 * itemParser and tag before calling request(). request() stamps startTime, and recordStats uses it
 * to measure elapsed time. Cached and live JSON are read the same way: "code" becomes the result's
 * timeout, and the "data" fields pageSize, totalCount and currentPageNo become retry count, limit
 * and max count. A successful live page is stored under cacheKey unless loading is true.
 */
package app.cache.request;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import app.crash.report.ErrorReportUseCase;
import app.crash.report.UseCase;
import app.cache.sticker.FaceApi;
import app.cache.sticker.AssetStatsReporter;
import app.cache.sticker.RequestCache;
import app.cache3.CacheManager;
import app.netinfo.NetworkUtils;
import app.net.http.client.codec.HttpClient;
import app.net.http.client.codec.JsonUtil;
import app.store.code.StoreResultCode;

public final class PageRequest {
	public final Context context;

	public PageRequest(Context paramContext) {
		this.context = paramContext;
	}
	public String cacheKey;
	public boolean cacheFirst;
	public app.net.http.client.feature.face.parser.CategoryItemParser itemParser;
	public String tag;
	public long startTime;
	/**
	 * When true, handleResponse does not write the response to RequestCache.
	 */
	public boolean loading;

	public final void setLoading(boolean loading) {
		this.loading = loading;
	}

	public final void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public final void setCacheFirst(boolean cacheFirst) {
		this.cacheFirst = cacheFirst;
	}

	public final boolean isLoading() {
		return this.loading;
	}

	public final String getCacheKey() {
		return this.cacheKey;
	}

	public final void setItemParser(app.net.http.client.feature.face.parser.CategoryItemParser itemParser) {
		this.itemParser = itemParser;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	// Build + send request when conditions are met.
	public final void request(String url, String requestBody, UseCase.UseCaseCallback<ErrorReportUseCase.AdConfig> callback) {
		this.startTime = System.currentTimeMillis();
		// A fresh cache entry ends the request here. A stale entry is still delivered through
		// onMoreResult and the network call goes ahead, so the callback can get both a cached and
		// a live result.
		if (cacheFirst && loadFromCache(callback)) {
			return;
		}
		if (!loading) {
			boolean cacheFirstEnabled = cacheFirst;
		}
		// Connectivity is checked before the body, and each failed check reports its code and
		// returns without any network call.
		if (!NetworkUtils.isConnected(context)) {
			notifyError(StoreResultCode.CODE_NO_NETWORK,(HttpClient.AdConfigProxy) null, callback);
			return;
		}
		if (TextUtils.isEmpty(requestBody)) {
			notifyError(StoreResultCode.CODE_REQUEST_ERROR,(HttpClient.AdConfigProxy) null, callback);
			return;
		}

		// Passing this lets the static handler reach cacheKey, itemParser, loading and startTime.
		FaceApi.Companion.getOrCreateInstance().postJson(url, requestBody, (HttpClient.AdConfigProxy response) -> handleResponse(this, callback, url, response), 1);
	}

	public final void notifyError(StoreResultCode errorCode, HttpClient.AdConfigProxy response, UseCase.UseCaseCallback<ErrorReportUseCase.AdConfig> callback) {
		// Stats get the code as a decimal string, plus the HTTP code and error message when a
		// response is given.
		recordStats(String.valueOf(errorCode.getCode()), response);
		callback.onError(errorCode);
	}

	public final Context getContext() {
		return this.context;
	}

	public final boolean loadFromCache(UseCase.UseCaseCallback<ErrorReportUseCase.AdConfig> callback) {
		// A value of -1 or lower means no entry, so it is a plain miss with no callback.
		long lastUpdateTime = RequestCache.INSTANCE.getLastTime(context, cacheKey);
		if (lastUpdateTime <= -1L) {
			return false;
		}
		// Cached data counts as fresh for one hour.
		boolean isFresh = (lastUpdateTime > 0L) && (System.currentTimeMillis() - lastUpdateTime <= 3600000L);
		String strData = CacheManager.getInstance(context).get(cacheKey);
		if (strData == null) return false;

		ErrorReportUseCase.AdConfig pageResult = new ErrorReportUseCase.AdConfig();
		try {
			JSONObject jsonResponse = new JSONObject(strData);
			// getInt throws when "code" is missing, and the catch below then treats the cache as a
			// miss.
			pageResult.setTimeout(jsonResponse.getInt("code"));
			JSONObject jsonData = jsonResponse.optJSONObject("data");

			if (jsonData != null) {
				pageResult.setRetryCount(jsonData.optInt("pageSize"));
				pageResult.setLimit(jsonData.optInt("totalCount"));
				pageResult.setMaxCount(jsonData.optInt("currentPageNo"));
			}
			app.net.http.client.feature.face.parser.CategoryItemParser itemParser = this.itemParser;
			// The parse flag is false for cached data and true for live data.
			pageResult.setItems(itemParser == null ? null : itemParser.parse(jsonResponse, false));
		} catch (Exception e) {
			// A cache that does not parse counts as a miss, so the caller goes to the network.
			return false;
		}

		// Stale data is still handed over with enabled false. For example, an entry stored 90
		// minutes ago gives 5,400,000 ms, which is more than 3,600,000 ms, so the items are
		// delivered but the method returns false.
		pageResult.setEnabled(isFresh);
		callback.onMoreResult(pageResult);
		return isFresh;
	}

	public final void recordStats(String errorCode, HttpClient.AdConfigProxy response) {
		boolean isActivity = context instanceof Activity;
		// Elapsed time is counted from the startTime set in request().
		AssetStatsReporter.reportNetworkMonitor(
				tag,
				errorCode,
				response == null ? null : response.httpCode,
				System.currentTimeMillis() - startTime,
				response == null ? null : response.errorMessage
		);

	}

	// Handles the HTTP response: parses the page, caches it and reports the outcome.
	public static final void handleResponse(PageRequest request, UseCase.UseCaseCallback<ErrorReportUseCase.AdConfig> callback, String url, HttpClient.AdConfigProxy response) {
		// A null response gets no callback and skips the finally block below.
		if(response == null) return;

		boolean delivered = false;
		try {
			// Any status other than 200, such as 404, passes the response along so its httpCode
			// reaches the stats.
			if (response.httpCode != 200) {
				request.notifyError(StoreResultCode.CODE_RESPONSE_NOT_OK, response, callback);
				return;
			}

			String strJson = JsonUtil.toJsonString(response.body);

			if (TextUtils.isEmpty(strJson)) {
				request.notifyError(StoreResultCode.CODE_RESPONSE_NOT_OK, null, callback);
				return;
			}

			JSONObject jsonResponse = new JSONObject(strJson);
			int code = jsonResponse.getInt("code");
			// The value is not used, but getString throws when "message" is missing, so such a
			// body ends as CODE_UN_KNOW.
			jsonResponse.getString("message");

			// Three known codes are passed through, and any other code becomes
			// CODE_RESPONSE_SERVICE_ERROR.
			if (code == StoreResultCode.CODE_SUCCESS.getCode()) {
				ErrorReportUseCase.AdConfig pageResult = new ErrorReportUseCase.AdConfig();
				pageResult.setTimeout(code);
				JSONObject jsonData = jsonResponse.optJSONObject("data");

				if (jsonData != null) {
					pageResult.setRetryCount(jsonData.optInt("pageSize"));
					pageResult.setLimit(jsonData.optInt("totalCount"));
					pageResult.setMaxCount(jsonData.optInt("currentPageNo"));

					// The whole raw JSON is stored, only when "data" is an object, so
					// loadFromCache can parse it the same way later.
					if (!request.isLoading()) {
						RequestCache.INSTANCE.store(request.getContext(), request.getCacheKey(), strJson);
					}
				}
				app.net.http.client.feature.face.parser.CategoryItemParser itemParser = request.itemParser;
				pageResult.setItems(itemParser == null ? null : itemParser.parse(jsonResponse, true));
				// Stats are recorded before the success callback, and an exception thrown from the
				// callback does not produce an error callback.
				request.recordStats("200", null);
				delivered = true;
				callback.onSuccess(pageResult);
			} else if (code == StoreResultCode.CODE_PAGE_SIZE_ERROR.getCode()) {
				request.notifyError(StoreResultCode.CODE_PAGE_SIZE_ERROR, null, callback);
			} else if (code == StoreResultCode.CODE_REQUEST_ERROR.getCode()) {
				request.notifyError(StoreResultCode.CODE_REQUEST_ERROR, null, callback);
			} else {
				request.notifyError(StoreResultCode.CODE_RESPONSE_SERVICE_ERROR, null, callback);
			}
		} catch (Exception e) {
			if (delivered) {
				return;
			}
			// The exception text overwrites errorMessage so that recordStats reports it.
			response.errorMessage = e.toString();
			request.notifyError(StoreResultCode.CODE_UN_KNOW, response, callback);
		} finally {
			// Runs on every path after the null check, early returns included.
			HttpClient.getInstance().removeCallback(url);
		}
	}
}
