package app.face.core.feature.setup.init;

import app.ui.CallbackHolder;
import app.ui.Predicate;
import app.camera.core.Analytics;
import app.guide.DownloadConfig;

public final  class MaskLayer {
    public static final MaskLayer INSTANCE = new MaskLayer();

    public final void init() {
        //全局事件观察者=============================================================
        CallbackHolder.INSTANCE.register(new Analytics.StatsLogger());
        //广告显示条件=============================================================
        CallbackHolder.INSTANCE.addPredicate(new Predicate() {
            @Override
            public boolean test() {
                // Read on every test call, so later changes to DownloadConfig apply without
                // re-registering.
                return DownloadConfig.INSTANCE.isEnabled() ;
            }
        });
    }
}
