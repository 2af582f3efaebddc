/*
 * Ad config callback for a DelayedRefreshHolder. On load, if the holder has an item and
 * StringUtils.isBusy() is false, it copies the item's lock flag into AdLockState and marks the
 * item loading. It then asks the holder's target to load an ad 200 ms later.
 */
package app.cutout.edit.page;

import app.camera.core.core.StringUtils;
import app.camera.core.editor.cutout.page.ads.AdTarget;
import app.platform.core.item.state.core.AdLockState;
import app.sdk.core.core.core.mediation.AdapterMap;

public class DelayedRefreshListener implements AdapterMap.AdConfig {
    public final DelayedRefreshHolder holder;

    public DelayedRefreshListener(DelayedRefreshHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded() {
        if (DelayedRefreshHolder.getItem(holder) != null && !StringUtils.isBusy()) {
            AdLockState.setAdLocked(DelayedRefreshHolder.getItem(holder).isLocked());
            DelayedRefreshHolder.getItem(holder).setLoading(true);
        }
        // The delayed step runs even when the item check fails, and reads the target only when it
        // fires.
        CutoutEditPage.getHandler(holder.editPage).postDelayed(() -> {
            if (DelayedRefreshHolder.getTarget(holder) instanceof AdTarget) {
                AdTarget proxy = (AdTarget) DelayedRefreshHolder.getTarget(holder);
                proxy.loadAd();
            }
        }, 200L);
    }
}
