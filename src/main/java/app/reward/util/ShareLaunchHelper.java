package app.reward.util;

import android.app.Activity;

import java.util.ArrayList;

import app.share.launch.ShareLauncher;

public class ShareLaunchHelper {

    /**
     * Forwards every argument unchanged to ShareLauncher.start.
     */
    public static void launch(Activity activity, ArrayList<String> imagePaths, boolean needPopup, String source, int targetIndex) {
        ShareLauncher.start(activity, imagePaths, needPopup, source, targetIndex);
    }
}
