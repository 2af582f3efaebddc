package app.camera2.effect;

import java.util.Objects;

/** One entry of the effect picker: its type, its icon and its shown name. */
public final class Effect {
    private final ColorEffectType type;
    private final int iconRes;
    private final String name;

    public Effect(ColorEffectType type, int iconRes, String name) {
        this.type = type;
        this.iconRes = iconRes;
        this.name = name;
    }

    public ColorEffectType getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Effect)) {
            return false;
        }
        Effect that = (Effect) other;
        return type == that.type && iconRes == that.iconRes && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, iconRes, name);
    }

    @Override
    public String toString() {
        return "Effect(type=" + type + ", iconRes=" + iconRes + ", name=" + name + ')';
    }
}
