// Stand-in for the JD ad SDK class com.jd.ad.sdk.model.error.JadError (not served by any registry): an ad error with a code and a message.
package com.jd.ad.sdk.model.error;

public class JadError {
    private final int code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
