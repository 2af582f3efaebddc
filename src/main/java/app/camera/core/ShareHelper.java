/*
 * Static facade that forwards share and edit requests to activity launch helpers. It passes
 * arguments through and fills in fixed defaults where an overload leaves them out.
 */
package app.camera.core;

import android.app.Activity;
import android.content.Context;

import app.data.model.entity.notice.NoticeParams;
import belveTo.CutoutEditActivity;
import app.share.EditV2Activity;

public class ShareHelper {

    /**
     * Uses target id 0, the same as calling the five-argument overload with 0.
     */
    public static void share(Context context, String imagePaths, String content, String qrContent) {
        EditV2Activity.launch(context, imagePaths, content, qrContent, 0);
    }

    public static void share(Context context, String imagePaths, String content, String qrContent, int targetId) {
        EditV2Activity.launch(context, imagePaths, content, qrContent, targetId);
    }

    public static void shareWithSize(Context context, String imagePaths, String content,
                                   String qrContent, int artistId, int templateId, String qrSize) {
        EditV2Activity.launchWithExtra(context, imagePaths, content, qrContent, artistId, templateId, qrSize);
    }

    public static void shareWithFlag(Context context, String imagePaths, String content,
                             String qrContent, boolean showEdit) {
        // The target id is fixed at 0, and only showEdit is forwarded as the extra flag.
        EditV2Activity.launchWithFlag(context, imagePaths, content, qrContent, 0, showEdit);
    }

    public static void openCutout(Context context, NoticeParams params, String localPath) {
        // The last argument is always passed as false.
        CutoutEditActivity.startOther(context, params, localPath, false);
    }

    public static void shareFromActivity(Activity context, int requestCode, String imagePaths,
                                        String content, String qrContent) {
        // A null activity returns before anything launches, so no result ever arrives for
        // requestCode.
        if (context == null) {
            return;
        }
        EditV2Activity.startForResult(context, requestCode, imagePaths, content, qrContent);
    }

    public static void shareWithCode(Context context, String imagePaths, String content,
                            String qrContent, int artistId) {
        EditV2Activity.launchWithCode(context, imagePaths, content, qrContent, artistId);
    }
}
