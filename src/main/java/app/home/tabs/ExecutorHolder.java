/*
 * Derives grid settings from the same device check. NIPAI or HUAHAI gives 5 columns, item size 48
 * and layout type 2. Any other device gives 4 columns, size 40 and type 1. createBannerView uses
 * the layout type to choose between AdConfig and DefaultAdConfig.
 */
package app.home.tabs;

import android.content.Context;

import app.camera.core.EditorApps;
import app.camera.core.StringDecoder;
import app.home.tabs.grid.AdConfig;
import app.home.tabs.grid.DefaultAdConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ExecutorHolder {
    /**
     * 列表一行显示的个数
     */
    public static final int getGridColumns() {
        return EditorApps.isDeviceType(EditorApps.EditorApp.NIPAI, EditorApps.EditorApp.HUAHAI) ? 5 : 4;
    }

    public static final int getItemSize() {
        // Keyed on the column count rather than the device, so the size always follows the
        // columns: 5 columns map to 48.
        return getGridColumns() == 4 ? 40 : 48;
    }

    public static final int getLayoutType() {
        return EditorApps.isDeviceType(EditorApps.EditorApp.NIPAI, EditorApps.EditorApp.HUAHAI) ? 2 : 1;
    }

    public static final boolean isNotSupportedDevice() {
        return !EditorApps.isDeviceType(EditorApps.EditorApp.NIPAI, EditorApps.EditorApp.HUAHAI);
    }

    public static final GridLayer createBannerView(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
        return getLayoutType() == 2 ? new AdConfig(context, null, 0, 6, null) : new DefaultAdConfig(context, null, 0, 6, null);
    }

}
