/*
 * Holds one mutable enabled flag, set at construction and through setEnabled, for subclasses.
 */
package app.image.effects;

public class BaseNode {
    public boolean enabled;

    public BaseNode(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
