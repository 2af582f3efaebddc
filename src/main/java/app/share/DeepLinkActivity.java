/*
 * Routes an app link to its screen in two steps. First, the launcher checks the string with
 * DeepLinkRouter and starts this activity with the link as data, plus the event number, origin and
 * warn flag as extras. Then onCreate asks the router to turn that intent into the target screen's
 * intent. The activity finishes whether or not a target was found. When nothing resolves, a short
 * toast names the link, but only if the warn flag was set.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.core.base.module.route.DeepLinkRouter;

/**
 * Entry for app links (xapplink://photoeditor.example/&lt;route&gt;): opens the screen that the
 * route table names for the link's path, then finishes.
 */
public final class DeepLinkActivity extends Activity {

    public static final String EXTRA_EVENT_NUM = "deeplink_event_num";
    public static final String EXTRA_FROM = "deeplink_from";
    public static final String EXTRA_WARN_ON_ERROR = "deeplink_warn_on_error";

    public static final Launcher launcher = new Launcher();
    /**
     * Companion holds the same Launcher object as launcher, so both names reach one instance.
     */
    public static final Launcher Companion = launcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent skips the router and goes straight to finish, with no toast.
        Intent target = intent == null ? null : DeepLinkRouter.INSTANCE.resolveIntent(this, intent);
        if (target != null) {
            startActivity(target);
        } else if (intent != null && intent.getBooleanExtra(EXTRA_WARN_ON_ERROR, false)) {
            Toast.makeText(this, "Unsupported link: " + intent.getDataString(), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    public static final class Launcher {

        /** Opens the deep link through DeepLinkActivity; false when no route matches it. */
        public boolean launch(Context context, String deepLink, int eventNum, String from, boolean needWarnOnError) {
            Uri uri = Uri.parse(deepLink);
            // Checked before any intent is built, so a link the router does not know makes launch
            // return false and start nothing.
            if (!DeepLinkRouter.INSTANCE.isRouteUri(uri)) {
                return false;
            }
            Intent intent = new Intent(context, DeepLinkActivity.class);
            intent.setData(uri);
            intent.putExtra(EXTRA_EVENT_NUM, eventNum);
            intent.putExtra(EXTRA_FROM, from);
            intent.putExtra(EXTRA_WARN_ON_ERROR, needWarnOnError);
            // Outside an activity there is no task to join, so starting an activity from another
            // context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        public boolean openDeepLink(Context context, String deepLink, int eventNum, String from, boolean needWarnOnError) {
            // Forwards unchanged to launch and returns its result.
            return launch(context, deepLink, eventNum, from, needWarnOnError);
        }
    }
}
