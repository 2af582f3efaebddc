package app.launch.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.device.util.PackageUtils;

import app.camera.core.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.launch.GuideHolder;
import app.cache4.BaseUpdater;
import app.cache4.WeakContextCallback;
import app.cache.download.BaseDownloadManager;
import app.cache.download.DownloadInfo;
import app.cache.download.PrefEntryStore;
import app.cache.download.SyncReceiver;
import app.cache.download.DownloadController;
import app.cache.download.PrefStore;
import app.cache4.model.AppInfo;
import app.cache4.model.PackageLoader;
import app.launch.store.StoreLauncher;
import app.launch.store.StoreChecker;
import guide.GuideLauncher;
import guide.UpdateCheckCallback;
import base.app.guide.GuideProvider;
import guide.GuideWrapper;
import app.upgrade.ActionReceiver;
import app.apk.cache.NeptuneReporter;
import app.notify.NotificationHelper;
import app.apk.cache.AnalyticsBundle;
import app.apk.cache.ApkFileUtil;
import app.store.toast.ToastHelper;
import app.util2.PrefsUtils;
import app.util2.RunnableContinuation;
import app.util2.WeakContextRunnable;
import app.ads.AdPlugin;
import app.common.util.AppInfoFacade;
import app.prefs.PrefsClient;
import app.settings2.BroadcastHelper;
import app.settings2.RecordView;
import bolts.Continuation;
import bolts.CancellationTokenSource;

public class UpdateReceiver extends BroadcastReceiver {
    public static UpdateReceiver INSTANCE=new UpdateReceiver();
    public CancellationTokenSource layer;
    public GuideWrapper guideWrapper;
    public GuideLauncher guideLauncher;
    public AdPlugin adPlugin;
    public Context appContext;

    public static UpdateReceiver getInstance() {
        return INSTANCE;
    }

    public UpdateReceiver(){
        guideLauncher =(guideWrapper = new GuideWrapper(new GuideProvider())).build().create();
    }

    public static void cleanCache(Context context){

        long time = PrefsUtils.getLong(context, StringDecoder.decode(""), 0L);
        if(System.currentTimeMillis()-time>TimeUnit.DAYS.toMillis(1)){
            BaseDownloadManager downloadManager = getInstance().getAdPlugin().getDownloadManager();
            if(downloadManager!=null){
                downloadManager.clearUnUsedFiles(context);
                PrefsUtils.putLong(context,StringDecoder.decode(""), System.currentTimeMillis());
            }
        }
    }

