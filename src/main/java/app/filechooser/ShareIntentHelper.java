package app.filechooser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.camera.core.StringDecoder;

public class ShareIntentHelper {
    public static void shareText(Context context, String sharedText) {
        boolean validText = !TextUtils.isEmpty(sharedText);
        Intent sendIntent = new Intent(StringDecoder.decode(""));
        sendIntent.setType(StringDecoder.decode(""));
        if (validText)
            sendIntent.putExtra(StringDecoder.decode(""), sharedText);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(sendIntent);
        } catch (Exception ignored) {
        }
    }
}
