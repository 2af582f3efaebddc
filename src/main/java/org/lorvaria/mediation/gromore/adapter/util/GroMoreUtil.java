package org.lorvaria.mediation.gromore.adapter.util;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Arrays;

import org.lorvaria.mediation.gromore.adapter.IGroMoreAdInfo;

import app.ad.host.AdFormat;
import app.ad.host.AdParameter;
import app.cache.util.ArrayUtils;

import ads.bundle.RequestBuilderV1;

import app.camera.core.StringDecoder;

public class GroMoreUtil {
    public static final String TAG = StringDecoder.decode("");


    public static String getStackTrace() {
        Thread currentThread = Thread.currentThread();
        if (currentThread == null) {
            return "";
        }

        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        if (ArrayUtils.isEmpty(stackTrace)) {
            return "";
        }

        return Arrays.toString(stackTrace);
    }

    public static void updateAdParameter(AdParameter adParameter, IGroMoreAdInfo iGroMoreAdInfo) {
        if (adParameter == null || iGroMoreAdInfo == null) {
            RequestBuilderV1 builderV1 = new RequestBuilderV1();
            builderV1.setTitle(StringDecoder.decode(""));
            builderV1.setMessage(StringDecoder.decode(""));
            builderV1.setTag(StringDecoder.decode(""));
            builderV1.setExtra(getStackTrace());
            builderV1.build().execute();
            return;
        }

        adParameter.adFormat = AdFormat.UNKNOWN;
        GMAdEcpmInfo gmAdEcpmInfo = iGroMoreAdInfo.getShowEcpm();
        if (gmAdEcpmInfo == null) {
            RequestBuilderV1 builderV1 = new RequestBuilderV1();
            builderV1.setTitle(StringDecoder.decode(""));
            builderV1.setMessage(StringDecoder.decode(""));
            builderV1.setPlacement(adParameter.placement);
            builderV1.setExtra(adParameter.extra);
            builderV1.setAdName(adParameter.adName);
            builderV1.setTag(StringDecoder.decode(""));
            builderV1.setHulkAdDestroyed(Boolean.toString(iGroMoreAdInfo.isHulkAdDestroyed()));
            builderV1.build().execute();
        }
        if (gmAdEcpmInfo != null) {
            adParameter.adNetworkId = gmAdEcpmInfo.getAdNetworkRitId();
            try {
                adParameter.ecpm = (int) Double.parseDouble(gmAdEcpmInfo.getPreEcpm());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
