/*
 * Holds two int identifier constants, one assigned in the static initializer.
 */
package app.face.effect.config;

public final class ResourceIds {

    public static final int keep = 2131755017;
    static {
        face_recognition = 2131755013;
    }

    public static final int face_recognition;
}
