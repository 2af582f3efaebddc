package app.deviceinfo;

import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolRequest;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.Result;
import app.net.parser.RequestHandler;

import app.ads.parser.OfferParser;
import app.cache.model.ResponseCache;
import app.cache.util.CollectionUtils;

import app.camera.core.StringDecoder;

public class ApiResponseParser extends RequestHandler<ApiResult> {

    public List<String> keys;

    static {
        StringDecoder.decode("");
    }

    public ApiResponseParser(String... keys) {
        this.keys = java.util.Arrays.asList(keys);
    }

    @Override
    public Result<ApiResult> parser(Response response) {
        byte[] data = null;
        try {
            data = response.body().bytes();
        } catch (IOException e) {
        }
        return parseBody(keys, data, StringDecoder.decode(""));
    }

    public final Result<ApiResult> parseBody(List<String> caches, byte[] body, String placement) {
        if (body == null || body.length == 0) {
            return new Result<>(null);
        }

        org.lorvaria.mediation.am.flatbuffer.Response response;
        try {
            response = (org.lorvaria.mediation.am.flatbuffer.Response) new ProtocolRequest(body,
                    org.lorvaria.mediation.am.flatbuffer.Response.class).deserialize((byte) 81);
        } catch (IOException e) {
            return new Result<>(null);
        }

        String resultData = response.data().resultData();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(resultData);
        } catch (JSONException e) {
            return new Result<>(null);
        }

        int result = jsonObject.optInt(StringDecoder.decode(""));
        int status = jsonObject.optInt(StringDecoder.decode(""));
        String message = jsonObject.optString(StringDecoder.decode(""));
        String detail = jsonObject.optString(StringDecoder.decode(""));
        ApiResult apiResult = new ApiResult();
        apiResult.setResult(result);
        apiResult.setStatus(status);
        apiResult.setMessage(message);
        apiResult.setDetail(detail);
        if (status != 1) {
            return new Result<>(apiResult);
        }
        String opId = jsonObject.optString(StringDecoder.decode(""));
        JSONObject caching = jsonObject.optJSONObject(StringDecoder.decode(""));

        if (caching != null && !CollectionUtils.isNullOrEmpty(caches)) {
            Optional<Map<String, ResponseCache>> parse = OfferParser.parseResponses(caching.toString(), opId, placement, caches::contains);
            if (parse.isPresent()) {
                Map<String, ResponseCache> cache = parse.get();
                if (!cache.isEmpty()) {
                    for (Map.Entry<String, ResponseCache> entry : cache.entrySet()) {
                        apiResult.addCache(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return new Result<>(apiResult);
    }
}
