/*
 * Holds two static checks. The first decides whether a patch update may be sent to the store: the
 * patch flag is set, a store is installed and the network is up. The second decides whether the
 * app was installed by something other than the Play Store on a device with a matching SIM.
 */
package app.store.market;

import android.content.Context;

import app.cache4.model.AppInfo;
import app.device.util.AppLaunchHelper;
import app.device.util.SimCountryHelper;

public class StoreCondition {
    public static boolean canOpenMarket(Context context, AppInfo info) {
       // A null info counts as not a patch, so canOpenMarket returns false.
       boolean isPatch = info != null && info.isPatch();
       boolean marketAvailable = AppLaunchHelper.isStoreInstalled(context);
       boolean isNetworkAvailable = app.common.util.AppInfoFacade.isNetworkAvailable(context);

        return isPatch && marketAvailable && isNetworkAvailable;
    }

    public static boolean isNotFromPlayStore(Context context) {
        boolean hasSim = SimCountryHelper.isPrefixedSim(context);
        // getInstallerPackageName returns null when the installer is unknown, and the equals check
        // below then treats the app as not installed from the Play Store.
        String installSource = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        return !"com.android.vending".equals(installSource) && hasSim;
    }
}
