package app.launch.store;

import android.content.Context;

import app.cache4.model.AppInfo;
import app.device.util.PackageUtils;

/** Whether the app that the offer names as its source is installed. */
public class StoreChecker {
    public boolean check(Context context, AppInfo appInfo, String source) {
        return source != null && !source.isEmpty() && PackageUtils.isPackageInstalled(context, source);
    }
}
