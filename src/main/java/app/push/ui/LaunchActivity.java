package app.push.ui;

import android.app.Activity;
import android.os.Bundle;

import app.image2.NotificationRouter;

/**
 * The screen that a tapped push notice opens: it hands the notice's extras to the router, which
 * opens what the notice links to and closes this screen.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationRouter.route(this);
    }
}
