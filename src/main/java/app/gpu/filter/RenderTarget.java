/*
 * Extends a shader program with setters for the position and texture transforms, alpha, texture id
 * and named values.
 */
package app.gpu.filter;

import app.layout.geometry.Matrix2D;

public interface RenderTarget extends ShaderProgram2 {
   void setPositionTransform(Matrix2D matrix);

   void setAlpha(float alpha);

   void setTextureTransform(Matrix2D matrix);

   void setTextureId(int textureId);

   void setValue(Object value, String name);
}
