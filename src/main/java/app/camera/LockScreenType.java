package app.camera;

/** The places where a recommend popup may be offered. */
public enum LockScreenType {
    TYPE_FIRST_PAGE,
    TYPE_EXIT_GROW_OLD,
    TYPE_EXIT_CUTOUT,
    TYPE_EXIT_APP
}
