/*
 * Holds one compile-time int constant for other code to reference.
 */
package app.camera2;

public final class ResourceIds {
  public static final int nc_camerax_tone_cuver_sample = 2131755020;
}
