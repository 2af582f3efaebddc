package app.core.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.share2.ShareAction;

/** What to share (action), and the share under way (executor), which hears the activity result. */
public class ShareParams {
    public ShareContent action;
    public ShareAction executor;

    public void onResult(int requestCode, int resultCode, Intent data) {
        if (executor != null) {
            executor.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The content of a share: the platform type, texts, link, picture and the target app. */
    public static class ShareContent {
        /** The context that starts the share. */
        public Context outputBitmap;
        public String type;
        public String title;
        public String description;
        public String text;
        public String url;
        /** The mime type of the share intent. */
        public String comboDataHolder;
        public Uri imageUri;
        public String packageName;

        public String getText() {
            return text;
        }
    }
}
