package app.photo.core.edit.data;

/** A background setting (colour, alpha and size) that the edit panel copies onto the background element. */
public class BackgroundSetting {
    public int colorValue;
    public int alphaValue;
    public int sizeValue;
}
