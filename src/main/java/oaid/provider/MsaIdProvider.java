package oaid.provider;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bun.mittmdid.help.MiitHelper;
import org.json.JSONArray;

import app.device.util.EnvironmentChecks;
import app.device.util.NibbleSwapper;
import app.cache.TagCache;
import user.tag.DefaultTagProvider;
import user.tag.TagManager;

import app.camera.core.StringDecoder;

public class MsaIdProvider extends DefaultTagProvider implements IdSupplier2 {
    public Throwable initException;

    public MsaIdProvider() {
        StringDecoder.decode("");
    }

    @Override
    public String getAppId() {
        return app.common.util.AppInfoFacade.getAppIdValue();
    }

    @Override
    public String getProviderName() {
        return StringDecoder.decode("");
    }

    @Override
    public void collectDeviceFlags(Map<String, String> params, String status) {
        if (app.common.util.AppInfoFacade.isOaidAvailable()) {
            if (!isSupportedNow()) return;
            if (StringDecoder.decode("").equals(status)) return;

            // Each flag is reported as "1" or "0"
            int developerMode = EnvironmentChecks.isDeveloperMode(app.common.util.AppInfoFacade.getContext()) ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(developerMode));
            int abnormal = initException != null && EnvironmentChecks.isExceptionFatal(initException) ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(abnormal));
            int environmentCheck = EnvironmentChecks.checkEnvironment(app.common.util.AppInfoFacade.getContext()) ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(environmentCheck));
            int rooted = EnvironmentChecks.isRooted() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(rooted));
            int emulator = EnvironmentChecks.isEmulator() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(emulator));
            int adb = 0;
            if (Build.VERSION.SDK_INT >= 17) {
                adb = EnvironmentChecks.isAdbEnabled() ? 1 : 0;
            }
            params.put(StringDecoder.decode(""), String.valueOf(adb));
            int testEnv = EnvironmentChecks.isTestEnv() && adb != 0 ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(testEnv));
            int accessibility = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                accessibility = EnvironmentChecks.isAccessibilityEnabled(app.common.util.AppInfoFacade.getContext()) ? 1 : 0;
            }
            params.put(StringDecoder.decode(""), String.valueOf(accessibility));
            int clockSkewed = EnvironmentChecks.isClockSkewed() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(clockSkewed));
            int screenLocked = EnvironmentChecks.isScreenLocked() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(screenLocked));
            int hooked = EnvironmentChecks.isHooked() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(hooked));
            int mockLocation = EnvironmentChecks.isMockLocationEnabled() ? 1 : 0;
            params.put(StringDecoder.decode(""), String.valueOf(mockLocation));

            if (mockLocation != 0 || hooked != 0 || adb != 0) {
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    @Override
    public String getAppKey() {
        return NibbleSwapper.decode(new byte[]{-14, 103, 35, -14, 39, -14, 39, 22});
    }

    @Override
    public void collectInfo(Map<String, String> params) {
        params.put(StringDecoder.decode(""), app.common.util.AppInfoFacade.getChannelId());
        params.put(StringDecoder.decode(""), String.valueOf(TagManager.getTagVersion()));
        params.put(StringDecoder.decode(""), EnvironmentChecks.getModelName());
        params.put(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        params.put(StringDecoder.decode(""), String.valueOf(EnvironmentChecks.getTimeoutMillis()));

        if (shouldCollect()) {
            List tags = TagCache.getTags();
            if (tags != null && !tags.isEmpty()) {
                JSONArray arr = new JSONArray();
                Iterator it = tags.iterator();
                while (it.hasNext()) {
                    arr.put((String) it.next());
                }
                params.put(StringDecoder.decode(""), arr.toString());
            } else if (!isEnabled()) {
                params.put(StringDecoder.decode(""), "");
            } else {
                String oaid = MiitHelper.getOAID();
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(StringDecoder.decode(""), "");
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tags = TagCache.loadTags();
                    }
                    if (tags == null || tags.isEmpty()) {
                        params.put(StringDecoder.decode(""), "");
                    } else {
                        JSONArray arr2 = new JSONArray();
                        for (String tag : (List<String>) tags) {
                            arr2.put(tag);
                        }
                        params.put(StringDecoder.decode(""), arr2.toString());
                    }
                }
            }
        }

        if (isEnabled()) {
            params.put(StringDecoder.decode(""), MiitHelper.getOAID());
        }
    }

    public void captureStack() {
        initException = new Throwable();
    }

    @Override
    public boolean isSupported() {
        return EnvironmentChecks.isSupported();
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public String getOaidValue() {
        return null;
    }

    @Override
    public boolean hasSupport() {
        return true;
    }

    @Override
    public boolean isSupportedNow() {
        return true;
    }

    @Override
    public void startListening() {
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String getTagValue() {
        return "";
    }

    @Override
    public boolean shouldCollect() {
        return false;
    }

    @Override
    public boolean isEnabledByConfig() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
