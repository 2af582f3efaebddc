package com.bramerel.edit.free;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.attribution.AppPageLinks;
import app.attribution.AttributionLifecycleListener;
import app.cache6.AppLifecycleTracker;
import app.camera.ShareTargets;
import app.camera.base.core.CloudConfigListener;
import app.camera.core.PrefsHelper;
import app.attribution.UserAttributionManager;
import app.core.common.feature.privacy.PrivacyHelper;
import app.common.util.AppInfoFacade;
import app.data.core.db.AppInitializer;
import app.data.db.layer.AppInitHelper;
import app.data.db.ResultParser;
import app.deeplink.init.AppStarter;
import app.deeplink.init.PushEntry;
import app.login.LoginManager;
import app.privacy.agreement.SdkInitializer;
import app.share.SplashActivity;
import app.settings2.SettingsFacade;
import app.share.WebActivity;
import app.tinker.TinkerLoader;
import app.ipc.remote.ServiceFetcher;
import common.lifecycle.activity.tracker.ActivityMonitor;

/**
 * The app's Application, run by Tinker's loader (CameraTinkerApplication) as its delegate.
 * Holds the global context and starts the init code before and after privacy consent.
 */
public class CameraApp extends TinkerBaseApplication {

    public static final Companion Companion = new Companion();

    public static Application instance;
    public static Context context;
    public static long registerWakeTime;

    private final AppInitializer executors = new AppInitializer();
    /** The init helper: event sinks, device ids, the device-data SDK, tags, cloud settings, the updater. */
    private final AppInitHelper initHelper = new AppInitHelper();

    public CameraApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    public static Application getGlobalContext() {
        return instance;
    }

    public static Application getInstance() {
        return instance;
    }

    public static Application instance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Context appContext() {
        return context;
    }

    /** Starts the keep-alive service (org.gj.Ogs). */
    public static void initKeepAlive() {
        Intent intent = new Intent();
        intent.setClassName(context, "org.gj.Ogs");
        context.startService(intent);
    }

    @Override
    public void startSplashActivity() {
        SplashActivity.Companion.launch(getApplication());
    }

    @Override
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        // The splash, and the policy pages that its privacy agreement links to.
        return new Class[]{SplashActivity.class, WebActivity.class};
    }

    @Override
    public UserAttributionManager.UserAttributionType getAttribution(Context context) {
        return UserAttributionManager.INSTANCE.getAttrType(context);
    }

    @Override
    public boolean isPrivacyAgreementAgreed() {
        return PrivacyHelper.Companion.isAgreed(getApplication());
    }

    @Override
    public void onBaseContextAttached(Application application, boolean mainProcess, boolean isPrivacyAgreed) {
        super.onBaseContextAttached(application, mainProcess, isPrivacyAgreed);
        instance = application;
        context = application;
        // The main process hosts the preferences registry (BinderService): its own lookups need no
        // bind, so its first write to the cross-process preferences is kept.
        ServiceFetcher.useServiceCache = mainProcess;
        TinkerLoader.install(this);
    }

    /** Before consent: only what needs no personal data. */
    @Override
    public void onCreate(Application application, boolean mainProcess, boolean isPrivacyAgreed) {
        super.onCreate(application, mainProcess, isPrivacyAgreed);
        // A WebView in another process of the app keeps its own data folder.
        initHelper.setupWebViewDataDir(application);
        executors.initBasic(application);
        executors.initWakeTime(application);
        // A user who came through an ad campaign sees the splash again each time the app returns to
        // the foreground.
        ActivityMonitor.register(application, AttributionLifecycleListener.INSTANCE);
        // The hot patch watches the app come to the foreground to apply a downloaded patch.
        TinkerLoader.onCreate(this);
        // Registers the privacy agreement dialog and the app's services, which the splash needs
        // before consent.
        SdkInitializer.INSTANCE.init(application, AppPageLinks.INSTANCE, ResultParser.INSTANCE);
    }

    /** Runs once consent is there: at start when agreed before, else when the user agrees. */
    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean mainProcess) {
        super.onPrivacyAgreementAgreed(application, mainProcess);
        executors.initAgreed(application);
        executors.initAfterAgreed(application);
        // Cloud settings sync on foreground/background, and the share targets (installed apps).
        AppLifecycleTracker.register(application);
        // Every cloud file and value that a sync replaces reaches the configs that read them.
        CloudConfigListener cloudListener = new CloudConfigListener();
        SettingsFacade.addFileUpdateListener(cloudListener);
        SettingsFacade.INSTANCE.subscribe(cloudListener);
        ShareTargets.init(application);
        // The hot patch hears of its cloud settings (its address is under hidden keys).
        TinkerLoader.start();
        PrefsHelper sdkPrefs = new PrefsHelper(application, "sdk_prefs");
        initHelper.initEventSinks(application);
        initHelper.initOaid(sdkPrefs);
        initHelper.initSdk(application);
        initHelper.initSettings(sdkPrefs);
        initHelper.initAll(application);
        initHelper.initUpdater(application);
        AppStarter.start(application);
        PushEntry.Companion.start();
        LoginManager.appContext = application;
        LoginManager.INSTANCE.setup();
    }

    public static final class Companion {

        public Application getInstance() {
            return instance;
        }

        public Application getApp() {
            return instance;
        }

        public Context getContext() {
            return context;
        }

        public Context getGlobalContext() {
            return context;
        }

        public Context getAppContext() {
            return context;
        }

        /** Makes sure the global context is there before code that reads settings through it. */
        public void init() {
            if (instance == null) {
                instance = AppInfoFacade.getApplication();
                context = instance;
            }
        }

        public void initialize() {
            init();
        }
    }
}
