/*
 * Static entry points over shared DeviceIdCore flags; init must run before getOaid or isSupported,
 * which throw RuntimeException otherwise.
 */
package app.oaid.sdk;

import android.content.Context;

import app.oaid.lib.device.core.DeviceIdCore;
import app.oaid.lib.device.core.AdapterMap;

/**
 * Sdk方法类
 */
public class DeviceIdSdk {

    /**
     * Stores idSdk's support check, then marks initialized, using the application context.
     */
    public static void init(Context context) {
        DeviceIdCore.supported = AdapterMap.Holder.idSdk.checkSupport(context.getApplicationContext());
        DeviceIdCore.initialized = true;
    }

    public static String getOaid(Context context){
        if(!DeviceIdCore.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        // Fetches the ID under key "OUID" from idSdk.
        return AdapterMap.Holder.idSdk.getId(context.getApplicationContext(), "OUID");
    }

    public static boolean isSupported(){
        if(!DeviceIdCore.initialized){
            throw new RuntimeException("SDK Need Init First!");
        }
        return DeviceIdCore.supported;
    }
}
