package app.core;

/** Whether the app holds a permission. */
public enum PermissionResult {
    GRANTED,
    DENIED;

    /** The granted state under its other name. */
    public static final PermissionResult code = GRANTED;
}
