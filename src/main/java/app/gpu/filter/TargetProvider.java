/*
 * Supplies the RenderTarget that callers draw through.
 */
package app.gpu.filter;

public interface TargetProvider {
   RenderTarget getRenderTarget();
}
