/*
 * Builds signed JSON and multipart requests to a backend, sends them, and turns the backend's JSON
 * envelope into a typed result or an ApiException. requestJson and fetchJson share one path: they
 * add optional base_info from baseInfoProvider and the caller's fields from requestDataFill,
 * append an MD5 of the serialized body to the URL as tuctucaremac, pass that value through
 * urlSigner to get a Cookie header, and POST through HttpClient. Both require code 1 in the reply
 * and hand its data member to responseParser. upload instead posts multipart form fields, a
 * signParams signature and an optional file through its own OkHttpClient. The two static hooks are
 * read on every call, so they must be set before any request that needs them.
 */
package app.net.http.client.codec;

import android.util.ArrayMap;

import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;
import app.net.http.R;
import app.device.util.StringUtil;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;


public final class ApiRequestKt {
    /**
     * Optional hook that turns "tuctucaremac=<digest>" into a Cookie header value; when it is
     * null, or it returns null, the JSON requests carry no Cookie header from this code.
     */
    public static Function1<? super String, String> urlSigner;
    /**
     * Optional hook read once per request; a non-null object it returns is stored under base_info
     * before the caller's fields are added.
     */
    public static Function0<? extends JSONObject> baseInfoProvider;

    static {
        new HashMap<>();
    }

