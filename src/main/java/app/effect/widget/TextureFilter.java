/*
 * A ColorAdjustFilter and a WidgetShader both feed an AshPass. The AshPass feeds a
 * BitmapTextureFilter built from filePath and multiple, and that filter's output goes to this
 * group. The color filter and widget shader are both registered as entry stages, and setParameter
 * tunes only the color filter.
 */
package app.effect.widget;

import android.content.Context;

import app.gl.sprite.BitmapTextureFilter;
import app.gl.sprite.ColorAdjustFilter;

import gpu.image.filter.base.FilterBase;
import gpu.image.filter.base.blend.AshPass;

/**
 * 纹理滤镜组(可调)
 */
public class TextureFilter extends FilterBase {
    /**
     * This is kept as a field, unlike the other stages, because setParameter still needs it after
     * construction.
     */
    public ColorAdjustFilter colorFilter = new ColorAdjustFilter();

    public TextureFilter(Context context, String filePath, int multiple) {
        WidgetShader widgetShader = new WidgetShader();
        AshPass glAlphaOesPass = new AshPass();
        BitmapTextureFilter textureFilter = new BitmapTextureFilter(context, filePath, multiple);
        colorFilter.add(glAlphaOesPass);
        widgetShader.add(glAlphaOesPass);
        glAlphaOesPass.add(textureFilter);
        // Slot 0 takes the color-adjusted image and slot 1 takes the widget shader output.
        glAlphaOesPass.setInput(colorFilter, 0);
        glAlphaOesPass.setInput(widgetShader, 1);
        textureFilter.add(this);
        addInitialFilter(colorFilter);
        addInitialFilter(widgetShader);
        addFilter(glAlphaOesPass);
        addTerminalFilter(textureFilter);
    }

    /*
     * 可调参数
     * */
    public void setParameter(String key, float value) {
        colorFilter.setParameter(key, value);
    }
}
