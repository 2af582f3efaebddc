/*
 * Serializable settings record with public fields and matching getters; a freshly constructed
 * instance is enabled, has an empty comment and type 2.
 */
package app.slider.model;

import java.io.Serializable;

public class SliderConfig implements Serializable {
    public boolean enabled;
    public String comment;
    public int type;

    public SliderConfig() {
        comment = "";
        type = 2;
        enabled = true;
    }

    /**
     * 描述
     */
    public String getComment() {
        return comment;
    }

    /**
     * 应用类型
     */
    public int getType() {
        return type;
    }

    /**
     * 是否启用
     */
    public boolean isEnabled() {
        return enabled;
    }
}
