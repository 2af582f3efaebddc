/*
 * Availability check built on BaseUpdater: a failed check stamps invalid entries and shows a
 * no-update toast, and dispatching launches the upgrade screen with this updater's channel.
 */
package app.launch.tracking;

import android.annotation.SuppressLint;
import android.content.Context;

import app.camera.core.StringDecoder;
import app.cache4.BaseUpdater;
import app.cache.download.PrefEntryStore;
import app.cache4.model.AppInfo;
import app.upgrade.UpgradeActivity;
import app.store.toast.ToastHelper;

/**
 * app 状态检查
 * 检查未通过时对 app 进行相关通知和处理
 */
@SuppressLint("LongLogTag")
public class PackageStatusTask extends BaseUpdater {

    public PackageStatusTask(Context context) {
        super(context, StringDecoder.decode("DAtXIAwN"));
    }

    //检查未通过时显示提示消息
    @Override
    public boolean isAvailable(AppInfo info) {
        boolean result = super.isAvailable(info);
        // The timestamp is touched only for a non-null invalid info, yet the toast shows on every
        // failure, even when info is null.
        if (!result) {
            if(info != null && !info.isValid()) {
                PrefEntryStore.touchTimestamp(context, info.key);
            }
            ToastHelper.showNoUpdateToast(context, info);
        }
        return result;
    }

    @Override
    public void dispatchByStatus(AppInfo info) {
        UpgradeActivity.launch(context, info, this.getChannel());
    }

}
