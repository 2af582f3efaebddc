/*
 * Declares a single method that returns a RenderState for its implementer.
 */
package app.gpu.filter;

public interface Drawable2 {
    RenderState getRenderState();
}
