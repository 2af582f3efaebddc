package app.config.net;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import app.api.util.CookieCodec;
import app.net.api.request.contract.Converter;

public class HeaderCacheConverter implements Converter<Request,Response> {
    public HeaderCacheConverter(Context context) {
        context.getApplicationContext();
    }

    @Override
    public Request convertRequest(Request request) {
        return null;
    }

    @Override
    public Response convertResponse(Response response) {
        Map<String, String> contentMap = CookieCodec.extractCookies(response.headers());
        if (contentMap != null) {
            SessionStore.getInstance().setHeaders(contentMap);
        }
        return null;
    }
}
