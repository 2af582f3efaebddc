/*
 * Reads the active network from ConnectivityManager to tell whether the device is connected and
 * what kind of link it has. Every public method goes through activeNetwork, so a missing service
 * or no active network counts as not connected. The four connectivity checks are plain aliases of
 * isNetworkAvailable. getNetworkType maps Wi-Fi, other non-mobile transports and mobile subtypes
 * to the byte codes declared here.
 */
package app.netinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The state of the active network, read from ConnectivityManager. */
public final class NetworkUtils {

    /** Network type codes of getNetworkType. */
    public static final byte TYPE_NONE = -2;
    public static final byte TYPE_WIFI = 2;
    public static final byte TYPE_2G = 3;
    public static final byte TYPE_3G = 4;
    public static final byte TYPE_4G = 5;
    public static final byte TYPE_OTHER = 8;
    public static final byte TYPE_5G = 9;

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that is treated as having no network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is active but not yet connected, such as one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    public static byte getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checked before the type, so an active but unconnected network gives TYPE_NONE rather
        // than a type code.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Ethernet, Bluetooth and other non-mobile transports all end here as TYPE_OTHER.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_OTHER;
        }
        // Mobile links are graded by subtype. For example, HSPA+ (NETWORK_TYPE_HSPAP) returns
        // TYPE_3G, which is 4.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted together with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            // Unknown subtypes and ones not listed above report TYPE_OTHER.
            default:
                return TYPE_OTHER;
        }
    }
}
