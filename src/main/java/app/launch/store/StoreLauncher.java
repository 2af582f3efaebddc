package app.launch.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.cache4.model.AppInfo;

/** Whether a store app on the device can open the offered app's page. */
public class StoreLauncher {
    public boolean check(Context context, AppInfo appInfo, String source) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.getTitle()));
        if (source != null && !source.isEmpty()) {
            intent.setPackage(source);
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
