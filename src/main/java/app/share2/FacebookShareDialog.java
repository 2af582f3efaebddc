package app.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import app.camera.core.StringDecoder;
import app.core.social.ShareParams.ShareContent;

public class FacebookShareDialog implements ShareAction {
    public Activity activity;
    public ShareContent shareContent;
    public CallbackManager callbackManager;
    public FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onError(FacebookException error) {

        }
    };

    public FacebookShareDialog(Activity activity, ShareContent shareContent) {
        this.shareContent = shareContent;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void execute() throws Exception {
        if (activity == null) {
            throw new Exception(StringDecoder.decode(""));
        }
        callbackManager = CallbackManager.Factory.create();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentTitle(shareContent.title);
        builder.setContentDescription(shareContent.description);
        builder.setContentUrl(Uri.parse(shareContent.url));
        ShareDialog shareDialog = new ShareDialog(activity);
        ShareLinkContent content = builder.build();
        if (!shareDialog.canShow(content)) {
            throw new Exception(StringDecoder.decode(""));
        }
        shareDialog.registerCallback(callbackManager, callback, 101);
        shareDialog.show(content);
    }
}
