package app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.cache.download.DownloadController;
import app.cache4.ResultCallback;
import app.cache4.model.AppInfo;
import app.dialog.InstallGuideHelper;

/**
 * The upgrade screen: a see-through screen that offers an update in the install dialog and closes
 * with it. Confirming downloads and installs an offered apk, or opens the offered app's page in
 * the store.
 */
public class UpgradeActivity extends Activity {
    /** The install type of the update on offer ("apk" when it is downloaded and installed in the app). */
    public static String installType;
    /** The offer the screen shows (an AppInfo can't travel in an intent). */
    public static AppInfo pendingInfo;
    public static String pendingChannel;

    public static String getInstallType() {
        return installType;
    }

    public static void launch(Context context, AppInfo info, String channel) {
        pendingInfo = info;
        pendingChannel = channel;
        installType = info.isApk() ? "apk" : null;
        Intent intent = new Intent(context, UpgradeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppInfo info = pendingInfo;
        if (info == null) {
            finish();
            return;
        }
        Dialog dialog = InstallGuideHelper.showInstallGuide(this, info, pendingChannel, new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                return info.isApk() ? DownloadController.getInstance(context).downloadAndInstall(info)
                        : openStore(context, info);
            }
        }, new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    /** Opens the offered app's page in the store; false when no store is on the device. */
    public static boolean openStore(Context context, AppInfo info) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getTitle()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // no store on this device
            return false;
        }
    }
}
