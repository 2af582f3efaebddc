package app.data.db.layer;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;

import app.share.ScreenshotPreviewActivity;

import kotlin.jvm.internal.Intrinsics;
import app.common.util.AppInfoFacade;
import app.settings2.FileUpdateListener;
import app.settings2.SettingsFacade;
import app.config2.SdkInitializer;
import app.download.impl.ServerConfig;
import app.download.impl.FaceModuleConfig;
import app.camera.core.PrefsHelper;
import app.camera.core.StringDecoder;
import app.stats.bridge.ExtrasProvider;
import app.stats.bridge.TradeModuleHolder;
import app.cache4.AppUpdater;
import app.endpoint.ApiEndpointConfig;
import app.info.EventSinkFactory;
import app.report.EventReporter;
import lib.ad.tag.config.TagConfig;
import lib.ad.proxy.loader.ActivityAdRegistry;
import user.tag.TagProvider;
import oaid.provider.OaidFacade;
import oaid.provider.ReceiverIdProvider;

public final class AppInitHelper {

    public Boolean compatMode;

    public final void initEventSinks(Application application) {
        Intrinsics.checkNotNull(application, StringDecoder.decode(""));
        EventSinkFactory.init(application, ServerConfig.class);
        EventSinkFactory.register(ExtrasProvider.INSTANCE);
        EventSinkFactory.registerClass(ScreenshotPreviewActivity.class);
    }

    public final void initOaid(PrefsHelper prefsHelper) {
        Intrinsics.checkNotNull(prefsHelper, StringDecoder.decode(""));
        OaidFacade.init(prefsHelper);
        OaidFacade.registerProvider(new ReceiverIdProvider() {
            @Override
            public String getAppId() {
                return StringDecoder.decode("");
            }

            @Override
            public String getSecret() {
                return StringDecoder.decode("");
            }

            @Override
            public String getScope() {
                return StringDecoder.decode("");
            }

            @Override
            public String getAppKey() {
                return StringDecoder.decode("");
            }
        });
    }

    // If the lock file cannot be locked, another process holds it: delete and recreate it.
    @TargetApi(28)
    public final void checkLockFile(Context context, String str) {
        String str2 = context.getDataDir().getAbsolutePath() + File.separator + StringDecoder.decode("") + str;
        File file = new File(str2, StringDecoder.decode(""));
        if (file.exists()) {
            boolean z = false;
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""))) {
                FileLock tryLock = randomAccessFile.getChannel().tryLock();
                if (tryLock != null) {
                    tryLock.close();
                } else {
                    z = file.delete();
                    recreateFile(file, z);
                }
            } catch (Exception unused) {
                if (file.exists()) {
                    z = file.delete();
                }
                recreateFile(file, z);
            }
        }
    }

    public final void initSdk(Application application) {
        Intrinsics.checkNotNull(application, StringDecoder.decode(""));
        SdkInitializer.init(application, ApiEndpointConfig.class);
    }

    public final void initTagProvider(Application application) {
        Intrinsics.checkNotNull(application, StringDecoder.decode(""));
        TagConfig b = new TagConfig();
        b.setEnabled(isCompatMode());
        b.setConfig(TagConfig.defaultConfig);
        TagProvider.register(application, b.build());
    }

    public final void initAll(Application application) {
        Intrinsics.checkNotNull(application, StringDecoder.decode(""));
        registerCallback();
        registerEventSink();
        initTagProvider(application);
    }

    public final void registerCallback() {
        ActivityAdRegistry.register(new ActivityAdRegistry.ActivityAdLoader() {
        });
    }

    // Computed once from the status code; 0 or 1 means true.
    public final boolean isCompatMode() {
        if (this.compatMode == null) {
            long statusCode = AppInfoFacade.getStatusCode();
            this.compatMode = Boolean.valueOf(statusCode == 0 || statusCode == 1);
        }
        Boolean bool = this.compatMode;
        if (bool == null) {
            return false;
        }
        boolean booleanValue = bool.booleanValue();
        return booleanValue;
    }

    public final void recreateFile(File file, boolean z) {
        try {
            if (z && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception unused) {
        }
    }

    public final void initUpdater(Application application) {
        Intrinsics.checkNotNull(application, StringDecoder.decode(""));
        AppUpdater.init(application, new FaceModuleConfig());
    }

    public final boolean isExpectedProcess() {
        return Intrinsics.areEqual(AppInfoFacade.getProcessName(), StringDecoder.decode(""));
    }

    public final void setupWebViewDataDir(Context context) {
        String str;
        String str2;
        Intrinsics.checkNotNull(context, StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!Intrinsics.areEqual(context.getPackageName(), processName)) {
                if (TextUtils.isEmpty(processName)) {
                    str = context.getPackageName();
                    Intrinsics.checkNotNullExpressionValue(str, StringDecoder.decode(""));
                } else {
                    Intrinsics.checkNotNullExpressionValue(processName, StringDecoder.decode(""));
                    str = processName;
                }
                WebView.setDataDirectorySuffix(str);
                str2 = Intrinsics.stringPlus(StringDecoder.decode(""), str);
            } else {
                str2 = "";
            }
            checkLockFile(context, str2);
        }
    }

    public final void initSettings(PrefsHelper prefsHelper) {
        Intrinsics.checkNotNull(prefsHelper, StringDecoder.decode(""));
        SettingsFacade.INSTANCE.configure(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        SettingsFacade.INSTANCE.bindPrefs(prefsHelper);
        SettingsFacade.INSTANCE.attachPrefs(prefsHelper);
        SettingsFacade.INSTANCE.setListener(new FileUpdateListener() {
            @Override
            public String getTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public String getIcon() {
                return null;
            }

            @Override
            public List<String> getTags() {
                return new ArrayList();
            }

            @Override
            public String getLink() {
                return StringDecoder.decode("");
            }

            @Override
            public String getExtra() {
                return null;
            }

            @Override
            public String getSummary() {
                return StringDecoder.decode("");
            }

            @Override
            public String getSubtitle() {
                return StringDecoder.decode("");
            }
        });
    }

    public final void registerEventSink() {
        EventReporter.setSink(new EventReporter.EventSink() {
            @Override
            public void send(String str, int i, Bundle bundle) {
                Intrinsics.checkNotNull(str, StringDecoder.decode(""));
                Intrinsics.checkNotNull(bundle, StringDecoder.decode(""));
                TradeModuleHolder.sendWithBundle(i, bundle);
            }

            @Override
            public void send(int i, Bundle bundle) {
                Intrinsics.checkNotNull(bundle, StringDecoder.decode(""));
                TradeModuleHolder.sendWithBundle(i, bundle);
            }
        });
    }
}
