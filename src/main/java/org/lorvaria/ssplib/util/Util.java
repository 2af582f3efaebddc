package org.lorvaria.ssplib.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Iterator;

import org.lorvaria.ssplib.net.ParamHelper;

import app.common.util.AppInfoFacade;
import app.netinfo.NetworkUtils;

import app.camera.core.StringDecoder;

public class Util {
    public static int heightPixels;
    public static NumberFormat mSizeFormat = NumberFormat.getInstance();
    public static String ANDROID_ID;
    public static int widthPixels;

    static {
        mSizeFormat.setMaximumFractionDigits(1);
        ANDROID_ID = "";
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static String getIMEIForMD5(Context context) {
        String imei = ParamHelper.getImei(context);
        return !TextUtils.isEmpty(imei) ? md5(imei) : "";
    }

    public static String getMacFromHardwareForMD5() {
        return md5(getMacFromHardware().replace(StringDecoder.decode(""), ""));
    }

    public static String getMacFromHardware() {
        try {
            Iterator<NetworkInterface> it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while (it.hasNext()) {
                NetworkInterface nif = it.next();
                if (nif.getName().equalsIgnoreCase(StringDecoder.decode(""))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(StringDecoder.decode(""), Byte.valueOf(b)));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }

    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            byte[] md5_bs = MessageDigest.getInstance(StringDecoder.decode("")).digest(str.getBytes());
            String md5_s = "";
            for (byte md5_b : md5_bs) {
                String tmp_md5_s = Integer.toHexString(md5_b & 255);
                if (tmp_md5_s.length() == 1) {
                    tmp_md5_s = StringDecoder.decode("") + tmp_md5_s;
                }
                md5_s = md5_s + tmp_md5_s;
            }
            return md5_s;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }


    public static String getPackageNameFromFilePath(Context context, String filePath) {
        PackageInfo info;
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        try {
            info = context.getPackageManager().getPackageArchiveInfo(filePath, 1);
            if (info != null) {
                return info.packageName;
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getIp() {
        try {
            Application application = AppInfoFacade.getApplication();
            WifiManager wifiManager = (WifiManager) application.getSystemService(StringDecoder.decode(""));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return (ipAddress & 255) + StringDecoder.decode("") + ((ipAddress >> 8) & 255) + StringDecoder.decode("") + ((ipAddress >> 16) & 255) + StringDecoder.decode("") + ((ipAddress >> 24) & 255);
        } catch (Exception unused) {
            return "";
        }
    }

    public static String getNetType() {
        switch (NetworkUtils.getNetworkType(AppInfoFacade.getContext())) {
            case -2:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 8:
                return StringDecoder.decode("");
            case 9:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(ANDROID_ID)) {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), StringDecoder.decode(""));
        }
        return ANDROID_ID;
    }

    public static void getDisplayMetrics(Context context) {
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            widthPixels = wm.getDefaultDisplay().getWidth();
            heightPixels = wm.getDefaultDisplay().getHeight();
        }
    }

    public static int getConfigurationOrientation(Context context) {
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        }
        return 0;
    }

    public static String getDownloadProgressT(long currentDownloaded) {
        if (currentDownloaded == 0) {
            return StringDecoder.decode("");
        } else if (currentDownloaded < 1024) {
            return currentDownloaded + StringDecoder.decode("");
        } else if (currentDownloaded < 1048576) {
            return mSizeFormat.format(((float) currentDownloaded) / 1024.0f) + StringDecoder.decode("");
        } else if (currentDownloaded < 1073741824) {
            return mSizeFormat.format((((float) currentDownloaded) / 1024.0f) / 1024.0f) + StringDecoder.decode("");
        } else {
            return mSizeFormat.format(((((float) currentDownloaded) / 1024.0f) / 1024.0f) / 1024.0f) + StringDecoder.decode("");
        }
    }
}
