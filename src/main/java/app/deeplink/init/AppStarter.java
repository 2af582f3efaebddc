package app.deeplink.init;

import android.content.Context;

public class AppStarter {
    public static void start(Context context) {
        // SDK setup runs first, so EditorApps already has its callback when the later modules
        // start; the order of the remaining calls is kept as given.
        SdkInitializer.INSTANCE.init(context);
        ExecutorHolder.init(context);
        FilterGroup.init(context);
        BaseTemplateAdapter.init(context);
        Base64Encoder.init(context);
        BitmapLoader.init(context);
        ContextSetup.INSTANCE.init(context);
        ModuleSetup.INSTANCE.init();
        BannerFragment.INSTANCE.init(context);
        MaskLayer.INSTANCE.init();
        BaseMaterialView.INSTANCE.init();
        RationaleDialogSetup.INSTANCE.init();
        StringDecoder.INSTANCE.init(context);
        AdCache.INSTANCE.init();
    }
}
