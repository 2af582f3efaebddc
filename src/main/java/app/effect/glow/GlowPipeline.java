/*
 * Builds a fixed glow chain. The input goes through a color filter, then the glow stage (type 1,
 * intensity 20, threshold 0.02), then a blur chosen by RenderConfig.useBlurFilter, then a pattern
 * filter and finally a glow shader. An AreaColor stage blends that result with a separate source
 * pass and feeds this pipeline. add links a stage to its consumer, and setInput fixes which slot
 * each feeding stage fills. The addInitialFilter, addFilter and addTerminalFilter calls register
 * the entry, inner and exit stages.
 */
package app.effect.glow;

import android.content.Context;

import app.gl.shader.BlurFilter;
import app.core.effect.image.PatternFilter;
import app.core.util.common.RenderConfig;

import gpu.image.filter.base.AdConfigProxy;
import gpu.image.filter.base.FilterBase;
import gpu.image.filter.base.blend.AreaColor;
import gpu.image.filter.base.blur.SimpleBlurFilter;
import gpu.image.filter.base.color.PixelColorFilter;
import gpu.image.filter.base.source.DrawRgbaOesPass;

/**
 * 发光滤镜管线
 */
public class GlowPipeline extends FilterBase {
    public DrawRgbaOesPass drawRgbaOesPass = new DrawRgbaOesPass();
    public AdConfigProxy blurFilter;//模糊滤镜
    public PatternFilter patternFilter;//图案纹理滤镜
    public GlowPipeline(Context context) {
        //发光滤镜
        GlowEffect glowEffect = new GlowEffect(1, 20.0F, 0.02F);

        //根据配置选择模糊滤镜
        if (RenderConfig.useBlurFilter) {
            // Both branches assign to the same AdConfigProxy field, so the chain links blurFilter
            // the same way whichever one is built.
            blurFilter = new BlurFilter(context, 2.0F, 2.0F);
        } else {
            blurFilter = new SimpleBlurFilter(2, 1.0F);
        }

        //颜色滤镜
        PixelColorFilter colorFilter = new PixelColorFilter(-2.0F, 1);

        //图案纹理滤镜
        patternFilter = new PatternFilter(context, "BIjtPldDL");
        patternFilter.setScale(2.0F);
        patternFilter.setIntensity(1.6F);
        patternFilter.setOffset(0.1F);

        //着色器滤镜
        GlowShader glowShader = new GlowShader();
        colorFilter.add(glowEffect);
        glowEffect.add(blurFilter);
        blurFilter.add(patternFilter);
        patternFilter.add(glowShader);

        //添加渲染目的地
        AreaColor drawPass = new AreaColor();
        glowShader.add(drawPass);
        drawRgbaOesPass.add(drawPass);
        drawPass.add(this);

        //混合滤镜图案
        drawPass.setInput(glowShader, 0);
        drawPass.setInput(drawRgbaOesPass, 1);

        //添加管线滤镜，管线滤镜用来表示对应的子滤镜属于管线的一部分
        addInitialFilter(colorFilter);
        addInitialFilter(drawRgbaOesPass);
        addFilter(blurFilter);
        addFilter(glowEffect);
        addFilter(patternFilter);
        addFilter(glowShader);
        addTerminalFilter(drawPass);
    }
}
