/*
 * Receives create, resume, pause, stop, destroy and level-change notifications.
 */
package app.page.ui;

public interface LifecycleListener {

    void onPause();

    void onResume();

    void onCreate();

    void onDestroy();

    void onLevelChanged(int level);

    void onStop();
}
