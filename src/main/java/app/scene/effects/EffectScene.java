/*
 * Builds a fixed filter graph in the constructor: a SeekBarAdjuster feeds a ParamFilter,
 * DefaultFilter, BlurFilter and ImageAdjustFilter in turn, and an OutputFilter merges that chain's
 * result at slot 0 with hasCachedTools at slot 1. AssetFlags.enabled decides the adjuster's
 * strength.
 */
package app.scene.effects;

import android.content.Context;

import app.gl.sprite.DefaultFilter;
import app.gl.sprite.ImageAdjustFilter;
import app.gl.shader.BlurFilter;
import app.bitmap.AssetFlags;

import lib.render.gles.filter.ToastUtil;
import lib.render.gles.filter.effect.ParamFilter;
import lib.render.gles.filter.effect.SeekBarAdjuster;
import lib.render.gles.filter.input.AdConfig;
import lib.render.gles.filter.output.OutputFilter;

public class EffectScene extends ToastUtil {
    /**
     * The constructor overwrites this initializer, choosing 6 or 2 from AssetFlags.enabled before
     * the adjuster is built.
     */
    public float strength = 6.0f;
    public ImageAdjustFilter adjustFilter;

    public AdConfig hasCachedTools = new AdConfig();

    public EffectScene(Context context) {
        if (AssetFlags.enabled) {
            strength = 6.0f;
        } else {
            strength = 2f;
        }
        ParamFilter s = new ParamFilter(-2f, 1);
        // Strength is a float passed by value, so changing the field after construction does not
        // reach this adjuster.
        SeekBarAdjuster mCurrentTransformer = new SeekBarAdjuster(1, strength, 0.05f);
        DefaultFilter defaultFilter = new DefaultFilter();
        BlurFilter blurFilter = new BlurFilter(context, 1, 2f);
        adjustFilter = new ImageAdjustFilter(context, "fNogvpjfC");
        mCurrentTransformer.connect(s);
        s.connect(defaultFilter);
        defaultFilter.connect(blurFilter);
        blurFilter.connect(adjustFilter);
        OutputFilter output = new OutputFilter();
        adjustFilter.connect(output);
        // hasCachedTools skips the chain and joins the output directly; the addChild calls below
        // put the processed image at slot 0 and it at slot 1.
        hasCachedTools.connect(output);
        output.connect(this);
        output.addChild(adjustFilter, 0);
        output.addChild(hasCachedTools, 1);
        // Both chain heads are registered as initial filters, the middle nodes are added one by
        // one, and the output is set once wiring is done.
        this.addInitialFilter(mCurrentTransformer);
        this.addInitialFilter(hasCachedTools);
        addNode(defaultFilter);
        addNode(s);
        addNode(blurFilter);
        addNode(adjustFilter);
        this.setOutput(output);
    }


}
