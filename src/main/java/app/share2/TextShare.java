package app.share2;

import android.content.Intent;
import android.text.TextUtils;

import app.core.social.ShareParams.ShareContent;
import app.sms.AdapterMap.contacts.util.ContactUtils;

public class TextShare implements ShareAction {
    public ShareContent shareContent;

    public TextShare(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void execute() throws Exception {
        String text = shareContent.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ContactUtils.sendText(shareContent.outputBitmap, text, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
