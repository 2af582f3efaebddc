/*
 * Contract for a shader that binds itself and reports its attribute locations.
 */
package app.gpu.filter;

public interface ShaderBinding {
  void bind();

  int getColorLocation();

  int getPositionLocation();

  int getTexCoordLocation();
}
