/*
 * Mutable data holder for one selectable effect option: an int type and value, a label, an icon
 * resource int and visible, enabled, selected and vip flags. Every field is public and has a
 * getter, and all but vip also have a setter.
 */
package app.camera.effect.panel;

public class EffectOption {
    public boolean visible;
    public boolean enabled;
    public int type;
    public int value;
    public String label;
    public boolean selected;
    /**
     * No setter exists for this flag, so it can only be changed by assigning the public field;
     * like the other booleans it starts false.
     */
    public boolean vip;
    public int iconRes;

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVip() {
        return vip;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
