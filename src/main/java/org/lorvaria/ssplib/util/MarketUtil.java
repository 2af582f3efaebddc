package org.lorvaria.ssplib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.device.util.PackageUtils;
import app.report.EventReporter;

import app.camera.core.StringDecoder;

public class MarketUtil {
    public static final String SAMSUNG_MARKET_DEEPLINK = StringDecoder.decode("");

    public static class Message {
        public static final Message NO_ACTIVITY_FOR_INTENT = new Message(404, StringDecoder.decode(""));
        public static final Message ERROR_PARAM = new Message(400, StringDecoder.decode(""));
        public static final Message SUCCESS = new Message(200, StringDecoder.decode(""));
        public static final Message ERROR = new Message(401, StringDecoder.decode(""));
        public final int errorCode;
        public final String errorMessage;

        public Message(int errorCode, String errorMessage) {
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }

        public int getErrorCode() {
            return this.errorCode;
        }

        public String getErrorMessage() {
            return this.errorMessage;
        }
    }

    public static Message gotoMarketPage(Context context, Uri uri) {
        if (context == null || uri == null) {
            return Message.ERROR_PARAM;
        }
        String scheme = uri.getScheme();
        if (!StringDecoder.decode("").equals(scheme)) {
            return Message.ERROR_PARAM;
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(""), uri);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return Message.NO_ACTIVITY_FOR_INTENT;
            }
            String marketPkgName = RomUtil.getMarketPackageName();
            if (PackageUtils.isPackageInstalled(context, marketPkgName) && !RomUtil.isSamsung()) {
                intent.setPackage(marketPkgName);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return Message.SUCCESS;
        } catch (Exception e) {
            return Message.ERROR;
        }
    }

    public static Message gotoSamsungMarket(Context context, String pkgName) {
        try {
            Uri uri = Uri.parse(SAMSUNG_MARKET_DEEPLINK + pkgName);
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setData(uri);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return Message.NO_ACTIVITY_FOR_INTENT;
            }
            context.startActivity(intent);
            return Message.SUCCESS;
        } catch (Exception ignored) {
            return Message.ERROR;
        }
    }

    public static Message gotoMarketPage(Context context, String pkgName, String deeplink) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return Message.ERROR_PARAM;
        }
        if (RomUtil.isSamsung() && PackageUtils.isPackageInstalled(context, StringDecoder.decode(""))) {
            return gotoSamsungMarket(context, pkgName);
        }
        return gotoMarketPage(context, Uri.parse(deeplink));
    }

    public static void clickLog(String pn, String sid, boolean is_in_market, String category) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        if (!TextUtils.isEmpty(pn)) {
            bundle.putString(StringDecoder.decode(""), pn);
        }
        if (!TextUtils.isEmpty(sid)) {
            bundle.putString(StringDecoder.decode(""), sid);
        }
        bundle.putString(StringDecoder.decode(""), String.valueOf(is_in_market));
        if (!TextUtils.isEmpty(category)) {
            bundle.putString(StringDecoder.decode(""), category);
        }
        bundle.putString(StringDecoder.decode(""), RomUtil.getManufacturer());
        bundle.putString(StringDecoder.decode(""), RomUtil.getRomName());
        EventReporter.EventSink sink = EventReporter.getSink();
        if (sink != null) {
            sink.send(67262581, bundle);
        }
    }
}
