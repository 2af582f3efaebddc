package app.data.core.db;

import android.app.Application;
import android.os.Bundle;

import com.bramerel.edit.free.CameraApp;

import org.corelab.daltarix.Daltarix;
import org.hera.crash.ndk.ANRCapture;

import user.tag.TagManager;
import ads.logging.internal.EventDispatcher;
import adapter.loader.AdRequest3;
import adapter.loader.AppContext;
import app.common.util.AppInfoFacade;
import app.device.util.ParamFactory;
import app.settings2.SettingsFacade;
import app.crash.core.CrashSdk;
import sdk.preload.base.core.PreInit;
import app.model3.JuheConfig;
import app.camera.core.StringDecoder;
import app.deeplink.DeepLinkManager;
import app.download.impl.SdkInitializer;
import app.camera.ActivityTracker;
import app.lib.core.util.cover.CoverRegistry;
import app.lib.core.util.notice.manager.NoticeManager;
import app.core.base.module.route.DeepLinkRouter;
import app.ads.core.AdsCoreInit;
import app.events.net.receiver.ReceiverRegistry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class AppInitializer {
    public static final boolean isAgreed() {
        return JuheConfig.isAgreed();
    }
    public final MainProcessCheck maskLayer = new MainProcessCheck();
    public static final void onNetChanged(boolean isConnected) {
    }
    public final void initAgreed(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
        AdRequest3.Builder builder = new AdRequest3.Builder();
        builder.setCondition(() -> isAgreed());
        builder.setDebug(false);
        builder.setRetryCount(30);
        AppContext.init(application, builder.build());

        EventDispatcher.setListener(AppInitializer::onEvent);
        if (!AppInfoFacade.isMainProcess()) {
                // Non-main processes register a listener with no-op callbacks
                SettingsFacade.INSTANCE.addLifecycleListener(new SettingsFacade.LifecycleListener() {
                    @Override
                    public void onStop() {

                    }
                    @Override
                    public void onStart() {

                    }
            });
            }
    }

    public final void initBasic(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
        ReceiverRegistry.init(application);
        ReceiverRegistry.addCallback(AppInitializer::onNetChanged);
    }
    public final void initWakeTime(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
        if (!AppInfoFacade.isMainProcess()) {
            return;
        }
        try {
            CameraApp.registerWakeTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
    }
    public final void initAfterAgreed(Application application) {
        Intrinsics.checkNotNullParameter(application, StringDecoder.decode(""));
        SettingsFacade.INSTANCE.setDelay(10000L);
        SdkInitializer.init(application);
        AdsCoreInit.init(application);

        ANRCapture.nativeInit();
        CrashSdk.reset();

        PreInit.init();

        String eventKey = StringDecoder.decode("");
        Bundle exParams = new Bundle();
        exParams.putString(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            exParams.putString(StringDecoder.decode(""), Daltarix.INSTANCE.d() + "," + Daltarix.INSTANCE.v());
        } catch (Throwable th) {
        }
        AppInfoFacade.sendEvent(eventKey, 67244405, exParams);

        ParamFactory.setKey(StringDecoder.decode(""));
        TagManager.init();

        boolean isLoaded = maskLayer.isEnabled();
        if (isLoaded) {
            ActivityTracker.register(application);
            CoverRegistry.init(application.getApplicationContext());
            NoticeManager.init();
            DeepLinkManager.INSTANCE.setHandler(DeepLinkRouter.INSTANCE.getDeepLinkHandler());
        }
        if (Intrinsics.areEqual(AppInfoFacade.getProcessName(), Intrinsics.stringPlus(application.getPackageName(), StringDecoder.decode(""))) || !isLoaded) {
        } else {
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExecutorHolderCoroutine(application, null));
        }
    }

    public static final void onEvent(int i, Bundle bundle) {
        AppInfoFacade.sendEvent(StringDecoder.decode(""), i, bundle);
    }
}
