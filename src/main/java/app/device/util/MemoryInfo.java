package app.device.util;

import android.app.ActivityManager;
import android.content.Context;

import app.common.util.AppInfoFacade;

/** The device's total memory in bytes. */
public class MemoryInfo {

    public static long getTotalMemory() {
        ActivityManager am = (ActivityManager) AppInfoFacade.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}
