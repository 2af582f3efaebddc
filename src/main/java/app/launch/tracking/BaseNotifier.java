/*
 * Decides how an update described by AppInfo reaches the user, then leaves the actual presentation
 * to a subclass through notifyUser. Control runs dispatchByStatus, then onReady, then dispatch,
 * which picks one of three routes. notifyWithAction is used when the market is available, a
 * channel is configured and StoreCondition reports the market installed. notifyMarket is used when
 * the market is available otherwise, and notifyPatch when it is not. Each route stores its own
 * encoded tag on UpgradeActivity before building its pending intents and callback. The static pick
 * chooses between paired alternatives depending on whether the update is downloadable and not yet
 * installed.
 */
package app.launch.tracking;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.camera.core.StringDecoder;
import app.cache4.BaseUpdater;
import app.cache4.ResultCallback;
import app.cache4.model.AppInfo;
import link.ViewLink;
import app.store.market.MarketOpener;
import app.store.market.StoreCondition;
import app.patch.PatchInstaller;
import app.upgrade.UpgradeActivity;
import app.upgrade.UpgradeNotifier;

@SuppressLint("LongLogTag")
public abstract class BaseNotifier extends BaseUpdater {

    public BaseNotifier(Context context, String channel) {
        super(context, channel);
    }

    @Override
    public final void dispatchByStatus(final AppInfo info) {
        int status = info.getStatus(context);
        boolean skip = status != 2 && status != 1;

        // Both branches currently continue through onReady.
        if (skip) {
            onReady(info);
        } else {
            onReady(info);
        }
    }

    @Override
    public boolean isAvailable(AppInfo appInfo) {
        return super.isAvailable(appInfo);
    }

    /**
     * Hook between status handling and routing; the base version routes at once, while
     * TimedNotifier overrides it to defer dispatch until an activity is showing.
     */
    public void onReady(AppInfo info) {
        dispatch(context, info);
    }

    /**
     * Worked route: with market available, channel empty and market installed, the empty channel
     * fails the inner test and control goes to notifyMarket; with market unavailable, the channel
     * and install state are not consulted at all.
     */
    public void dispatch(Context context, AppInfo info) {
        boolean available = StoreCondition.isMarketAvailable(context, info);
        boolean installed = StoreCondition.isMarketInstalled(context);

        if (available) {
            String channel = UpdateReceiver.getInstance().getConfig().getChannel();

            if (!TextUtils.isEmpty(channel) && installed) {
                // The tag is set before the notify call, so it is already in place when the
                // subclass's notifyUser runs.
                UpgradeActivity.setChannel(StringDecoder.decode("Fg9b"));
                notifyWithAction(context, info);
            } else {
                UpgradeActivity.setChannel(StringDecoder.decode("Bho="));
                notifyMarket(context, info);
            }
        } else {
            UpgradeActivity.setChannel(StringDecoder.decode("ABpS"));
            notifyPatch(context, info);
        }
    }

    private void notifyWithAction(Context context, AppInfo info) {
        // Unlike the other two routes, this one uses no pick: it always passes the Oin intent and
        // a ViewLink built from the configured channel.
        PendingIntent fallbackIntent = UpgradeNotifier.buildOinIntent(context, info, getVersionCode(), getPackageName());
        UpdateReceiver receiver = UpdateReceiver.getInstance();
        String channel = receiver.getConfig().getChannel();

        notifyUser(context, info, fallbackIntent, new ViewLink(channel, info, getPackageName()));
    }

    public final void notifyMarket(Context context, AppInfo appInfo) {
        PendingIntent primDefaultIntent = UpgradeNotifier.buildInstallIntent(context, appInfo, getVersionCode(), getPackageName());
        PendingIntent fallbackIntent = UpgradeNotifier.buildRetryIntent(context, appInfo, getVersionCode(), getPackageName());
        // Worked case: downloadable and not installed picks createCallback, which starts the
        // update; an installed or non-downloadable update gets a MarketOpener instead.
        ResultCallback<Context> callback = pick(createCallback(appInfo), new MarketOpener(appInfo, getPackageName()), appInfo);

        // The intent follows the same rule as the callback: install intent when pick is positive,
        // retry intent otherwise.
        notifyUser(context, appInfo, pick(primDefaultIntent, fallbackIntent, appInfo), callback);
    }

    public final void notifyPatch(Context context, AppInfo appInfo) {
        PendingIntent primDefaultIntent = UpgradeNotifier.buildInstallIntent(context, appInfo, getVersionCode(), getPackageName());
        PendingIntent primRetryIntent = UpgradeNotifier.buildCancelIntent(context, appInfo, getVersionCode(), getPackageName());
        // Same pairing as notifyMarket, except the negative alternatives are the cancel intent and
        // a PatchInstaller built with false.
        ResultCallback<Context> callback = pick(createCallback(appInfo), new PatchInstaller(appInfo, false, getPackageName()), appInfo);

        notifyUser(context, appInfo, pick(primDefaultIntent, primRetryIntent, appInfo), callback);
    }

    /**
     * Example: isDownloadable true and isInstalled false returns positive; if isInstalled is true,
     * negative is returned even when downloadable.
     */
    public static <T> T pick(T positive, T negative, AppInfo info) {
        boolean pick = info.isDownloadable() && !info.isInstalled();

        return pick ? positive : negative;
    }

    /**
     * The returned callback captures appInfo, starts the update through the UpdateReceiver
     * singleton with the context it is called with, and always reports true.
     */
    public static ResultCallback<Context> createCallback(final AppInfo appInfo) {
        return new ResultCallback<Context>() {
            @Override
            public boolean call(Context context) {
                UpdateReceiver.getInstance().startUpdate(context, appInfo);

                return true;
            }

        };
    }

    /**
     * Subclasses present the update; the intent parameter receives whichever intent the route
     * chose, not only a fallback.
     */
    public abstract void notifyUser(final Context context, final AppInfo info, PendingIntent fallbackIntent, ResultCallback<Context> callback);
}
