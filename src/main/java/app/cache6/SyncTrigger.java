/*
 * Lists the events that can start a sync, each carrying an immediate flag and a sticky flag.
 */
package app.cache6;

public enum SyncTrigger {
    USER_TAGS_UPDATED(true, true),
    MANUAL_CHECK_APP_UPDATE(true, false),
    MANUAL_SYNC(true),
    INIT(false),
    TRY_TICK(false),
    PERIODIC_TICK(false),
    NETWORK_CHANGED(false),
    APP_FOREGROUND(false),
    MSG_TIMER(true, true),
    APP_BACKGROUND(false);

    public final boolean immediate;
    public final boolean sticky;

    /**
     * The single-flag form sets sticky to false, so of the ten triggers only USER_TAGS_UPDATED and
     * MSG_TIMER are sticky.
     */
    SyncTrigger(boolean z) {
        this(z, false);
    }

    SyncTrigger(boolean z, boolean z2) {
        this.immediate = z;
        this.sticky = z2;
    }
}
