/*
 * Builds JSON request bodies for three kinds of listing queries and returns them as strings for
 * posting. Each builder fills its own query fields, then adds a base_info object filled by
 * StickerConfig; the top and classify builders also call putVersionRange when a first-level
 * classify id is given.
 */
package app.cache.request;

import org.json.JSONException;
import org.json.JSONObject;

import app.sticker.manager.StickerConfig;

public final class RequestBodyBuilder {
	public static final RequestBodyBuilder INSTANCE = new RequestBodyBuilder();

	/**
	 * Null ids are left out of the JSON, and the body also carries the current time in
	 * milliseconds and protoVersion 3.
	 */
	public final String buildRootRequest(Integer rootId, Integer oneClassifyId, Integer twoClassifyId) throws JSONException {
		JSONObject requestJson = new JSONObject();

		if (rootId != null) {
			requestJson.put("rootId", rootId.intValue());
		}
		if (oneClassifyId != null) {
			requestJson.put("oneClassifyId", oneClassifyId.intValue());
		}
		if (twoClassifyId != null) {
			requestJson.put("twoClassifyId", twoClassifyId.intValue());
		}

		requestJson.put("time", System.currentTimeMillis());
		JSONObject baseInfo = new JSONObject();
		StickerConfig.getInstance().addBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);
		requestJson.put("protoVersion", 3);

		String strJson = requestJson.toString();
		return strJson;
	}

	/**
	 * Missing classify ids are sent as -1, while paging values are put as given, so a null one
	 * leaves its key out because JSONObject.put removes a key for null.
	 */
	public final String buildTopRequest(Integer oneClassifyId, Integer twoClassifyId, Integer currentPage, Integer pageSize, Integer topSize) throws JSONException {
		JSONObject requestJson = new JSONObject();
		requestJson.put("oneClassifyId", oneClassifyId == null ? -1 : oneClassifyId.intValue());
		requestJson.put("twoClassifyId", twoClassifyId != null ? twoClassifyId.intValue() : -1);
		requestJson.put("currentPage", currentPage);
		requestJson.put("pageSize", pageSize);
		requestJson.put("topSize", topSize);

		// The version range depends only on the first-level id.
		if (oneClassifyId != null) {
			int classifyId = oneClassifyId.intValue();
			putVersionRange(classifyId, requestJson);
		}
		JSONObject baseInfo = new JSONObject();
		StickerConfig.getInstance().addBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);

		String strJson = requestJson.toString();
		return strJson;
	}

	public final String buildClassifyRequest(Integer oneClassifyId, Integer twoClassifyId, Integer threeClassifyId, Integer currentPage, Integer pageSize) throws JSONException {
		JSONObject requestJson = new JSONObject();
		// Every argument is put as given, so a null id leaves its key out instead of sending -1 as
		// buildTopRequest does.
		requestJson.put("oneClassifyId", oneClassifyId);
		requestJson.put("twoClassifyId", twoClassifyId);
		requestJson.put("threeClassifyId", threeClassifyId);
		requestJson.put("currentPage", currentPage);
		requestJson.put("pageSize", pageSize);

		if (oneClassifyId != null) {
			putVersionRange(oneClassifyId.intValue(), requestJson);
		}

		// Attach common base_info.
		JSONObject baseInfo = new JSONObject();
		StickerConfig.getInstance().addBaseInfo(baseInfo);
		requestJson.put("base_info", baseInfo);

		String strJson = requestJson.toString();
		return strJson;
	}

	/**
	 * Adds versionStart 0 and versionEnd 1 for classify ids 800000, 900000, 1000000, 1100000 and
	 * 1200000; any other id leaves the JSON unchanged. A JSONException from put is passed on
	 * unchecked through rethrow, since this method declares none.
	 */
	public final void putVersionRange(int classifyId, JSONObject requestJson) {
		try {
			switch (classifyId) {
				case 800000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				case 900000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				case 1000000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				case 1100000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				case 1200000:
					requestJson.put("versionStart", 0);
					requestJson.put("versionEnd", 1);
					break;
				default:
					break;
			}
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original throwable is thrown unchanged; at the
		// call site T is inferred as an unchecked type, and the RuntimeException return type only
		// lets callers write throw rethrow(th).
		throw (T) thrown;
	}
}
