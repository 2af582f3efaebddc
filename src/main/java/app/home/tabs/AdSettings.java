/*
 * Chooses a span count of 2 for the NIPAI and HUAHAI device types and 1 otherwise, and builds a
 * BannerView whose constructor arguments follow that count.
 */
package app.home.tabs;

import android.content.Context;

import app.banner.page.BannerView;
import app.camera.core.EditorApps;
import app.camera.core.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class AdSettings {

    public static final int getSpanCount() {
        return EditorApps.isDeviceType(EditorApps.EditorApp.NIPAI, EditorApps.EditorApp.HUAHAI) ? 2 : 1;
    }

    public static final BannerContainerLayout createBanner(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode("AgVXIQgZHg=="));
        return getSpanCount() == 2 ? new BannerView(context, 2) : new BannerView(context, 0, 2, null);
    }

}
