/*
 * Holds a constant debug switch and a log tag derived from it; StickerItem checks the switch
 * before logging parsed JSON.
 */
package app.sticker.resource.item;

public final class ResourceDebug {
    public static final boolean DEBUG = false;
    public static final String TAG = (DEBUG ? "ResourceInfo_" : "");

    public static final String getTag() {
        return TAG;
    }

    public static final boolean isDebug() {
        return DEBUG;
    }
}
