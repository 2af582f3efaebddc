/*
 * Opens an Instagram profile and pulls usernames out of Instagram profile URLs. openProfile first
 * tries the Instagram app with a /_u/ link. If that start throws, it retries with a plain web URL
 * for any handler, and finally shows a toast.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvorio.mmcameracts.R;
import app.lazyload.common.toast.ToastUtils;

public class InstagramLinks {
    /**
     * Any match is enough, because every prefix leads to the same result: the URL's last path
     * segment.
     */
    public static final String[] PREFIXES = new String[]{
            "https://instagram.com/_u/",
            "https://www.instagram.com/_u/",
            "https://instagram.com/",
            "https://www.instagram.com/"
    };

    public static void openProfile(Context context, String username) {
        String profileUrl = "https://instagram.com/_u/" + username;
        Uri uri = Uri.parse(profileUrl);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the intent to the Instagram app package; if that app cannot take it,
            // startActivity throws and the catch retries without a package.
            intent.setPackage("com.instagram.android");
            // Required when context is not an Activity, such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        } catch (Exception ignored) {
            try {
                profileUrl = "https://instagram.com/" + username;
                uri = Uri.parse(profileUrl);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(intent);
            } catch (Exception e) {
                // Reached only when neither the app nor any web handler could be started.
                ToastUtils.show(context, R.string.no_browser);
            }
        }
    }

    @Nullable
    public static String extractUsername(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Uri parsed = Uri.parse(url);
        if (parsed == null) {
            return null;
        }

        for (String prefix : PREFIXES) {
            if (url.startsWith(prefix)) {
                return parsed.getLastPathSegment();
            }
        }

        return null;
    }
}