    public static void reportPackage(Context context, DownloadInfo downloadInfo){
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(downloadInfo.packageName, 0);
            AppInfo result=new AppInfo(downloadInfo,packageInfo);
            getInstance().reportInfo(context,result);
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public static void scheduleCheck(Context context, int runCount) {
        checkInstallation(context, runCount);
    }

    public static void clean(Context context) {
        cleanCache(context);
    }

    public static List<DownloadInfo> getPackagesStatic(UpdateReceiver receiver) {
        return receiver.getPackages();
    }

    public static Context getAppContext(UpdateReceiver receiver) {
        return receiver.appContext;
    }

    public AppInfo findApp(Context context,String packageName){
        Pair<AppInfo, DownloadInfo> downloadInfoAppInfoPair = PackageLoader.load(context, packageName);
        if(downloadInfoAppInfoPair==null){
            return null;
        }
        PrefStore.Entry entry = PrefStore.getStore(downloadInfoAppInfoPair.second);
        if(!PrefStore.getInstance(context).contains(entry)){
            return null;
        }
        return downloadInfoAppInfoPair.first;

    }

    public Context getContext(){
        return AppInfoFacade.getContext();
    }
    public void reportInfo(Context context,final AppInfo appInfo) {
        doReport(context,appInfo);
    }

    public final void doReport(Context context,final AppInfo appInfo) {
        if(appInfo.versionCode==-1||appInfo.isAvailable()){
            return;
        }
        if (layer!=null){
            layer.cancel();
        }
        layer=new CancellationTokenSource();
        WeakContextRunnable runnable=new WeakContextRunnable(context) {
            @Override
            public void onRun(Context context) {
                ApkFileUtil.deleteApk(context, appInfo);
                NotificationHelper.dismiss(context,appInfo);
                GuideHolder guide = getAdPlugin().getGuide();
                if(guide!=null){
                    guide.clear(context);
                }
            }
        };

        // cleanup runs ten minutes later unless a newer report cancels it
        Task.delay(TimeUnit.MINUTES.toMillis(10))
                .continueWith(new RunnableContinuation(runnable),Task.BACKGROUND_EXECUTOR,layer.getToken());

    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String action = intent.getAction();
                if (TextUtils.equals(BroadcastHelper.EXTRA_STATE, action)) {
                    boolean isAutoUpdate = intent.getBooleanExtra(StringDecoder.decode(""), false);
                    String eventCode =StringDecoder.decode(isAutoUpdate ? "" : "");
                    int mode = intent.getIntExtra(StringDecoder.decode(""), 0);
                    long trafficOnce = intent.getLongExtra(StringDecoder.decode(""), 0);

                    List<DownloadInfo> packages = getPackagesStatic(UpdateReceiver.this);

                    int count = syncDownloads(context, packages, eventCode);
                    boolean selfIncluded=containsSelf(context, packages);
                    NeptuneReporter.report(67297653, AnalyticsBundle.buildSummaryBundle(eventCode, mode, trafficOnce, count,selfIncluded, 0),true);
                }
                return null;
            }
        });
    }

    public static void checkInstallation(final Context context, final int runCount) {
        final String packageName = context.getPackageName();
        int state = PrefEntryStore.getStateValue(context, packageName);
        if(state ==-1){
            return;
        }
        int pendingCode = PrefEntryStore.getIntValue(context, packageName);
        if(pendingCode>0&& runCount >=pendingCode){
            String channel = AppInfoFacade.getChannel();
            String installerPackage = context.getPackageManager().getInstallerPackageName(packageName);
            long lastAutoTime = PackageUtils.lastCheckTime(context,packageName);
            long currentTimeMillis = System.currentTimeMillis();
            if(currentTimeMillis-lastAutoTime>(60 * 60 * 1000)){//一小时后失效
                PrefEntryStore.removeEntry(context, packageName);
                return ;
            }

            long elapsedTime  = AppInfoFacade.getElapsedTime();
            NeptuneReporter.report(67285109, AnalyticsBundle.buildUpdateBundle(StringDecoder.decode(""), channel, installerPackage, elapsedTime, runCount, packageName),false);
            PrefEntryStore.removeEntry(context, packageName);
            BroadcastHelper.notifyInstalled(context,packageName);
        }
    }
    public boolean isAllowed(Context context, AppInfo appInfo){
        if (!appInfo.isDownloadable()){
            return false;
        }else {
            AdPlugin adPlugin = getAdPlugin();
            if(adPlugin!=null){
                if(adPlugin.isValidFor(context,appInfo)){
                    return true;
                }
            }

            StoreLauncher launcher=new StoreLauncher();
            boolean result = launcher.check(context,appInfo , appInfo.patchTag);
            if(!result){
                StoreChecker checker=new StoreChecker();
                result=checker.check(context,appInfo, appInfo.patchTag);
            }
            return result;
        }
    }
    public int syncDownloads(Context context, List<DownloadInfo> packages, String eventCode) {

        int count;
        DownloadController instance = DownloadController.getInstance(context);
        if (!packages.isEmpty()) {
            count = packages.size();

            List<DownloadInfo> others = new ArrayList<>();
            for (DownloadInfo downloadInfo : packages) {
                if (downloadInfo.packageName.equals(context.getPackageName())) {
                    instance.addPendingTask(downloadInfo.packageName, eventCode);
                    continue;
                }
                others.add(downloadInfo);
            }
            if (!others.isEmpty()) {
                instance.removePendingTasks(others);
                instance.downloadTasks(others,eventCode);
            }
        } else {
            count = 0;
            PrefEntryStore.removeEntry(context,context.getPackageName());//没包
            instance.addPendingTask(context.getPackageName(), eventCode);
        }
        return count;

    }

    public AdPlugin getAdPlugin() {
        return adPlugin;
    }

    public boolean containsSelf(Context context,List<DownloadInfo> downloadInfos){
        for (DownloadInfo downloadInfo : downloadInfos) {
            if(downloadInfo.packageName.equals(context.getPackageName())){
                return true;
            }

        }
        return false;
    }
    public void loadUpdate(final Context context,final String packageName, @NonNull final BaseUpdater updater, final WeakContextCallback<List<DownloadInfo>> callback,@NonNull final WeakContextCallback<Context> fallback) {
        ToastHelper.showManualCheckToast(context);
        Pair<AppInfo, DownloadInfo> downloadInfoAppInfoPair = PackageLoader.load(context, packageName);

        if (downloadInfoAppInfoPair !=null){
            AppInfo appInfo1 = downloadInfoAppInfoPair.first;
            if(appInfo1.versionCode !=-1){
                EventRecorder.record(context.getApplicationContext(),StringDecoder.decode(""));
            }


            if(appInfo1.isAvailable()){
                List<DownloadInfo> list=new ArrayList<>();
                list.add(new DownloadInfo(appInfo1.downloadUrl, appInfo1.key, appInfo1.flags, appInfo1.customLabel, appInfo1.versionCode, appInfo1.cookie, appInfo1.iconUrl, appInfo1.positiveText, appInfo1.titleText, appInfo1.pictureUrl, appInfo1.extra, appInfo1.version, appInfo1.message, appInfo1.fileSize, appInfo1.patchTag, appInfo1.mimeType, appInfo1.packageName, appInfo1.channel, appInfo1.type, appInfo1.timestamp));
                if(callback!=null){
                    callback.call(list);
                }
                updater.update(appInfo1);
                return;
            }


        }
        final WeakContextCallback<Pair<Integer, List<DownloadInfo>>> launcherCallback=new WeakContextCallback<Pair<Integer, List<DownloadInfo>>>(context.getApplicationContext()) {
            @Override
            public void run(Context context, Pair<Integer, List<DownloadInfo>> pair) {
                if (pair.second != null && pair.first == 0) {
                    if(callback!=null){
                        callback.call(pair.second);
                    }
                    List<DownloadInfo> localPackageMd5List = pair.second;
                    if (localPackageMd5List == null || localPackageMd5List.isEmpty()) {
                        ToastHelper.showNoUpdateToast(context,null);
                        return;
                    }
                    Pair<AppInfo, DownloadInfo> appInfoDownloadInfoPair = PackageLoader.load(context, packageName);
                    if(appInfoDownloadInfoPair==null){
                        ToastHelper.showNoUpdateToast(context,null);
                        return;
                    }


                    updater.update(appInfoDownloadInfoPair.first);
                } else if (pair.first == -1) {
                    final Context app = context.getApplicationContext();
                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            Toast.makeText(app, app.getString(R.string.app_update_manual_check_fail_toast), Toast.LENGTH_SHORT).show();
                            return null;
                        }
                    },Task.UI_THREAD_EXECUTOR);
                }else{
                    fallback.call(context);
                }
            }
        };

        guideLauncher.load(context, StringDecoder.decode(""), new UpdateCheckCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(boolean success, int state, Object result) {
                if (success){
                    getPackagesStatic(UpdateReceiver.this);
                }

                List<DownloadInfo> localPackageMd5List = null;
                if (result != null && result instanceof List) {
                    localPackageMd5List = (List<DownloadInfo>) result;
                }

                if (launcherCallback.isAlive()) {
                    launcherCallback.call(new Pair<>(state, localPackageMd5List));
                } else {
                    Activity activity = ActivityTracker.getResumedActivity();
                    if (activity != null) {
                        launcherCallback.notify(activity, new Pair<>(state, localPackageMd5List));
                    }
                }

            }
        });
    }

    public void sendUpdateBroadcast() {
        Context context = getContext();
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static class NoUpdateToast extends WeakContextCallback<Context> {
        public NoUpdateToast(Context context) {
            super(context);
        }

        @Override
        public void run(Context context, Context callbackParam) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.app_update_manual_check_no_update_toast), Toast.LENGTH_SHORT).show();
        }
    }

    public final List<DownloadInfo> getPackages() {
        List<RecordView> editionRecords = BroadcastHelper.getRecords(appContext);
        List<DownloadInfo> infos=new ArrayList<>();
        for (RecordView editionRecord : editionRecords) {
            DownloadInfo downloadInfo=new DownloadInfo(editionRecord);
            infos.add(downloadInfo);
            String packageName = downloadInfo.packageName;
            String digestV2 = PrefEntryStore.getApkDigest(packageName);
            String prefedVersion = PrefEntryStore.getPackageSignature(appContext, packageName);
            if(!PrefEntryStore.getDigest(downloadInfo).equals(prefedVersion)){
                DownloadController.getInstance(appContext).saveDigest(appContext, packageName);
                PrefsClient.clear(appContext,digestV2);
                PrefEntryStore.saveEntry(appContext, downloadInfo);
            }
        }
           return infos;
    }

    public void init(final Application app, AdPlugin plugin) {
        if(app ==null){
            return;
        }
        if(plugin == null){
            return;
        }
        if(plugin.getGuide() == null){
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        appContext=app;
        adPlugin=plugin;
        ActivityTracker.register(app);
        if (AppInfoFacade.isMainProcess()) {
            NeptuneReporter.start(app);
            Task.delay(TimeUnit.SECONDS.toMillis(1))
                    .continueWith(new Continuation<Void, Void>() {
                        @Override
                        public Void then(Task<Void> task) throws Exception {
                            int runCount = AppInfoFacade.getRunCount();
                            if (PrefsUtils.getInt(getAppContext(UpdateReceiver.this), StringDecoder.decode(""), 0) != runCount) {
                                long upTime = AppInfoFacade.getElapsedTime();
                                if (upTime < runCount&&upTime>0) {
                                    String channel = AppInfoFacade.getChannel();
                                    String installer = PackageUtils.getInstaller(getAppContext(UpdateReceiver.this));
                                    NeptuneReporter.report(67285109, AnalyticsBundle.buildUpdateBundle(StringDecoder.decode(""), channel, installer, upTime, runCount, getAppContext(UpdateReceiver.this).getPackageName()),false);
                                    //检测安装
                                    scheduleCheck(getAppContext(UpdateReceiver.this), runCount);
                                }
                                PrefsUtils.putInt(getAppContext(UpdateReceiver.this), StringDecoder.decode(""), runCount);


                            }

                            clean(getAppContext(UpdateReceiver.this));

                            Application application = app;
                            DownloadInfo downloadInfo = PrefEntryStore.getAppInfo(application, application.getPackageName());
                            if(downloadInfo.flags>-1){
                                reportPackage(app,downloadInfo);
                            }

                            return null;
                        }
                    }, Task.BACKGROUND_EXECUTOR);


            app.registerReceiver(this, new IntentFilter(BroadcastHelper.EXTRA_STATE), Context.RECEIVER_NOT_EXPORTED);
            SyncReceiver.start(appContext);
        }

        ActionReceiver.register(app);
    }

    public  boolean tryUpdate(Context context, String packageName, @NonNull BaseUpdater updater){
        Pair<AppInfo, DownloadInfo> downloadInfoAppInfoPair = PackageLoader.load(context, packageName);
        if(downloadInfoAppInfoPair==null){
            return false;
        }
        AppInfo appInfo = downloadInfoAppInfoPair.first;
        if(appInfo!=null&&appInfo.isAvailable()){
            updater.update(appInfo);
            return true;
        }
        return false;
    }

}
