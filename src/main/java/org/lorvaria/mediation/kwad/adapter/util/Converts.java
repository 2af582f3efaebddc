/*
 * Maps numeric error codes from an ad network onto the app's AdErrorCode values and returns them
 * in a NameValuePair, together with the raw code and message.
 */
package org.lorvaria.mediation.kwad.adapter.util;

import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;
import app.camera.core.StringDecoder;

public class Converts {


   
    public static NameValuePair convertErrorCode(int code, String msg) {
        AdErrorCode errorCode;
        switch (code) {
            case 40001:
                errorCode = AdErrorCode.ERROR_40001;
                break;
            case 40002:
                errorCode = AdErrorCode.ERROR_40002;
                break;
            case 40003:
                errorCode = AdErrorCode.ERROR_40003;
                break;
            case 40004:
                errorCode = AdErrorCode.ERROR_40004;
                break;
            case 50001:
                errorCode = AdErrorCode.ERROR_50001;
                break;
            // Any code outside the five mapped values, including zero or negatives, becomes
            // UNKNOWN_ERROR.
            default:
                errorCode = AdErrorCode.UNKNOWN_ERROR;
                break;
        }
        // The raw code is formatted into a decoded pattern, so the unmapped value is kept even for
        // UNKNOWN_ERROR.
        return new NameValuePair(errorCode.code, errorCode.message, String.format(StringDecoder.decode("Ch1YMVdBT0o="), code), msg);
    }
}
