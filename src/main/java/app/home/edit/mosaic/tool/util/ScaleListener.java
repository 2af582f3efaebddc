/*
 * Provides a static scale hook that accepts a value and has no effect.
 */
package app.home.edit.mosaic.tool.util;

public class ScaleListener {
        // Intentionally does nothing.
        public static void onScale(float value) {
        }
}
