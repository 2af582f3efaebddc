package app.deeplink.init;

import android.content.Context;

import app.camera.core.modules.deeplink.init.BannerFragment;
import app.camera.core.modules.deeplink.init.Base64Encoder;
import app.camera.core.modules.deeplink.init.BaseTemplateAdapter;
import app.camera.core.modules.deeplink.init.BitmapLoader;
import app.camera.core.modules.deeplink.init.AdModuleInitializer;
import app.camera.core.modules.deeplink.init.Preconditions2;
import app.face.core.feature.setup.init.BaseMaterialView;
import app.face.core.feature.setup.init.GoodsListPresenter;
import app.face.core.feature.setup.init.CallbackSetup;

public class AppStarter {
    public static void start(Context context) {
        // SDK setup runs first, so EditorApps already has its callback when the later modules
        // start; the order of the remaining calls is kept as given.
        SdkInitializer.INSTANCE.init(context);
        AdModuleInitializer.init(context);
        PushSetup.setup(context);
        BaseTemplateAdapter.initShare(context);
        Base64Encoder.init(context);
        BitmapLoader.init(context);
        StartupTask.INSTANCE.start(context);
        FilterInit.INSTANCE.init();
        BannerFragment.INSTANCE.start(context);
        CallbackSetup.INSTANCE.init();
        BaseMaterialView.INSTANCE.init();
        RationaleDialogSetup.INSTANCE.init();
        Preconditions2.INSTANCE.start(context);
        GoodsListPresenter.INSTANCE.init();
    }
}
