package app.config.net;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.util.ConfigAccessor;
import app.api.util.CookieCodec;
import app.camera.core.StringDecoder;
import app.net.api.request.contract.Converter;

import okio.Buffer;
import okio.BufferedSource;

public class AdapterMap implements Converter<Request, Response> {

    public Context context;

    public AdapterMap(Context context) {
        this.context = context.getApplicationContext();
    }


    @Override
    public Request convertRequest(Request request) {
        return null;
    }

    @Override
    public Response convertResponse(Response response) {
        Buffer buffer = null;
        BufferedSource source = response.body().source();
        String refreshToken = null;
        try {
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            // Read a clone so the response body itself is left unconsumed
            String body = buffer.clone().readString(response.body().contentType().charset());
            JSONObject object = new JSONObject(body);
            object = object.getJSONObject(StringDecoder.decode(""));
            refreshToken = object.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(refreshToken)) {
                refreshToken = ConfigAccessor.defaultSource(context);
                SessionStore.getInstance().setRefreshToken(refreshToken);
            } else {
                SessionStore.getInstance().setRefreshToken(refreshToken);
            }
            Map<String, String> contentMap = CookieCodec.verifyCookies(response.headers(), refreshToken);
            if (contentMap != null) {
                SessionStore.getInstance().setHeaders(contentMap);
            }
        } catch (IOException e) {
        } catch (JSONException e) {
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
        return null;
    }
}
