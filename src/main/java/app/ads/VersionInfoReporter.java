package app.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import analytics.store.ProxyVersionInfo;

import app.camera.core.StringDecoder;

import app.identity.IdentitySdk;
import app.identity.QueryListener;

/**
 * 按阈值抽样后上报版本信息
 */
public class VersionInfoReporter {
    public static Random random;
    public static int threshold; // 采样阈值


    static {
        // A time-seeded generator is shared by every call.
        random = new Random(System.currentTimeMillis());
    }

    public static void report(Context context, ProxyVersionInfo proxyVersionInfo, String requestKey) {
        if (proxyVersionInfo == null) {
            return;
        }
        String advertisingId = proxyVersionInfo.getVersionName();
        // A null or empty version name ends the call without reporting.
        if (TextUtils.isEmpty(advertisingId)) {
            return;
        }
        // nextInt gives 0 to 99, and calls above the threshold are dropped. A threshold of 10
        // keeps 11 of 100 calls; a threshold of 99 or more keeps all of them.
        if (random.nextInt(100) > threshold) {
            return;
        }

        IdentitySdk.putData(StringDecoder.decode("CA4="), advertisingId);

        // The listener ignores the response, so the result of this query is not used.
        IdentitySdk.onEvent(context, requestKey, String.valueOf(proxyVersionInfo.getVersionCode())
            , advertisingId
            , new QueryListener() {
            @Override
            public void handler(String response) {
            }
        });
    }
}
