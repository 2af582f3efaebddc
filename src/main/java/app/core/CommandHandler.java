package app.core;

/** Told how a permission request ended; each step does nothing unless overridden. */
public abstract class CommandHandler {

    /** All permissions were granted. */
    public void onGranted(String[] permissions) {
    }

    /** Some were refused and the system would explain them if asked again. */
    public void onRationale(String[] permissions) {
    }

    /** Some were refused for good ("don't ask again"), or no page could ask. */
    public void onDenied(String[] permissions) {
    }
}
