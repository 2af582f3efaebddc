package app.gl.filter;

public class LutFilter extends TwoInputFilter {
   public String label = "LUT";
   public int intensityLoc = -1;
   public float intensity;
   public String tag = LutFilter.class.getSimpleName();

   @Override
   public void bindUniforms() {
      super.bindUniforms();

      // The intensity uniform is set after the parent's uniforms, once per bind; intensity
      // defaults to 0 until setIntensity is called.
      setFloatUniform(this, intensityLoc, intensity, null, 4, null);
   }


   @Override
   public void findLocations() {
      super.findLocations();

      // Looked up after the parent's locations are found; -1 if the shader does not declare
      // uIntensity.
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
   public String getLabel() {
     return label;
   }
}
