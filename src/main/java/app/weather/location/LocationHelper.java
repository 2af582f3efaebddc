/*
 * Requests a single location fix through the platform LocationManager and passes it to an AdConfig
 * callback. requestLocation checks permission, clears any earlier registration with stopUpdates,
 * then registers an AdapterMap listener. The listener forwards the first fix and then unregisters,
 * so each request gives at most one location. Missing permission, a disabled provider or a thrown
 * error is reported as onLocation(null). setCallback should run before requestLocation, because
 * callback is read both at request time and when the listener fires.
 */
package app.weather.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.camera.core.StringDecoder;

public class LocationHelper {
    public LocationManager locationManager = null;
    public AdapterMap listener;
    public AdConfig callback;


    //    停止位置管理器的定位更新
    public void stopUpdates() {
        try {
            // Both fields must be set to unregister; nulling them afterwards turns a second call,
            // e.g. onProviderDisabled after onLocationChanged, into a no-op.
            if (locationManager != null && listener != null) {
                // 移除之前注册的位置更新，停止定位监听
                locationManager.removeUpdates(listener);
                // 释放 locationManager，避免内存泄漏
                listener = null;
                locationManager = null;
            }
        } catch (Throwable t) {
        }
    }


    //    请求定位服务
    public void requestLocation(Context context) {
        try {
            if (!hasPermission(context)) {
                if (callback != null) {
                    // 通知回调 location 为 null
                    callback.onLocation(null);
                }
                return;
            }
            // Clears a listener left from an earlier request so repeated calls do not keep two
            // registrations.
            stopUpdates();
            // 获取 LocationManager 实例，用于定位
            locationManager = (LocationManager) context.getSystemService(StringDecoder.decode("DQVaNBkIBVc="));

            // 提供者可用时注册位置更新
            if (locationManager.isProviderEnabled(StringDecoder.decode("Dw9NIgITAQ=="))) {
                listener = new AdapterMap();
                // Minimum interval 1000 ms and distance 0 m; the listener stops updates after its
                // first fix.
                locationManager.requestLocationUpdates(StringDecoder.decode("Dw9NIgITAQ=="), 1000, 0, listener);
            } else if (callback != null) {
                callback.onLocation(null);
            }
        } catch (Throwable t) {
            // 在请求定位过程中发生异常时，通知回调 location 为 null
            if (callback != null) {
                callback.onLocation(null);
            }
        }
    }

    //    设置实现 AdConfig 接口的回调
    public void setCallback(AdConfig c) {
        callback = c;
    }

    //    判断是否已获取所需权限
    public final boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        int checkPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any result other than PERMISSION_GRANTED, like a null context, makes requestLocation
            // report null.
            checkPermission = context.checkSelfPermission(StringDecoder.decode("AARdJwIIDhclCBMHUCYeCAVXeywiKXwGPj4scBsoPiZ2Fiw1I3Yb"));
        } else {
            checkPermission = ContextCompat.checkSelfPermission(context, StringDecoder.decode("AARdJwIIDhclCBMHUCYeCAVXeywiKXwGPj4scBsoPiZ2Fiw1I3Yb"));
        }
        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    //    回调接口
    public interface AdConfig {
        void onLocation(Location location);
    }

    public class AdapterMap implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (getCallback(LocationHelper.this) != null) {
                getCallback(LocationHelper.this).onLocation(location);
            }
            // Unregistering after delivery makes the helper one-shot; another fix needs a new
            // requestLocation call.
            stopUpdates();
        }

        @Override
        public void onProviderDisabled(String provider) {
            stopUpdates();
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    public static LocationHelper.AdConfig getCallback(LocationHelper helper) {
        return helper.callback;
    }

}
