package app.share2;

import android.content.Intent;
import android.text.TextUtils;

import app.camera.core.StringDecoder;
import com.lanvorio.mmcameracts.R;
import app.core.social.ShareParams.ShareContent;

public class IntentShare implements ShareAction {
    public ShareContent shareContent;

    public IntentShare(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void execute() throws Exception {
        try {
            String text = shareContent.getText();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Intent intent = new Intent(StringDecoder.decode(""));
            if (TextUtils.isEmpty(shareContent.comboDataHolder)) {
                intent.setType(StringDecoder.decode(""));
            } else {
                intent.setType(shareContent.comboDataHolder);
            }
            intent.putExtra(StringDecoder.decode(""), shareContent.title);
            intent.putExtra(StringDecoder.decode(""), text);
            if (shareContent.imageUri != null) {
                intent.putExtra(StringDecoder.decode(""), shareContent.imageUri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (TextUtils.isEmpty(shareContent.packageName)) {
                String string = shareContent.outputBitmap.getString(R.string.share);
                shareContent.outputBitmap.startActivity(Intent.createChooser(intent, string));
            } else {
                intent.setPackage(shareContent.packageName);
                shareContent.outputBitmap.startActivity(intent);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
