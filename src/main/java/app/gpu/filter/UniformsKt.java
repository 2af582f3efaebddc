/*
 * Pushes shader values toward OpenGL ES. setUniform stores a value under a key in a container's
 * render target. applyUniforms sends each attribute of a ShaderData to its uniform location, using
 * the glUniform call that matches the value's runtime type. Like any glUniform call, it acts on
 * the program currently in use on the current GL context.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.flags.FeatureFlags;
import app.layout.geometry.Color2;
import app.layout.geometry.Matrix2D;
import app.layout.geometry.Point2;

public final class UniformsKt {
  public static final void setUniform(TargetProvider container, Object value, String key) {
    Intrinsics.checkNotNullParameter(container, "<this>");
    Intrinsics.checkNotNullParameter(value, "value");
    Intrinsics.checkNotNullParameter(key, "key");
    // Value comes before key here, and both are passed on in that same order.
    container.getRenderTarget().setValue(value, key);
  }

  public static final void applyUniforms(ShaderData shaderData) {
    Intrinsics.checkNotNullParameter(shaderData, "<this>");
    // Entries are uploaded independently and in the map's own iteration order.
    Iterator it = shaderData.getAttributes().entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      int location = ((ShaderAttribute) entry.getValue()).getLocation();
      Object value = ((ShaderAttribute) entry.getValue()).getValue();
      if (value instanceof Float) {
        GLES20.glUniform1f(location, ((Number) value).floatValue());
      } else if (value instanceof Integer) {
        GLES20.glUniform1i(location, ((Number) value).intValue());
      } else if (value instanceof float[]) {
        float[] fArr = (float[]) value;
        // The whole array goes to one location as a float array uniform; for example, a float[4]
        // sends four floats.
        GLES20.glUniform1fv(location, fArr.length, FloatBuffer.wrap(fArr));
      } else if (value instanceof Point2) {
        GLES20.glUniform2fv(location, 1, new float[]{((Point2) value).getX(), ((Point2) value).getY()}, 0);
      } else if (value instanceof Color2) {
        // Only r, g and b are sent, as a vec3.
        GLES20.glUniform3fv(location, 1, new float[]{((Color2) value).getR(), ((Color2) value).getG(), ((Color2) value).getB()}, 0);
      } else if (value instanceof Matrix2D) {
        // Matrix2D.toArray gives the 3x3 matrix column by column, as GL reads it with transpose
        // set to false (the only value OpenGL ES 2.0 accepts).
        GLES20.glUniformMatrix3fv(location, 1, false, BufferUtils.INSTANCE.toFloatBuffer(((Matrix2D) value).toArray()));
      } else if (FeatureFlags.holder.isEnabled()) {
        // Values of unsupported types are skipped; they are logged only when the flag is enabled
        // and are otherwise silently ignored.
        Log.e("error", Intrinsics.stringPlus("not supported data type: ", value.getClass().getSimpleName()));
      }
    }
  }
}
