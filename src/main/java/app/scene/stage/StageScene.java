/*
 * Builds a filter graph in which a SeekBarAdjuster feeds a BlurFilter, AdConfigProxy, ParamFilter
 * and ImageAdjustFilter in turn, and an OutputFilter merges that result at slot 0 with
 * hasCachedTools at slot 1. blurFilter and adjustFilter are public fields, so code holding the
 * scene can reach them after construction.
 */
package app.scene.stage;

import android.content.Context;

import app.gl.sprite.ImageAdjustFilter;
import app.gl.shader.BlurFilter;

import lib.render.gles.filter.ToastUtil;
import lib.render.gles.filter.adjust.AdConfigProxy;
import lib.render.gles.filter.effect.ParamFilter;
import lib.render.gles.filter.effect.SeekBarAdjuster;
import lib.render.gles.filter.input.AdConfig;
import lib.render.gles.filter.output.OutputFilter;

public class StageScene extends ToastUtil {

    public BlurFilter blurFilter;
    public ImageAdjustFilter adjustFilter;

    public AdConfig  hasCachedTools = new AdConfig();

    public StageScene(Context context) {
        AdConfigProxy target = new AdConfigProxy(2, 1.0f);
        // Unlike EffectScene, the strength here is fixed at 2.0 with no AssetFlags check, and the
        // blur comes straight after the adjuster rather than near the end.
        SeekBarAdjuster mCurrentTransformer = new SeekBarAdjuster(2, 2.0f, 0.04f);
        blurFilter = new BlurFilter(context, 2, 3f);
        ParamFilter sourceOne = new ParamFilter(-3.0f, 1);
        adjustFilter = new ImageAdjustFilter(context, "fNogvpjfC");
        mCurrentTransformer.connect(blurFilter);
        blurFilter.connect(target);
        target.connect(sourceOne);
        sourceOne.connect(adjustFilter);
        OutputFilter output = new OutputFilter();
        adjustFilter.connect(output);
        // hasCachedTools skips the chain and feeds the output directly at slot 1.
        hasCachedTools.connect(output);
        output.connect(this);
        output.addChild(adjustFilter, 0);
        output.addChild(hasCachedTools, 1);
        // Both inputs are registered as initial filters, the other four nodes are added one by
        // one, and the output is set after all wiring.
        this.addInitialFilter(mCurrentTransformer);
        this.addInitialFilter(hasCachedTools);
        this.addNode(target);
        this.addNode(blurFilter);
        this.addNode(sourceOne);
        this.addNode(adjustFilter);
        this.setOutput(output);
    }


}
