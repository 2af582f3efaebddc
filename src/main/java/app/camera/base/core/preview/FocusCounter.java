/*
 * Mutable holder for a single public int counter.
 */
package app.camera.base.core.preview;

public class FocusCounter {
    public int count;
}
