package app.device.util;

import android.content.Context;

import app.camera.core.StringDecoder;
import app.common.util.AppInfoFacade;

public class PackageSignature {

    // Decoded at class load; the results are not used.
    static {
        StringDecoder.decode("AloNZFtXD1xjC1BTXWMLBVMPNF8DXgFiXFYJCTRUA1o=");
        StringDecoder.decode("Ul8JZFlZCVtnWFVYD2VVBwkLbQ5WDFtmW1gOXTMPA10=");
    }

    public static byte[] cachedSignature;

    public static byte[] getSignature() {
        if (cachedSignature == null) {
            try {
                Context context = AppInfoFacade.getContext();
                byte[] sig = context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toByteArray();
                cachedSignature = MessageDigestUtil.digest(StringDecoder.decode("LC4M"), sig);
            } catch (Exception ignored) {
            }
        }
        return cachedSignature;
    }

}
