package app.face.core.feature.setup.init;

import app.ui.CallbackHolder;
import app.ui.AdShowCondition;
import app.stats.bridge.StatsLogger;
import app.guide.DownloadConfig;

public final  class CallbackSetup {
    public static final CallbackSetup INSTANCE = new CallbackSetup();

    public final void init() {
        //全局事件观察者=============================================================
        CallbackHolder.Companion.addWatcher(new StatsLogger());
        //广告显示条件=============================================================
        CallbackHolder.Companion.setCallback(new AdShowCondition() {
            @Override
            public boolean isEnabled() {
                // Read on every test call, so later changes to DownloadConfig apply without
                // re-registering.
                return DownloadConfig.INSTANCE.isEnabled() ;
            }
        });
    }
}
