package org.lorvaria.mediation.gdtunion.uitls;

import androidx.annotation.NonNull;

import com.qq.e.comm.util.AdError;

import app.ad.util.AdErrorCode;
import app.ad.util.NameValuePair;

/** The GDT SDK's errors in the ad layer's terms. */
public class GDTHelper {

    /** A failed load, keeping the SDK's own code and message beside the shared one. */
    @NonNull
    public static NameValuePair getErrorCode(@NonNull AdError adError) {
        AdErrorCode errorCode = AdErrorCode.AD_LOAD_FAILED;
        return new NameValuePair(errorCode.code, errorCode.message, String.valueOf(adError.getErrorCode()), adError.getErrorMsg());
    }
}
