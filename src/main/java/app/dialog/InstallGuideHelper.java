/*
 * Builds and wires the prompt shown before installing an app or update. createListener picks the
 * UI: a direct AppInfo gets an AlertDialogPresenter, and any other kind first asks the AdPlugin
 * from UpdateReceiver for a listener, falling back to a ProgressDialogPresenter when the plugin
 * returns null. setupListener wraps the caller's install and cancel callbacks so each click also
 * sends an analytics event, and it registers a show callback that logs each time the prompt
 * appears. showInstallGuide runs these two steps in that order and returns the Dialog that the
 * listener's show produces.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import java.io.File;

import app.ads.AdPlugin;
import app.cache.download.DownloadController;
import app.cache.download.PrefEntryStore;
import app.cache4.ResultCallback;
import app.cache4.UpdateUiListener;
import app.cache4.model.AppInfo;
import app.launch.tracking.UpdateReceiver;
import app.device.util.AppLaunchHelper;
import app.apk.cache.AnalyticsBundle;
import app.apk.cache.NeptuneReporter;

public class InstallGuideHelper {

    /**
     * The guide flag picks the activity-style plugin listener over the plain one, and its negation
     * is the first argument to either presenter; the second argument is always true.
     */
    public static UpdateUiListener createListener(final Activity activity,
                                                  final AppInfo appInfo,
                                                  final boolean guide) {
        UpdateUiListener l;
        if (appInfo.isDirect()) {
            l = new AlertDialogPresenter(!guide, true);
        } else {
            AdPlugin adPlugin = UpdateReceiver.getInstance().getAdPlugin();
            if (guide) {
                l = adPlugin.createActivityUpdateUiListener(activity, appInfo);
            }else {
                l = adPlugin.createUpdateUiListener(activity, appInfo);
            }
            // The plugin may return null, so this fallback keeps the non-direct branch from
            // returning null.
            if (l == null) {
                l = new ProgressDialogPresenter(!guide, true);
            }
        }
        return l;
    }

    public static void setupListener(final UpdateUiListener l,
                                     Context context,
                                     final String trackingId,
                                     final ResultCallback<Context> install,
                                     final ResultCallback<Context> cancel,
                                     final AppInfo appInfo) {
        // Read once here, so every event from this prompt carries the listener's start time rather
        // than the time of the click.
        final long startTime = l.getStartTime();
        final File downloadFile = DownloadController.getInstance(context).getDownloadFile(appInfo.downloadUrl);
        final String type;
        final String path;
        // The branches are tested in order, so an AppInfo that matches several kinds takes the
        // first label. For example, one that is both Google Play and APK reports type "gp" with
        // patchTag as its path.
        if (appInfo.isGooglePlay()) {
            type = "gp";
            path = appInfo.patchTag;
        } else if (appInfo.isWebView()) {
            type = "webview";
            path = appInfo.patchTag;
        } else if (appInfo.isDownloadable()){
            type = "dp";
            path = appInfo.patchTag;
        } else if (appInfo.isApk() || appInfo.isLocal()) {
            // APK and local entries are split by whether the store is installed. Their path is the
            // downloaded file's absolute path, or patchTag when no download file is known.
            if (AppLaunchHelper.isStoreInstalled(context)) {
                type = "install";
            } else {
                type = "non_install";
            }
            path = downloadFile == null ? appInfo.patchTag : downloadFile.getAbsolutePath();
        } else {
            type = "unknown";
            path = downloadFile == null ? appInfo.patchTag : downloadFile.getAbsolutePath();
        }

        // Updates the stored timestamp for this download URL before running the caller's install.
        // It then reports result 1 if install returned true and 0 otherwise, and passes the
        // caller's return value through.
        ResultCallback<Context> ackInstall = new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                PrefEntryStore.touchTimestamp(context, appInfo.downloadUrl);
                boolean ret = install.call(context);
                NeptuneReporter.report(67305333,
                        AnalyticsBundle.buildClickBundle(startTime,
                                trackingId,
                                type,
                                "dialog",
                                "install",
                                ret ? 1 : 0,
                                path,
                                appInfo.versionCode,
                                appInfo.downloadUrl,
                                appInfo.getSourceCode(context)), true);
                return ret;
            }
        };
        // Dismiss and cancel both run the caller's cancel callback and report the same "cancel"
        // action.
        ResultCallback<Context> ackDismiss = new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                boolean ret = cancel.call(context);
                NeptuneReporter.report(67305333,
                        AnalyticsBundle.buildClickBundle(startTime,
                                trackingId,
                                type,
                                "dialog",
                                "cancel",
                                ret ? 1 : 0,
                                path,
                                appInfo.versionCode,
                                appInfo.downloadUrl,
                                appInfo.getSourceCode(context)), true);
                return ret;
            }
        };
        ResultCallback<Context> ackCancel = new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                boolean ret = cancel.call(context);
                NeptuneReporter.report(67305333,
                        AnalyticsBundle.buildClickBundle(startTime,
                                trackingId,
                                type,
                                "dialog",
                                "cancel",
                                ret ? 1 : 0,
                                path,
                                appInfo.versionCode,
                                appInfo.downloadUrl,
                                appInfo.getSourceCode(context)), true);
                return ret;
            }
        };

        l.setPositiveCallback(ackInstall);
        l.setCancelCallback(ackCancel);
        l.setDismissCallback(ackDismiss);
        // Only logs the impression, and always returns true.
        l.setShowCallback(new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                NeptuneReporter.report(67305333,
                        AnalyticsBundle.buildShowBundle(startTime,
                                trackingId,
                                "dialog"), true);
                return true;
            }
        });
    }

    public static Dialog showInstallGuide(final Activity activity,
                                          final AppInfo appInfo,
                                          final String trackingId,
                                          final ResultCallback<Context> install,
                                          final ResultCallback<Context> cancel) {

        // setupListener reads getStartTime from this listener and runs before show, so every
        // callback is registered before the prompt appears.
        UpdateUiListener l = createListener(activity, appInfo, true);
        setupListener(l, activity, trackingId, install, cancel, appInfo);
        return l.show(activity, appInfo);
    }

}
