/*
 * Opens the share-app picker screen for a result, which comes back to the calling activity's
 * onActivityResult under the given request code.
 */
package app.share.launch;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import app.share.PickShareAppActivity;

public class ShareLauncher {

    /**
     * 启动分享应用选择页面
     */
    public static void start(Activity activity, ArrayList<String> shareInfos, boolean cancelable, String title, int requestCode) {
        // A null activity or a null list makes this return without launching anything.
        if (activity == null || shareInfos == null) {
            return;
        }
        Intent intent = PickShareAppActivity.createIntent(activity, shareInfos, cancelable, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
