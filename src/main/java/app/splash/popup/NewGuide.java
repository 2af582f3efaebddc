/*
 * Decides whether to run the newcomer guide, and starts or ends it. DefaultNewGuide fixes an
 * eligibility bit once, at construction, from the user's attribution type. Each isNewGuideEnable
 * call then combines that bit with a stored completion flag, device and network readiness, and
 * privilege status. startNewGuide opens the VIP screen only when that check passes, and
 * endNewGuide writes the completion flag so later checks fail.
 */
package app.splash.popup;

import android.content.Context;
import android.util.Log;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.common.util.AppInfoFacade;

import ads.reward.ui.VipLauncher;

import app.model3.VipManager;

import kotlin.jvm.internal.Intrinsics;

import app.attribution.UserAttributionManager;

public interface NewGuide {
    void endNewGuide(Context context);

    boolean isNewGuideEnable();

    void startNewGuide(Context context);

    public static final class DefaultNewGuide implements NewGuide {
        public static final boolean DEBUG = false;
        /**
         * Computed once in the constructor, so this instance does not see a later change of
         * attribution type.
         */
        public boolean enabled;

        public DefaultNewGuide() {
            UserAttributionManager.UserAttributionType userType = UserAttributionManager.INSTANCE.getAttrType(AppInfoFacade.getContext());
            UserAttributionManager.UserAttributionType userAttributionType = UserAttributionManager.UserAttributionType.UNNATURAL;
            // Only the UNNATURAL attribution type makes the guide eligible; every other type
            // leaves it off for this instance.
            this.enabled = userType == userAttributionType;
        }

        @Override
        public void startNewGuide(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (!isNewGuideEnable()) {
                if (DEBUG) {
                    Log.e("DefaultNewGuide->", "startNewGuide: 新人引导不可用");
                }
                return;
            }
            if (DEBUG) {
                Log.e("DefaultNewGuide->", "startNewGuide: 开启引导");
            }
            VipLauncher.launch(context, "new_guide");
        }

        @Override
        public void endNewGuide(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (DEBUG) {
                Log.e("DefaultNewGuide->", "endNewGuide: 结束引导");
            }
            // Writes the same file and key that isNewGuideEnable reads, so after this call the
            // guide stays disabled.
            CommonSharedPrefs.putBoolean("new_guide_file_name", AppInfoFacade.getContext(), "finish_all_guide_key", true);
        }

        @Override
        public boolean isNewGuideEnable() {
            Context context = AppInfoFacade.getContext();
            boolean finish = CommonSharedPrefs.getBoolean("new_guide_file_name", context, "finish_all_guide_key", false);
            boolean result = this.enabled && !finish && AppInfoFacade.isDeviceReady() && AppInfoFacade.isNetworkReady() && !VipManager.INSTANCE.isPrivileged();
            if (DEBUG) {
                Log.e("DefaultNewGuide->", Intrinsics.stringPlus("isNewGuideEnable: 是否未完成所有新人引导： ", Boolean.valueOf(!result)));
            }
            return result;
        }
    }
}
