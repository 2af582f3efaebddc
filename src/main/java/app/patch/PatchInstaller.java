/*
 * Installs a downloaded update APK described by an AppInfo, and starts a download when the file is
 * not yet ready. installUpdate is the entry point, also reached through call; it chooses a silent
 * install, a background check followed by an install, or the plain install path. When the APK is
 * missing, storage permission is requested and, once granted, setChannelTo starts the download and
 * registers a reporter listener that sends progress to ProgressDialogPresenter's handler and calls
 * installUpdate again on onSkip for the stored id. The retried flag lets a failed checkUpdate
 * re-enter installUpdate only once.
 */
package app.patch;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import bolts.Task;

import java.io.File;
import java.util.concurrent.Callable;

import app.device.util.PermissionHelper;

import app.cache4.ResultCallback;
import app.cache4.UpdateListener;
import app.cache.download.DownloadController;
import app.cache.download.PrefEntryStore;
import sdk.cache4.download.SeekBarAdjuster;
import app.cache.download.SyncListenerAdapter;
import app.cache4.model.AppInfo;
import sdk.cache4.settings.AdSettings;

import bolts.Continuation;

import app.dialog.ProgressDialogPresenter;
import app.upgrade.UpgradeActivity;
import app.apk.cache.ApkChecker;
import app.apk.cache.ApkFileUtil;
import app.apk.cache.ApkInstaller;
import app.store.toast.ToastHelper;
import app.core.PermissionRequest2;
import app.core.CommandHandler;
import app.prefs.PrefsClient;

public class PatchInstaller implements ResultCallback {
    /**
     * Set by setChannelTo before it re-enters installUpdate after a failed checkUpdate; once true,
     * the toast is skipped and a further failure does not trigger another retry.
     */
    public boolean retried;
    public final AppInfo appInfo;
    /**
     * When equal to "manual", setChannelTo passes true as checkUpdate's third argument and resets
     * "rt" to 0; it is also passed to record.
     */
    public String channel;

    public PatchInstaller(AppInfo appInfo, boolean withStart, String channel) {
        this.retried = false;
        this.appInfo = appInfo;
        this.channel = channel;
    }

    @Override
    public boolean call(Object o) {
        // The argument must be a Context; anything else fails the cast with ClassCastException.
        return this.installUpdate((Context) o);
    }

    public final boolean install(Context ctx, AppInfo appInfo) {
        // A ready file is installed now; otherwise the permission flow leads to a download, and
        // false is returned because nothing was installed yet.
        boolean apkReady = ApkFileUtil.isApkReady(ctx, appInfo);
        if (apkReady) {
            boolean update = "apk".equals(UpgradeActivity.getChannel());
            if (update) {
                // Message 250 goes to the progress dialog handler only on the "apk" upgrade
                // channel, before the install starts.
                ProgressDialogPresenter.handler.sendEmptyMessage(250);
            }
            return ApkInstaller.installApk(ctx, appInfo);
        } else {
            this.requestStoragePermission(ctx, appInfo);
            return false;
        }
    }

    public final void requestStoragePermission(Context ctx, AppInfo appInfo) {
        PermissionRequest2 request = PermissionRequest2.create(ctx);
        request.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
        // The callback is set before request() runs. A grant leads to setChannelTo through
        // runApplyUpdate; a denial does nothing, so the update stops there.
        request.setCallback(new CommandHandler() {
            @Override
            public void onGranted(String[] strings) {
                PatchInstaller.runApplyUpdate(PatchInstaller.this, ctx, appInfo);
            }

            @Override
            public void onDenied(String[] strings) {
            }
        });
        request.request();
    }

    public boolean installUpdate(final Context ctx) {
        UpdateListener updateListener = AdSettings.getInstance().getSettings().getUpdateListener();
        if (updateListener != null) {
            // The update listener gets onError on every entry, before any install decision is
            // made.
            updateListener.onError();
        }

        final AppInfo info = this.appInfo;
        boolean updateWithoutPrompt = AdSettings.getInstance().getSettings().canInstall(ctx);
        // hasPermission returning 0 (PackageManager.PERMISSION_GRANTED) means the app may install
        // packages without user interaction.
        boolean silentlyInstall = PermissionHelper.hasPermission(ctx, "android.permission.INSTALL_PACKAGES") == 0;
        boolean enableInstall = updateWithoutPrompt || silentlyInstall;
        // Example: canInstall false and no INSTALL_PACKAGES permission means enableInstall is
        // false, so install() handles both the ready and not-ready cases.
        if (!enableInstall) {
            return this.install(ctx, info);
        } else if (!ApkFileUtil.isApkReady(ctx, info)) {
            this.requestStoragePermission(ctx, info);
            // Unlike install(), this path reports true while the permission request is still
            // pending.
            return true;
        } else {
            // isApkReady was true just above, so a file is expected here.
            final File file = ApkFileUtil.getApkFile(ctx, info);
            assert file != null;
            // Silent install takes precedence over canInstall, using patchTag as the package
            // identifier.
            if (silentlyInstall) {
                return ApkChecker.installWithFlags(ctx, file.getAbsolutePath(), info.patchTag, null);
            } else if (!updateWithoutPrompt) {
                return false;
            } else {
                // Verification runs on a background thread and the method returns false at once,
                // so the caller never receives the install outcome of this path.
                Task.callInBackground(new Callable<Boolean>() {
                    public Boolean callVerify() throws Exception {
                        // callVerify yields false unless verifyApk throws, so a normal run always
                        // reaches the install branch of the continuation.
                        ApkChecker.verifyApk(file.getAbsolutePath());
                        return false;
                    }

                    @Override
                    public Boolean call() throws Exception {
                        return callVerify();
                    }

                }).continueWithTask(new Continuation() {
                    public Task<Void> continueTask(Task<Boolean> task) throws Exception {
                        Boolean result = task.getResult();
                        if (result) {
                            return null;
                        } else {
                            // The APK is installed only when the update targets this app itself,
                            // meaning its package name equals patchTag.
                            if (ctx.getPackageName().equals(info.patchTag)) {
                                PatchInstaller.runInstall(PatchInstaller.this, ctx, info);
                            }
                            return null;
                        }
                    }

                    @Override
                    public Object then(Task task) throws Exception{
                        return continueTask(task);
                    }
                });
                return false;
            }
        }
    }

