package org.lorvaria.ssplib.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import app.camera.core.StringDecoder;

public class RomUtil {
    public static final String EMUI = StringDecoder.decode("");
    public static final String FLYME = StringDecoder.decode("");
    public static final String GIONEE_MARKET = StringDecoder.decode("");
    public static final String HUAWEI_APPMARKET = StringDecoder.decode("");
    public static final String LENOVO = StringDecoder.decode("");
    public static final String LENOVO_APPSTORE = StringDecoder.decode("");
    public static final String MEIZU_STORE = StringDecoder.decode("");
    public static final String MIUI = StringDecoder.decode("");
    public static final String NUBIA = StringDecoder.decode("");
    public static final String NUBIA_MARKET = StringDecoder.decode("");
    public static final String OPPO = StringDecoder.decode("");
    public static final String OPPO_MARKET = StringDecoder.decode("");
    public static final String QIONEE = StringDecoder.decode("");
    public static final String SAMSUNG = StringDecoder.decode("");
    public static final String SAMSUNGAPPS_MARKET = StringDecoder.decode("");
    public static final String SAMSUNG_MARKET_MAIN = StringDecoder.decode("");
    public static final String SMARTISAN = StringDecoder.decode("");
    public static final String SMARTISANOS_APPSTORE = StringDecoder.decode("");
    public static final String VIVO = StringDecoder.decode("");
    public static final String VIVO_MARKET = StringDecoder.decode("");
    public static final String XIAOMI_MARKET = StringDecoder.decode("");
    public static final String ZTE = StringDecoder.decode("");
    public static final String ZTE_MARKET = StringDecoder.decode("");
    public static String currentRomName = null;
    public static String marketPackageName = null;
    public static String osVersionName = null;

    public static String getOsVersionName() {
        if (osVersionName == null) {
            getRomAndMarket();
        }
        return osVersionName;
    }

    public static String getMarketPackageName() {
        if (marketPackageName == null) {
            getRomAndMarket();
        }
        return marketPackageName;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return manufacturer == null ? "" : manufacturer.trim();
    }

    public static String getProp(String name) {
        try {
            Process p = Runtime.getRuntime().exec(StringDecoder.decode("") + name);
            try (BufferedReader input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024)) {
                String result = input.readLine();
                input.close();
                return result;
            } finally {
                p.destroy();
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    public static boolean checkRom(String romName) {
        if (currentRomName == null) {
            getRomAndMarket();
        }
        return currentRomName.equals(romName);
    }

    public static boolean isMiui() {
        return checkRom(MIUI);
    }

    public static boolean isEmui() {
        return checkRom(EMUI);
    }

    public static boolean isSamsung() {
        return checkRom(SAMSUNG);
    }

    public static boolean isVivo() {
        return checkRom(VIVO);
    }

    public static String getRomName() {
        if (currentRomName == null) {
            getRomAndMarket();
        }
        return currentRomName;
    }

    public static void getRomAndMarket() {
        String prop = getProp(StringDecoder.decode(""));
        osVersionName = prop;
        if (!TextUtils.isEmpty(prop)) {
            currentRomName = EMUI;
            marketPackageName = HUAWEI_APPMARKET;
            return;
        }
        String prop2 = getProp(StringDecoder.decode(""));
        osVersionName = prop2;
        if (!TextUtils.isEmpty(prop2)) {
            currentRomName = MIUI;
            marketPackageName = XIAOMI_MARKET;
            return;
        }
        String prop3 = getProp(StringDecoder.decode(""));
        osVersionName = prop3;
        if (!TextUtils.isEmpty(prop3)) {
            currentRomName = OPPO;
            marketPackageName = OPPO_MARKET;
            return;
        }
        String prop4 = getProp(StringDecoder.decode(""));
        osVersionName = prop4;
        if (!TextUtils.isEmpty(prop4)) {
            currentRomName = VIVO;
            marketPackageName = VIVO_MARKET;
            return;
        }
        String prop5 = getProp(StringDecoder.decode(""));
        osVersionName = prop5;
        if (!TextUtils.isEmpty(prop5)) {
            currentRomName = SMARTISAN;
            marketPackageName = SMARTISANOS_APPSTORE;
            return;
        }
        String prop6 = getProp(StringDecoder.decode(""));
        osVersionName = prop6;
        if (!TextUtils.isEmpty(prop6)) {
            currentRomName = QIONEE;
            marketPackageName = GIONEE_MARKET;
            return;
        }
        String prop7 = getProp(StringDecoder.decode(""));
        osVersionName = prop7;
        if (!TextUtils.isEmpty(prop7)) {
            currentRomName = LENOVO;
            marketPackageName = LENOVO_APPSTORE;
            return;
        }
        String manufacturer = getManufacturer().toUpperCase();
        if (manufacturer.contains(SAMSUNG)) {
            currentRomName = SAMSUNG;
            marketPackageName = SAMSUNGAPPS_MARKET;
        } else if (manufacturer.contains(ZTE)) {
            currentRomName = ZTE;
            marketPackageName = ZTE_MARKET;
        } else if (manufacturer.contains(NUBIA)) {
            currentRomName = NUBIA;
            marketPackageName = NUBIA_MARKET;
        } else {
            String prop8 = Build.DISPLAY;
            osVersionName = prop8;
            if (prop8.toUpperCase().contains(FLYME)) {
                currentRomName = FLYME;
                marketPackageName = MEIZU_STORE;
                return;
            }
            osVersionName = StringDecoder.decode("");
            currentRomName = Build.MANUFACTURER.toUpperCase();
            marketPackageName = StringDecoder.decode("");
        }
    }
}
