package app.device.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

import app.camera.core.StringDecoder;

public class AppLaunchHelper {

    public static final String STORE_PACKAGE = StringDecoder.decode("");

    public static boolean openStoreLink(Context context, String storeUri, boolean needOverride, int entAnim, int exitAnim) {
        boolean storeInstalled = isStoreInstalled(context);
        boolean accountsEnabled = hasAccounts(context);

        try {
            if (storeInstalled && accountsEnabled) {
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(storeUri));
                intent.setPackage(STORE_PACKAGE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                if ((context instanceof Activity) && needOverride) {
                    ((Activity)context).overridePendingTransition(entAnim, exitAnim);
                }
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean hasAccounts(Context context) {
        if (context != null) {
            final ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
                if (appInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    return true;
                }
                try {
                    final Account[] accounts = AccountManager.get(context).getAccountsByType(StringDecoder.decode(""));
                    return accounts != null && accounts.length > 0;
                } catch (Exception ignored) {
                }
                // a failed account lookup counts as available
                return true;
            }
        }
        return false;
    }

    public static boolean isStoreInstalled(Context context) {
        return PackageUtils.isPackageInstalled(context, STORE_PACKAGE);
    }

    public static boolean isAdbEnabled(Context context){
        int adb = -1;
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                adb = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(""));
            } else {
                adb = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
            }
        } catch (Exception ignored) {
        }
        return adb == 1;
    }

    public static boolean isMarketUri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        uriStr = uriStr.toLowerCase(Locale.US).trim();
        try {
            Uri uri = Uri.parse(uriStr);
            String scheme = uri.getScheme();
            if (StringDecoder.decode("").equals(scheme)) {
                return StringDecoder.decode("").equalsIgnoreCase(uri.getAuthority());
            }
            if (StringDecoder.decode("").equals(scheme) || StringDecoder.decode("").equals(scheme)) {
                if (StringDecoder.decode("").equals(uri.getHost())) {
                    String idParam = uri.getQueryParameter(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(idParam)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

}
