/*
 * Opens an app-store view for an AppInfo, notifying the configured listener first, and falls back
 * to PatchInstaller when the activity cannot be started. It can be invoked directly through open,
 * or as a ResultCallback whose argument must be a Context.
 */
package app.store.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cache4.ResultCallback;
import app.cache4.UpdateListener;
import app.cache4.model.AppInfo;
import app.launch.tracking.UpdateReceiver;
import app.device.util.PackageUtils;
import app.patch.PatchInstaller;

public class MarketOpener implements ResultCallback {
    public final AppInfo info;
    public String source;
    public MarketOpener(AppInfo info, String source) {
        this.info = info;
        this.source = source;
    }
    @Override
    public boolean call(Object args) {
        // The argument is cast to Context, so passing any other object throws ClassCastException
        // here.
        return open((Context) args);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean open(Context context) {
        final UpdateListener listener = UpdateReceiver.getInstance().getConfig().getListener();
        if (listener != null) {
            listener.onMarketOpen();
        }

        return openMarket(context, info, source);
    }

    /**
     * 尝试打开 Play Store 到指定应用。如果失败，则回退到 PatchInstaller。
     *
     * @param context 上下文
     * @param info 应用信息
     * @param source 来源标志
     * @return 如果成功启动 Play Store 或回退安装器，返回 true；否则返回 false
     */
    public static boolean openMarket(Context context, AppInfo info, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = info.getTitle();
        intent.setData(Uri.parse(packageName));
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        boolean vendingInstalled = app.device.util.PackageUtils.isPackageInstalled(context, "com.android.vending");
        // When the Play Store package is installed, the intent is pinned to it. Otherwise any app
        // that handles the URI may receive it.
        if (vendingInstalled) {
            intent.setPackage("com.android.vending");
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return new PatchInstaller(info, false, source).install(context);
        }
    }
}
