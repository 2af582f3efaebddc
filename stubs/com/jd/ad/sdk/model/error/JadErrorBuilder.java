// Stand-in for the JD ad SDK class com.jd.ad.sdk.model.error.JadErrorBuilder (not served by any registry): makes an error.
package com.jd.ad.sdk.model.error;

public class JadErrorBuilder {
    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }
}