    /**
     * Static bridges let the anonymous callbacks reach the instance methods.
     */
    public static boolean runInstall(PatchInstaller installer, Context ctx, AppInfo appInfo) {
        return installer.install(ctx, appInfo);
    }

    public static void runApplyUpdate(PatchInstaller installer, Context ctx, AppInfo appInfo) {
        installer.setChannelTo(ctx, appInfo);
    }

    public final void setChannelTo(final Context ctx, AppInfo appInfo) {
        if (!this.retried) {
            ToastHelper.showNoUpdateToast(ctx, appInfo);
        }

        boolean defaultValue = "manual".equals(this.channel);
        SeekBarAdjuster seekBarAdjuster = SeekBarAdjuster.get(ctx);
        // The result b decides between the one-time retry and registering the progress listener.
        boolean b = seekBarAdjuster.checkUpdate(appInfo.patchTag, appInfo.downloadUrl, defaultValue, true);
        if (defaultValue) {
            // The download task id comes from PrefEntryStore keyed by patchTag, and the same
            // lookup is used below to read "id".
            int taskID = PrefEntryStore.getIntValue(appInfo.patchTag);
            PrefsClient.putString(ctx, taskID, "rt", 0);
        }

        // Example: b false and retried false sets retried to true before calling installUpdate, so
        // if that call reaches here again with b false it falls to the else branch instead of
        // looping.
        if (!b && !this.retried) {
            this.retried = true;
            this.installUpdate(ctx);
        } else {
            final DownloadController reporter = AdSettings.getInstance().getSettings().getReporter();
            if (reporter != null && b) {
                seekBarAdjuster.record(appInfo.patchTag, this.channel);
            }

            int taskID = PrefEntryStore.getIntValue(appInfo.patchTag);
            // A missing "id" reads as -1, and then no listener is registered.
            final long id = PrefsClient.getLong(ctx, taskID, "id", -1);
            if (reporter != null && id > -1) {
                reporter.addReporter(new SyncListenerAdapter() {
                    @Override
                    public void onMessage(long holderId, long hash, long from) {
                        // Progress is forwarded only while settings are enabled and the channel is
                        // "apk"; holderId is not compared here.
                        if (AdSettings.getInstance().getSettings().isEnabled()) {
                            String channel = UpgradeActivity.getChannel();
                            if (channel.equals("apk")) {
                                // Example: hash 512 and from 2048 give 0.25 × 100 = 25. With from
                                // 0, the float result is infinite or NaN and the int cast gives
                                // Integer.MAX_VALUE or 0.
                                int num = (int) ((float) hash / from * 100);
                                Bundle data = new Bundle();
                                data.putInt("num", num);
                                Message message = new Message();
                                message.what = 666;
                                message.setData(data);
                                ProgressDialogPresenter.handler.sendMessage(message);
                            }
                        }
                    }

                    @Override
                    public void onLabel(long holderId, String action) {
                        super.onLabel(holderId, action);
                        // onLabel for this id removes the listener without installing.
                        if (holderId == id) {
                            reporter.removeReporter(this);
                        }
                    }

                    @Override
                    public void onSkip(long holderId, String action) {
                        super.onSkip(holderId, action);
                        if (AdSettings.getInstance().getSettings().isEnabled()) {
                            String channel = UpgradeActivity.getChannel();
                            if (channel.equals("apk")) {
                                ProgressDialogPresenter.handler.sendEmptyMessage(250);
                            }
                        }

                        // onSkip for this id removes the listener first, then retries the
                        // installation through installUpdate.
                        if (holderId == id) {
                            reporter.removeReporter(this);
                            PatchInstaller.this.installUpdate(ctx);
                        }
                    }
                });
            }

        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
