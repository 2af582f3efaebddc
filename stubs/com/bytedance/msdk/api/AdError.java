// Stand-in for the GroMore mediation SDK class com.bytedance.msdk.api.AdError (not served by any registry): an ad error with a code and a message.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
