package app.gpu.filter;

import app.layout.geometry.Matrix2D;

public interface RenderTarget extends ShaderProgram2 {
   void setTransform(Matrix2D matrix);

   void setAlpha(float alpha);

   void setMatrix(Matrix2D matrix);

   void setPriority(int priority);

   void setValue(Object value, String name);
}
