/*
 * Two-input LUT filter that adds an intensity uniform. It looks up the uIntensity location
 * alongside the parent's handles and sends the current intensity whenever the parent sets its
 * uniforms. Its input key is "LUT".
 */
package app.gl.filter;

public class LutFilter extends TwoInput {
   public String label = "LUT";
   public int intensityLoc = -1;
   public float intensity;
   public String tag = LutFilter.class.getSimpleName();

   @Override
   public void setFlipUniforms() {
      super.setFlipUniforms();

      ShaderFilter.setUniform1fDefault(this, intensityLoc, intensity, null, 4, null);
   }


   @Override
   public void initFlipHandles() {
      super.initFlipHandles();

      intensityLoc = getUniformLocation("uIntensity");
   }

   @Override
   public String getTag() {
      return tag;
   }


   public final void setIntensity(float intensity) {
      this.intensity = intensity;
   }

   @Override
   public String getInputKey() {
     return label;
   }
}
