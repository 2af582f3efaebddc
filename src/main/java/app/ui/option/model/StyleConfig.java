package app.ui.option.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 样式配置数据类
 * 包括 X 轴偏移 (offsetX)、Y 轴偏移 (offsetY) 和模糊半径 (blurRadius)。
 * Style configuration data, includes offsetX/offsetY and blurRadius.
 */
public class StyleConfig {

    /**
     * X 轴偏移量，默认值为 0.2f
     * X-axis offset, default 0.2f.
     */
    public float offsetX = 0.2f;

    /**
     * Y 轴偏移量，默认值为 0.2f
     * Y-axis offset, default 0.2f.
     */
    public float offsetY = 0.2f;

    /**
     * 模糊半径，默认值为 20
     * Blur radius, default 20.
     */
    public int blurRadius = 20;

    @Override
    public boolean equals(@Nullable Object o) {
        // Floats are compared with !=, so two configs are equal only when both offsets match
        // exactly. hashCode is overridden to match.
        if (o instanceof StyleConfig) {
            StyleConfig setStyle = (StyleConfig) o;

            if (setStyle.offsetX != this.offsetX) {
                return false;
            }
            if (setStyle.offsetY != this.offsetY) {
                return false;
            }
            return setStyle.blurRadius == this.blurRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0.0f and -0.0f compare equal with ==, so both must hash alike.
        int result = offsetX == 0f ? 0 : Float.floatToIntBits(offsetX);
        result = 31 * result + (offsetY == 0f ? 0 : Float.floatToIntBits(offsetY));
        result = 31 * result + blurRadius;
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * All fields are primitives, so a field-by-field copy fully detaches the new object from this
     * one.
     */
    public StyleConfig copy() {
        StyleConfig selectStyle = new StyleConfig();
        selectStyle.offsetX = this.offsetX;
        selectStyle.offsetY = this.offsetY;
        selectStyle.blurRadius = this.blurRadius;
        return selectStyle;
    }
}
