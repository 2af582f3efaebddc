package app.ui.linktext;

import android.content.Context;
import android.content.Intent;

import app.share.WebPageActivity;

/** Opens the policy pages in the app's web page. */
public final class LinkTextHelper {
    private LinkTextHelper() {
    }

    public static void openPolicy(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }
}
