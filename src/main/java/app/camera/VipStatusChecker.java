/*
 * Decides whether ads are shown from premium and VIP state. refresh applies the local premium flag
 * at once, then either trusts a recent check or rechecks in the background. checkVipStatus applies
 * the cached VIP record and stamps the time of the check in shared preferences. On a cold start
 * with VIP active, it also posts result code 6 through PendingTaskQueue.
 */
package app.camera;

import bolts.Task;

import com.filter.camera.common.pref.CommonSharedPrefs;

import app.ads.view.AdViewPicker;
import app.model3.VipManager;
import app.camera.core.core.VipStatusManager2;
import app.common.util.AppInfoFacade;

public final class VipStatusChecker {

    public static final VipStatusChecker INSTANCE = new VipStatusChecker();


    public void refresh(boolean isColdStart) {
        if (VipStatusManager2.isPremium()) {
            AdViewPicker.setAdEnabled(false);
        } else {
            AdViewPicker.setAdEnabled(true);
        }

        // Within eight hours of the last check the locally known state is used
        if (!isColdStart) {
            long lastCacheTime = CommonSharedPrefs.getLong("vip_status_sp",
                    AppInfoFacade.getContext(),
                    "key_last_cache_time", 0L);
            // 28800000 ms is eight hours; a cold start never takes this shortcut and always
            // rechecks.
            if (System.currentTimeMillis() - lastCacheTime < 28800000L) {
                AdViewPicker.setAdEnabled(!VipManager.INSTANCE.isVipActive());
                return;
            }
        }

        Task.callInBackground(() -> checkVipStatus(isColdStart));
    }

    public static final kotlin.Unit checkVipStatus(boolean isColdStart) {
        try {
            VipInfo info = VipRepository.INSTANCE.getCache();
            if (info != null && info.getStatus() == 1) {
                AdViewPicker.setAdEnabled(false);
            } else if (VipStatusManager2.isPremium()) {
                AdViewPicker.setAdEnabled(false);
            } else {
                AdViewPicker.setAdEnabled(true);
            }
            // Code 6 is posted only on a cold start, so a later warm recheck never repeats it.
            if (null != info && info.getStatus() == 1 && isColdStart) {
                PendingTaskQueue.complete(new PendingTaskQueue.Result<>(6));
            }
                    // Written only if nothing threw earlier; a failed check keeps the old time, so
                    // the next warm refresh rechecks.
                    CommonSharedPrefs.putLong("vip_status_sp",
                            AppInfoFacade.getContext(),
                            "key_last_cache_time", System.currentTimeMillis());

        } catch (Exception e) {
            // do nothing
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Bit 0 of the mask marks the flag as omitted, which defaults it to false, a warm refresh.
     */
    public static void refresh$default(VipStatusChecker vipStatusChecker, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        vipStatusChecker.refresh(z);
    }
}
