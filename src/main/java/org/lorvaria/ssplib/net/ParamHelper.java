package org.lorvaria.ssplib.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.getkeepsafe.relinker.ApkLibraryInstaller;
import com.getkeepsafe.relinker.ReLinker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.AppInfoFacade;
import app.device.util.PackageUtils;
import app.device.util.SimCountryHelper;
import app.device.util.TimeZoneUtils;
import app.device.util.AndroidIdHelper;
import app.device.util.IdentifierHelper;
import app.device.util.ServiceConnector;
import app.netinfo.NetworkUtils;
import app.report.EventReporter;

import app.camera.core.StringDecoder;

public class ParamHelper {
    public static final String TYPE_OS_ANDROID = StringDecoder.decode("");
    public static final String LIBRARY_NAME;
    public static String permParamsJOStr;
    public static boolean isLibraryLoaded;

    public static final boolean DEBUG;
    public static final String TAG;

    public static String bootId;

    static {
        LIBRARY_NAME = StringDecoder.decode("");
        DEBUG = false;
        TAG = null;

        Context context = AppInfoFacade.getContext();
        ReLinker.LoadListener loadListener = new ReLinker.LoadListener() {
            @Override
            public void success() {
                isLibraryLoaded = true;

                EventReporter.EventSink listener = EventReporter.getSink();
                if (listener != null) {
                    Bundle data = new Bundle();
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));

                    String[] libraryLoadInfo = getLibraryLoadInfo();
                    final String classList = libraryLoadInfo[0];
                    data.putString(StringDecoder.decode(""), classList);
                    final String dirPath = libraryLoadInfo[1];
                    data.putString(StringDecoder.decode(""), dirPath);
                    // 67244405 is the event id used for library load reports
                    listener.send(67244405, data);
                }
            }