    /**
     * Returns responseParser's result for a successful reply. Every failure surfaces as an
     * ApiException, carrying either a negative local code or the server's own code and message
     * when code is not 1. Unlike fetchJson, the JSON parse handler here also covers the data
     * extraction and the parser call, so a JSONException from adding session_id or from
     * responseParser becomes -995.
     */
    public static final <T> T requestJson(String url, Function1<? super JSONObject, Unit> requestDataFill, Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            // Connectivity is checked before any other work, so the providers and requestDataFill
            // are never invoked while offline; the message comes from the app's string resources.
            if (!NetworkUtils.isNetConnected(AppInfoFacade.getContext())) {
                String noNetwork = AppInfoFacade.getContext().getString(R.string.no_network);
                Intrinsics.checkNotNullExpressionValue(noNetwork, "getContext().getString(R.string.no_network)");
                throw new ApiException(-992, noNetwork);
            }
            boolean isSuccess = false;
            JSONObject requestData = new JSONObject();
            // base_info is written before requestDataFill runs, so the fill callback can replace
            // or remove it.
            if (baseInfoProvider != null) {
                Function0<? extends JSONObject> provider = baseInfoProvider;
                JSONObject baseInfo = provider != null ? provider.invoke() : null;
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            requestDataFill.invoke(requestData);
            String jsonStr = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(jsonStr, "requestData.toString()");
            // The digest covers the exact UTF-8 body bytes; the same value is used both in the
            // signer input and in the query string.
            String encode = StringUtil.getDataMd5(jsonStr.getBytes(Charsets.UTF_8));
            String tucparams = "tuctucaremac=" + encode;
            ArrayMap<String, String> requestHeader = new ArrayMap<>();
            if (urlSigner != null) {
                Function1<? super String, String> signer = urlSigner;
                String header = signer != null ? signer.invoke(tucparams) : null;
                if (header != null) {
                    requestHeader.put("Cookie", header);
                }
            }
            // The digest is joined with '?', so url must not already carry a query string of its
            // own.
            String finalUrl = url + "?tuctucaremac=" + encode;
            HttpClient.AdConfigProxy httpResult;
            try {
                System.currentTimeMillis();
                HttpClient httpClient = HttpClient.getInstance();
                // The body is serialized a second time; requestData is not changed in between, so
                // these bytes match the ones that were hashed.
                String jsonStr2 = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(jsonStr2, "requestData.toString()");
                httpResult = httpClient.sendWithHeaders(finalUrl, jsonStr2.getBytes(Charsets.UTF_8), 1, requestHeader);
                if (httpResult == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                String msg = "exception on requestSync: " + e.getMessage();
                throw new ApiException(-998, msg);
            }
            // Any status other than 200, including other 2xx codes, fails with -993, using the
            // status number as the message.
            if (httpResult.httpCode != 200) {
                throw new ApiException(-993, String.valueOf(httpResult.httpCode));
            }
            String dataRawBytes;
            try {
                // new String(byte[], Charset) never throws this; the branch only keeps the handler below reachable
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                // A null body fails with -997, while an empty body gives an empty string that then
                // fails JSON parsing with -995.
                dataRawBytes = httpResult.body == null ? null : new String(httpResult.body, Charsets.UTF_8);
                if (dataRawBytes == null) {
                    throw new ApiException(-997, "dataRawBytes is null");
                }
            } catch (UnsupportedEncodingException e) {
                throw new ApiException(-995, "exception on convert response stream to utf-8 string");
            }
            String dataStr = dataRawBytes;
            try {
                JSONObject responseJson = new JSONObject(dataStr);
                // optInt yields 0 when code is missing or not numeric, so such replies count as
                // failures with code 0; optString gives an empty string when logId is absent.
                int errorCode = responseJson.optInt("code");
                String sessionId = responseJson.optString("logId");
                if (errorCode == 1) {
                    isSuccess = true;
                }
                if (!isSuccess) {
                    // Code 44007 also posts true to BooleanLiveData before the same ApiException
                    // is thrown.
                    if (errorCode == 44007) {
                        BooleanLiveData.INSTANCE.postValue(true);
                    }
                    String optString = responseJson.optString("message");
                    Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                    throw new ApiException(errorCode, optString);
                }
                Object opt = responseJson.opt("data");
                if (opt == null) {
                    throw new ApiException(-994, "return data not contains data");
                }
                // Only object payloads get session_id copied from logId; arrays and scalars reach
                // responseParser unchanged.
                if (opt instanceof JSONObject) {
                    ((JSONObject) opt).put("session_id", sessionId);
                }
                T t = responseParser.invoke(opt);
                // A parser that returns null is treated as a failure, not as a valid result.
                if (t == null) {
                    throw new ApiException(-994, "return parse result is null");
                }
                return t;
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
        } catch (Throwable undeclared) {
            // rethrow keeps the original throwable, so ApiException and runtime exceptions reach
            // the caller unwrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * Replaces the shared provider for all later requests; passing null stops base_info from being
     * added.
     */
    public static final void setBaseInfoProvider(Function0<? extends JSONObject> callback) {
        baseInfoProvider = callback;
    }

    /**
     * Replaces the shared signer for all later JSON requests; passing null stops the Cookie header
     * from being set.
     */
    public static final void setUrlSigner(Function1<? super String, String> function1) {
        urlSigner = function1;
    }

    /**
     * Fills in defaults from the bit mask: bit 8 replaces progressCallback with null and bit 32
     * forces checkFileParams to true. Mask 40 therefore applies both defaults, and mask 0 passes
     * every argument through.
     */
    public static Object upload$default(String requestUrl, String filePath, Function1 requestDataFill, ProgressCallback progressCallback, Function1 responseParser, boolean checkFileParams, int mask, Object handler) throws ApiException {
        return upload(requestUrl, filePath, requestDataFill, (mask & 8) != 0 ? null : progressCallback, responseParser, (mask & 32) != 0 ? true : checkFileParams);
    }

    /**
     * Sorts the keys in natural String order, joins key=value pairs with no separator and appends
     * the literal SIGNATURE_SALT before hashing. For {b=2, a=1} the hashed text is
     * "a=1b=2SIGNATURE_SALT". An empty map hashes the literal alone, and a key mapped to null
     * contributes "key=null" because StringBuilder appends null as that text.
     */
    public static final String signParams(Map<String, String> map) {
        StringBuilder builder = new StringBuilder();
        for (String it : SequencesKt.asIterable(SequencesKt.sorted(CollectionsKt.asSequence(map.keySet())))) {
            builder.append(it).append("=").append(map.get(it));
        }
        String dataContent = builder.append("SIGNATURE_SALT").toString();
        Intrinsics.checkNotNullExpressionValue(dataContent, "builder.toString()");
        String encode = StringUtil.getDataMd5(dataContent.getBytes(Charsets.UTF_8));
        Intrinsics.checkNotNullExpressionValue(encode, "getDataMd5(builder.toString().toByteArray())");
        return encode;
    }

    /**
     * Follows the same request path as requestJson but uses a fixed English offline message. Only
     * the parse of the reply is guarded here, so a JSONException from adding session_id or from
     * responseParser is not turned into -995 and reaches the caller as it is.
     */
    public static final <T> T fetchJson(String url, Function1<? super JSONObject, Unit> requestDataFill, Function1<Object, ? extends T> responseParser) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            if (!NetworkUtils.isNetConnected(AppInfoFacade.getContext())) {
                throw new ApiException(-992, "net not connect .");
            }
            JSONObject requestData = new JSONObject();
            if (baseInfoProvider != null) {
                Function0<? extends JSONObject> provider = baseInfoProvider;
                JSONObject baseInfo = provider != null ? provider.invoke() : null;
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            requestDataFill.invoke(requestData);
            String jsonStr = requestData.toString();
            Intrinsics.checkNotNullExpressionValue(jsonStr, "requestData.toString()");
            String encode = StringUtil.getDataMd5(jsonStr.getBytes(Charsets.UTF_8));
            String tucparams = "tuctucaremac=" + encode;
            ArrayMap<String, String> requestHeader = new ArrayMap<>();
            if (urlSigner != null) {
                Function1<? super String, String> signer = urlSigner;
                String header = signer != null ? signer.invoke(tucparams) : null;
                if (header != null) {
                    requestHeader.put("Cookie", header);
                }
            }
            String finalUrl = url + "?tuctucaremac=" + encode;
            HttpClient.AdConfigProxy httpResult;
            try {
                System.currentTimeMillis();
                HttpClient httpClient = HttpClient.getInstance();
                String jsonStr2 = requestData.toString();
                Intrinsics.checkNotNullExpressionValue(jsonStr2, "requestData.toString()");
                httpResult = httpClient.sendWithHeaders(finalUrl, jsonStr2.getBytes(Charsets.UTF_8), 1, requestHeader);
                if (httpResult == null) {
                    throw new ApiException(-996, "exception on requestSync get null");
                }
            } catch (IllegalArgumentException e) {
                String msg = "exception on requestSync: " + e.getMessage();
                throw new ApiException(-998, msg);
            }
            if (httpResult.httpCode != 200) {
                throw new ApiException(-993, String.valueOf(httpResult.httpCode));
            }
            String dataRawBytes;
            try {
                // new String(byte[], Charset) never throws this; the branch only keeps the handler below reachable
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                dataRawBytes = httpResult.body == null ? null : new String(httpResult.body, Charsets.UTF_8);
                if (dataRawBytes == null) {
                    throw new ApiException(-997, "dataRawBytes is null");
                }
            } catch (UnsupportedEncodingException e) {
                throw new ApiException(-995, "exception on convert response stream to utf-8 string");
            }
            JSONObject responseJson;
            try {
                // Only a malformed reply body maps to -995 here.
                responseJson = new JSONObject(dataRawBytes);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
            int errorCode = responseJson.optInt("code");
            String sessionId = responseJson.optString("logId");
            if (errorCode != 1) {
                if (errorCode == 44007) {
                    BooleanLiveData.INSTANCE.postValue(true);
                }
                String optString = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                throw new ApiException(errorCode, optString);
            }
            Object opt = responseJson.opt("data");
            if (opt == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            if (opt instanceof JSONObject) {
                ((JSONObject) opt).put("session_id", sessionId);
            }
            T t = responseParser.invoke(opt);
            if (t == null) {
                throw new ApiException(-994, "return parse result is null");
            }
            return t;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Posts a multipart form with the requestData fields, a signature and, when checkFileParams is
     * true, the file itself. It then applies the same code and data envelope rules as requestJson,
     * except that data must be a JSON object and code 44007 gets no special handling.
     */
    public static final <T> T upload(String url, String filePath, Function1<? super JSONObject, Unit> requestDataFill, ProgressCallback progressCallback, Function1<Object, ? extends T> responseParser, boolean checkFileParams) throws ApiException {
        try {
            Intrinsics.checkNotNullParameter(url, "url");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            Intrinsics.checkNotNullParameter(requestDataFill, "requestDataFill");
            Intrinsics.checkNotNullParameter(responseParser, "responseParser");
            // When checkFileParams is false the path is never validated and no file part is sent;
            // file is then an empty-path File that is not read.
            if (checkFileParams && StringsKt.isBlank(filePath)) {
                throw new ApiException("filePath illegal");
            }
            File file = (!checkFileParams || StringsKt.isBlank(filePath)) ? new File("") : new File(filePath);
            if (checkFileParams && !file.exists()) {
                throw new ApiException("file not exist ");
            }
            if (checkFileParams && !file.isFile()) {
                throw new ApiException("filePath is not File ");
            }
            if (!NetworkUtils.isNetConnected(AppInfoFacade.getContext())) {
                throw new ApiException(-992, "net not connect .");
            }
            // The MIME type is chosen by case-sensitive suffix and defaults to image/jpeg, so
            // "photo.PNG" or a path with no extension is sent as image/jpeg.
            String upload = "image/jpeg";
            if (StringsKt.endsWith(filePath, ".zip", false)) {
                upload = "application/zip";
            } else if (StringsKt.endsWith(filePath, ".mp4", false)) {
                upload = "video/mpeg4";
            } else if (StringsKt.endsWith(filePath, ".png", false)) {
                upload = "image/png";
            } else if (!StringsKt.endsWith(filePath, ".jpg", false) && StringsKt.endsWith(filePath, ".webp", false)) {
                upload = "image/webp";
            }
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            JSONObject requestData = new JSONObject();
            if (baseInfoProvider != null) {
                Function0<? extends JSONObject> provider = baseInfoProvider;
                JSONObject baseInfo = provider != null ? provider.invoke() : null;
                if (baseInfo != null) {
                    requestData.put("base_info", baseInfo);
                }
            }
            requestDataFill.invoke(requestData);
            Map<String, String> fields = new HashMap<>();
            Iterator<String> keys = requestData.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "requestData.keys()");
            // Every top-level value is flattened with toString, so nested objects such as
            // base_info travel as JSON text. The same strings go into both the form and the
            // signature map.
            while (keys.hasNext()) {
                String key = keys.next();
                Object opt = requestData.opt(key);
                String str = opt == null ? null : opt.toString();
                if (str == null) {
                    str = "";
                }
                Intrinsics.checkNotNullExpressionValue(key, "it");
                fields.put(key, str);
                multipartBodyBuilder.addFormDataPart(key, str);
            }
            // The signature covers only the text fields, not the file, and is added after them.
            String signData = signParams(fields);
            multipartBodyBuilder.addFormDataPart("signature", signData);
            RequestBody requestBody;
            if (checkFileParams) {
                MultipartBody bodyTemp = multipartBodyBuilder.addFormDataPart("file", file.getName(), RequestBody.Companion.create(file, MediaType.Companion.get(upload))).build();
                // Forwards progress reported by ProgressRequestBody to the caller, tagged with
                // filePath; with no callback it does nothing.
                Function2<Long, Long, Unit> progressListener = (current, total) -> {
                    if (progressCallback != null) {
                        progressCallback.onProgress(filePath, current, total);
                    }
                    return Unit.INSTANCE;
                };
                requestBody = new ProgressRequestBody(bodyTemp, progressListener);
            } else {
                requestBody = multipartBodyBuilder.build();
            }
            Request request = new Request.Builder().url(url).post(requestBody).build();
            // A new client is built for each upload with 30-second connect, write and read
            // timeouts, while sharing HttpClientHolder's dispatcher.
            OkHttpClient uploadClient = new OkHttpClient.Builder().dispatcher(HttpClientHolder.getDispatcher()).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            Call call = uploadClient.newCall(request);
            Response response;
            try {
                if (progressCallback != null) {
                    // An initial 0/0 progress report is sent before the call blocks.
                    progressCallback.onProgress(filePath, 0L, 0L);
                }
                response = call.execute();
            } catch (Exception e) {
                throw new ApiException(-999, "upload exception");
            }
            try {
            // Unlike the JSON paths, any 2xx status is accepted here.
            if (!response.isSuccessful()) {
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                throw new ApiException(-993, String.valueOf(response.code()));
            }
            InputStream stream = responseBody.byteStream();
            FilterInputStream countingStream = new CountingInputStream(stream);
            // The body is decompressed with GZIP only when HttpClientHolder reports the response
            // as gzip-encoded.
            byte[] bytes = StreamUtils.readFully(HttpClientHolder.isGzipResponse(response) ? new GZIPInputStream(countingStream) : countingStream);
            String responseStr = bytes == null ? null : new String(bytes, Charset.forName("UTF-8"));
            if (responseStr == null) {
                throw new ApiException(-997, "responseBody is null");
            }
            JSONObject responseJson;
            try {
                responseJson = new JSONObject(responseStr);
            } catch (JSONException e) {
                throw new ApiException(-995, "exception on parse response json");
            }
            int errorCode = responseJson.optInt("code");
            responseJson.optLong("logId");
            // As in the JSON paths, a missing or non-numeric code reads as 0 and fails.
            if (errorCode != 1) {
                String optString = responseJson.optString("message");
                Intrinsics.checkNotNullExpressionValue(optString, "responseJson.optString(\"message\")");
                throw new ApiException(errorCode, optString);
            }
            // optJSONObject also returns null for array or scalar payloads, so those fail with
            // -994.
            JSONObject data = responseJson.optJSONObject("data");
            if (data == null) {
                throw new ApiException(-994, "return data not contains data");
            }
            T t = responseParser.invoke(data);
            if (t != null) {
                return t;
            }
            throw new ApiException(-994, "return parse result is null");
            } finally {
                // Closing in finally releases the response on success and on every failure after
                // execute returns.
                response.close();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, including checked ones the caller does not declare.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast erases to Throwable, so the original is thrown without wrapping; the
        // return type only lets call sites write "throw rethrow(...)".
        throw (T) thrown;
    }
}
