/*
 * A static hook that takes a listener and an index and is called from index-change callbacks.
 */
package app.camera.mode;

public final class StringDecoder {

    // Intentionally left empty.
    public static void dispatch(ModeListener view, int index) {
    }

}
