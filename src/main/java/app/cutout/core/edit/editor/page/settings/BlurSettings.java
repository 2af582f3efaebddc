package app.cutout.core.edit.editor.page.settings;

/**
 * Blur of a layer or the background: the mode (0 none, 2 plain, 101 round area, 102 band area),
 * the area's centre, radius and rotation in bitmap pixels, and the intensity and strength.
 */
public class BlurSettings {
    public int mode;
    public float centerX;
    public float centerY;
    public float radius;
    public float rotation;
    public int intensity;
    public int strength;

    /** Takes every value of {@code other}; a null source puts the defaults back. */
    public void copyFrom(BlurSettings other) {
        if (other == null) {
            other = new BlurSettings();
        }
        mode = other.mode;
        centerX = other.centerX;
        centerY = other.centerY;
        radius = other.radius;
        rotation = other.rotation;
        intensity = other.intensity;
        strength = other.strength;
    }
}
