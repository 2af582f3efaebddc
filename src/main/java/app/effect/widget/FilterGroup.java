/*
 * Wraps a texture filter in a pipeline. WidgetRoot's chain feeds a TextureFilter built from a
 * named path with multiple 3. An AreaColor stage blends that output with a separate source pass,
 * then passes the result to this group. setParameter forwards tuning values down to the color
 * adjuster.
 */
package app.effect.widget;

import android.content.Context;

import gpu.image.filter.base.FilterBase;
import gpu.image.filter.base.blend.AreaColor;
import gpu.image.filter.base.source.DrawRgbaOesPass;

/**
 * 纹理滤镜管线
 */
public class FilterGroup extends FilterBase {
    public DrawRgbaOesPass drawRgbaOesPass = new DrawRgbaOesPass();
    public TextureFilter textureFilter;//纹理滤镜组

    public FilterGroup(Context context) {
        //纹理滤镜
        textureFilter = new TextureFilter(context, "cdm451tXv", 3);

        WidgetRoot widgetRoot = new WidgetRoot(context);
        widgetRoot.add(textureFilter);

        //添加渲染目的地
        AreaColor drawPass = new AreaColor();
        textureFilter.add(drawPass);
        drawRgbaOesPass.add(drawPass);
        drawPass.add(this);

        //混合
        drawPass.setInput(textureFilter, 0);
        drawPass.setInput(drawRgbaOesPass, 1);

        //添加管线滤镜，管线滤镜用来表示对应的子滤镜属于管线的一部分
        addInitialFilter(widgetRoot);
        addInitialFilter(drawRgbaOesPass);
        addFilter(textureFilter);
        addTerminalFilter(drawPass);
    }

    //可调参数
    public void setParameter(String key, float value) {
        // Keys pass through unchanged, and ColorAdjustFilter decides which keys it understands.
        textureFilter.setParameter(key, value);
    }
}