            @Override
            public void failure(Throwable e) {
                isLibraryLoaded = false;

                EventReporter.EventSink listener = EventReporter.getSink();
                if (listener != null) {
                    Bundle data = new Bundle();
                    data.putString(StringDecoder.decode(""), StringDecoder.decode(""));
                    if (e != null) {
                        final String s2 = e.toString();
                        data.putString(StringDecoder.decode(""), s2);
                    }

                    String[] libraryLoadInfo = getLibraryLoadInfo();
                    final String classList = libraryLoadInfo[0];
                    data.putString(StringDecoder.decode(""), classList);
                    final String dirPath = libraryLoadInfo[1];
                    data.putString(StringDecoder.decode(""), dirPath);
                    listener.send(67244405, data);
                }
            }
        };
        ReLinker.loadLibrary(context, LIBRARY_NAME, loadListener);
    }

    public static synchronized String genPermParams(Context context) {
        if (!TextUtils.isEmpty(permParamsJOStr)) {
            return permParamsJOStr;
        } else if (null == context) {
            return "";
        } else {
            JSONObject nativeInfoJO = new JSONObject();

            try {
                nativeInfoJO.putOpt(StringDecoder.decode(""), AndroidIdHelper.getAndroidId(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), AppInfoFacade.getProcessName());
                nativeInfoJO.putOpt(StringDecoder.decode(""), ServiceConnector.limitAdTrackingEnabled ? TYPE_OS_ANDROID : StringDecoder.decode(""));
                nativeInfoJO.putOpt(StringDecoder.decode(""), AppInfoFacade.getRomVersion());
                nativeInfoJO.putOpt(StringDecoder.decode(""), TYPE_OS_ANDROID);
                nativeInfoJO.putOpt(StringDecoder.decode(""), AppInfoFacade.getChannelId());
                nativeInfoJO.putOpt(StringDecoder.decode(""), AppInfoFacade.getDeviceLanguage());
                nativeInfoJO.putOpt(StringDecoder.decode(""), AppInfoFacade.getVersionName2());
                nativeInfoJO.putOpt(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                nativeInfoJO.putOpt(StringDecoder.decode(""), String.valueOf(41));
                nativeInfoJO.putOpt(StringDecoder.decode(""), getInstallSource(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), Build.MODEL);
                nativeInfoJO.putOpt(StringDecoder.decode(""), Build.MANUFACTURER);
                nativeInfoJO.putOpt(StringDecoder.decode(""), getScreenWidth(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), getScreenHeight(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), getScreenDpi(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), Build.VERSION.RELEASE);
                nativeInfoJO.putOpt(StringDecoder.decode(""), IdentifierHelper.getCarrier(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), SimCountryHelper.getCountryCode(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), getLocale());
                nativeInfoJO.putOpt(StringDecoder.decode(""), getInstallTime(context));
                nativeInfoJO.putOpt(StringDecoder.decode(""), getUpdateTime(context));
            } catch (JSONException ignored) {
            }

            permParamsJOStr = nativeInfoJO.toString();
            return permParamsJOStr;
        }
    }

    public static String genSessionId() {
        return "" + UUID.randomUUID();
    }

    public static boolean isCOPPA() {
        return false;
    }

    public static String getSdkLevel(@NonNull Context context) {
        return String.valueOf(AppInfoFacade.getSdkInt());
    }

    public static String getContentType() {
        return StringDecoder.decode("");
    }

    public static String getPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    public static String getOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getScreenWidth(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreenHeight(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getScreenDpi(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().densityDpi;
    }

    @SuppressLint("HardwareIds")
    public static String getImei(@NonNull Context context) {
        String imei = null;
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));
            try {
                imei = tm.getDeviceId();
            } catch (Exception ignored) {
            }
        }

        if (imei == null) {
            imei = "";
        }

        return imei;
    }

    public static String getNetStatus(@NonNull Context context) {
        byte networkType = NetworkUtils.getNetworkType(context);
        String networkTypeStr;
        switch (networkType) {
            case 2:
                return TYPE_OS_ANDROID;
            case 3:
                networkTypeStr = StringDecoder.decode("");
                break;
            case 4:
                networkTypeStr = StringDecoder.decode("");
                break;
            case 5:
                networkTypeStr = StringDecoder.decode("");
                break;
            case 9:
                networkTypeStr = StringDecoder.decode("");
                break;
            default:
                networkTypeStr = StringDecoder.decode("");
                break;
        }

        return networkTypeStr;
    }

    public static String getCarrier(@NonNull Context context) {
        return IdentifierHelper.getCarrier(context);
    }

    public static String getCountryCode(@NonNull Context context) {
        return SimCountryHelper.getCountryCode(context);
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLocalZone() {
        return "" + TimeZoneUtils.getOffset(TimeUnit.MINUTES);
    }

    public static String getLocalTime() {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.US);
        return sdf.format(new Date());
    }

    public static String getAdvertisingId() {
        return ServiceConnector.advertisingId;
    }

    public static String getBoot() {
        if (bootId != null) {
            return bootId;
        } else {
            String bootId = "";

            File file = new File(StringDecoder.decode(""));
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new FileReader(file));

                String line;
                while ((line = reader.readLine()) != null) {
                    bootId += line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            ParamHelper.bootId = bootId;
            return bootId;
        }
    }

    public static String getChannelID() {
        return AppInfoFacade.getChannelId();
    }

    public static String getVersionCode(@NonNull Context context) {
        return "" + PackageUtils.getVersionCode(context);
    }

    public static String getInstallSource(@NonNull Context context) {
        String source = "";
        try {
            source = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignore) {
        }
        return source;
    }

    public static String getInstallTime(@NonNull Context context) {
        return "" + PackageUtils.getPackageTime(context, context.getPackageName());
    }

    public static String getUpdateTime(@NonNull Context context) {
        return "" + PackageUtils.lastCheckTime(context, context.getPackageName());
    }

    public static native String getUpdate();

    public static boolean isLibraryLoaded() {
        return isLibraryLoaded;
    }

    /**
     * Collects diagnostic info about the native library extraction from ReLinker internals
     * via reflection. Returns a two-element array; both entries are null on failure.
     */
    @Size(value = 2)
    public static String[] getLibraryLoadInfo() {
        String[] loadInfo;

        try {
            ApkLibraryInstaller apkLibraryInstaller = new ApkLibraryInstaller();

            String getZipSourceExtractorForMethodName = StringDecoder.decode("");
            Method getZipSourceExtractorForMethod = ApkLibraryInstaller.class.getDeclaredMethod(getZipSourceExtractorForMethodName, new Class[]{Context.class});
            getZipSourceExtractorForMethod.setAccessible(true);
            Object zipList = getZipSourceExtractorForMethod.invoke(apkLibraryInstaller, new Object[]{AppInfoFacade.getApplication()});
            String ziplist = null;
            if (zipList instanceof String[]) {
                ziplist = Arrays.toString((String[]) zipList);
            }

            ClassLoader classLoader = ReLinker.class.getClassLoader();
            String sysSoSourceClass = StringDecoder.decode("");
            Class<?> sysSoSourceClazz = classLoader.loadClass(sysSoSourceClass);
            Constructor sysSoSourceConstructor = sysSoSourceClazz.getDeclaredConstructor();
            sysSoSourceConstructor.setAccessible(true);
            Object sysSoSource = sysSoSourceConstructor.newInstance();

            String getDosDirMethodName = StringDecoder.decode("");
            Method getDosDir = sysSoSourceClazz.getMethod(getDosDirMethodName, String.class);
            String dosDir = (String) getDosDir.invoke(sysSoSource, LIBRARY_NAME);

            String extractMethodName = StringDecoder.decode("");
            Method extractMethod = ApkLibraryInstaller.class.getDeclaredMethod(extractMethodName, new Class[]{Context.class, String.class});
            extractMethod.setAccessible(true);
            Object extractInfo = extractMethod.invoke(apkLibraryInstaller, new Object[]{AppInfoFacade.getApplication(), dosDir});
            String extractList = null;
            if (extractInfo instanceof String[]) {
                extractList = Arrays.toString((String[]) extractInfo);
            }

            loadInfo = new String[]{extractList, ziplist};
            return loadInfo;
        } catch (Exception ignored) {
        }

        loadInfo = new String[]{null, null};
        return loadInfo;
    }

    public static String getVersionCode(@NonNull Context context, String packageName) {
        PackageInfo info = PackageUtils.getPackageInfo2(context, packageName);
        return info != null ? String.valueOf(info.versionCode) : null;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getModuleName() {
        return StringDecoder.decode("");
    }
}
