/*
 * Converts a rotation in degrees to one of four quarter-turn values; 360 counts as 0, and every
 * other angle throws.
 */
package app.editor.core.core.core.data;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /** Maps a rotation in degrees (0, 90, 180, 270, or 360 for 0) to its value. */
    public static Rotation fromInt(int rotation) {
        switch (rotation) {
            case 0:
            case 360:
                return NORMAL;
            case 90:
                return ROTATION_90;
            case 180:
                return ROTATION_180;
            case 270:
                return ROTATION_270;
            default:
                // Any other angle, such as -90, 45 or 450, is rejected here rather than wrapped
                // into range.
                throw new IllegalArgumentException("rotation " + rotation);
        }
    }
}
