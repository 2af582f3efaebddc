/*
 * Supplies device identifiers: the OAID from MiitHelper, the Android ID from secure settings, a
 * device ID taken from DeviceIdCollector when AppContext allows it, and a per-call unique ID built
 * from the device ID. getOaid and getDeviceId both fall back to the same decoded string when
 * nothing usable is found. getUniqueId detects that string to switch to a system setting instead.
 */
package app.ad.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import adapter.loader.AppContext;
import app.device.util.StringUtil;
import app.device.ids.DeviceIdCollector;
import app.common.util.AppInfoFacade;
import app.camera.core.StringDecoder;

public class DeviceIds {
    private static final String TAG = StringDecoder.decode("KR9VPkM0HlA5Hg==");
    private static final Set<String> mAsyncOaidQueryList = Collections.synchronizedSet(new HashSet<String>());


    /**
     * Exceptions from MiitHelper are swallowed, and a null, empty or one specific decoded value
     * all count as no OAID, so callers get the decoded fallback string rather than null.
     */
    public static String getOaid() {
        String oaid = null;
        try {
            oaid = MiitHelper.getOAID();
        } catch (Exception ex) {
        }
        if (oaid != null && oaid.length() > 0 && !oaid.equals(StringDecoder.decode("L0V4"))) {
            return oaid;
        }
        return StringDecoder.decode("TFs=");
    }

    /**
     * A null Android ID is mapped to an empty string.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppInfoFacade.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAdId() {
        return getOaid();
    }

    public static String getAppId() {
        return AppInfoFacade.getAppIdValue();
    }

    /**
     * 生成UUID
     */
    public static String getUniqueId() {
        Context context = AppInfoFacade.getContext();
        //对 UUID + 当前时间 + 设备ID 求hash值
        String uuid = UUID.randomUUID().toString();
        String time = String.valueOf(System.nanoTime());
        String _deivceId = DeviceIds.getDeviceId();
        // getDeviceId returns null when not allowed and the fallback string when nothing was
        // collected; both cases read a system setting instead, which may itself be null and then
        // concatenates as "null".
        if (TextUtils.isEmpty(_deivceId) || _deivceId.equals(StringDecoder.decode("TFs="))) {
            _deivceId = Settings.System.getString(context.getContentResolver(), StringDecoder.decode("AARdJwIIDmY8CQ=="));
        }

        String plainText = uuid + time + _deivceId;
        return StringUtil.encode(plainText);
    }



    public static String getDeviceId() {
        // Callers must handle both null here and the fallback string below.
        if (!AppContext.isAllowed()) {
            return null;
        }
        List<String> list = null;
        try {
            list = DeviceIdCollector.collectIds(AppInfoFacade.getContext());
        } catch (Exception ex) {
            //ignore
        }
        String res = null;
        if (list != null && list.size() > 0) {
            // Only the first collected ID is used; a failed collection, an empty list or an empty
            // first entry all give the fallback string.
            res = list.get(0);
        }
        return TextUtils.isEmpty(res) ? StringDecoder.decode("TFs=") : res;
    }
}
