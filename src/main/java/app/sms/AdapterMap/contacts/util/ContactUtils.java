package app.sms.AdapterMap.contacts.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Sends a text through the messaging app. */
public class ContactUtils {
    /** Opens the messaging app with the text, addressed to the number when one is given. */
    public static void sendText(Context context, String text, String number) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number == null ? "" : number)));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
