package app.config.net;

import android.os.Bundle;

import java.util.Map;

import app.camera.core.StringDecoder;

/**
 * Session holder that keeps access/refresh tokens and a header map.
 */
public class SessionStore {
    public Bundle bundle = new Bundle();
    public Map<String, String> headers;


    public static SessionStore getInstance() {
        return SessionStoreHolder.get();
    }

    public String getAccessToken() {
        return bundle.getString(StringDecoder.decode(""));
    }

    public String getRefreshToken() {
        return bundle.getString(StringDecoder.decode(""));
    }

    public void setAccessToken(String accessToken) {
        bundle.putString(StringDecoder.decode(""), accessToken);
    }

    public void setRefreshToken(String refreshToken) {
        bundle.putString(StringDecoder.decode(""), refreshToken);
    }

    public void clear() {
        if (bundle != null) {
            bundle.clear();
        }
        if (headers != null) {
            headers.clear();
        }
    }

    public void setHeaders(Map<String, String> map) {
        this.headers = map;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setEnabled(boolean enabled) {
        bundle.putBoolean(StringDecoder.decode(""), enabled);
    }

    public boolean isEnabled() {
        return bundle.getBoolean(StringDecoder.decode(""));
    }


    public static class SessionStoreHolder {
        public static SessionStore instance = new SessionStore();

        public static SessionStore get() {
            return instance;
        }
    }
}
