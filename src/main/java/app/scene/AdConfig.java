/*
 * Builds a filter group that blends a bitmap texture with a SigmaPass layer. Frames pass from the
 * seek-bar adjuster through the blur filter and executor holder into the BitmapTexture, which is
 * input 0 of a BlendFilter; the SigmaPass is input 1, and the blend is the group's output.
 */
package app.scene;

import android.content.Context;

import app.gl.effect.sprite.ExecutorHolder;
import app.gl.shader.BlurFilter;

import gpu.render.core.filter.FilterGroup;
import gpu.render.core.filter.adjust.SeekBarAdjuster;
import app.gl.shader.SigmaPass;
import gpu.render.core.filter.mix.BlendFilter;

public class AdConfig extends FilterGroup {
    public ExecutorHolder executorHolder = new ExecutorHolder();
    public BlurFilter blurFilter;

    public AdConfig(Context context){

        SeekBarAdjuster seekBarAdjuster2 = new SeekBarAdjuster(2,1f,0.05f);

        blurFilter = new BlurFilter(context, 2f, 2f);

        BitmapTexture adConfigProxy = new BitmapTexture(context,"0uvTCKVxT");

        SigmaPass target = new SigmaPass(1f);

        BlendFilter oneLoop  = new BlendFilter();



        seekBarAdjuster2.attach(blurFilter);
        blurFilter.attach(executorHolder);


        executorHolder.attach(adConfigProxy);
        adConfigProxy.attach(oneLoop);
        target.attach(oneLoop);
        oneLoop.attach(this);
        
        oneLoop.setInput(adConfigProxy, 0);
        oneLoop.setInput(target, 1);

        // Nothing attaches into the SigmaPass or the adjuster, so they start chains and use
        // addNode; the filters between them and the blend use addChild.
        this.addNode(target);
        this.addNode(seekBarAdjuster2);
        this.addChild(blurFilter);
        this.addChild(executorHolder);
        this.addChild(adConfigProxy);
        this.setScene(oneLoop);
    }
}
