package app.main.core.service;

import android.content.Context;
import android.widget.TextView;

/** Holds the app's page callback, registered once at start with the application context. */
public final class ServiceRegistry {

    public static Context context;
    public static PageCallback pageCallback;

    public static void register(Context context, PageCallback callback) {
        ServiceRegistry.context = context.getApplicationContext();
        pageCallback = callback;
    }

    public interface PageCallback {
        void onPageSelected(int position);

        void setupLinkText(Context context, TextView textView);
    }
}
