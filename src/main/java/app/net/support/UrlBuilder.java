package app.net.support;

import android.content.Context;

/** The address that an upload is sent to: the server's address, to which the app adds no query. */
public class UrlBuilder {

    public static String buildUrl(Context context, String url) {
        return url;
    }
}
