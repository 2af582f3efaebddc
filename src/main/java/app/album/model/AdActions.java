/*
 * Parcelable set of actions an ad can trigger, each given a Context: closing, opening deep links
 * or URLs on a Handler, toasts, sharing, counted tracking, installs and downloads.
 */
package app.album.model;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;

public interface AdActions extends Parcelable {
    void close(Context context);

    void openDeepLink(Context context, String deepLink, Handler handler);

    void openUrl(Context context, String strUrl, Handler handler);

    void showToast(Context context, String message);

    void share(Context context, String shareStr);

    void track(Context context, String eventName, String eventDetailName, int count);

    void install(Context context, String installPkg);

    void download(Context context, String downLoadUrl);
}
