/*
 * Builds a group filter that blends a processed copy of the frame with the untouched frame. One
 * branch starts at a correction filter and runs through the glow effect, then either a blur or a
 * second correction, then the levels filter and the AdConfigProxy shader. The other branch is
 * rootFilter, the plain input. Both branches meet in a blend filter, which is the group's terminal
 * filter and outputs to this group. AssetFlags.useBlurPath is read once, in the constructor, and
 * selects which processing branch is wired. The levels settings are identical in both branches.
 */
package app.editor.effect.chain.node;

import android.content.Context;

import app.bitmap.AssetFlags;
import app.gl.sprite.LevelsFilter;
import app.effect.glow.GlowEffect;
import app.gl.shader.BlurFilter;

import imaging.pipeline.core.filter.GroupFilter;
import imaging.pipeline.core.filter.blend.BlendFilter;
import imaging.pipeline.core.filter.correction.CorrectionFilter;
import imaging.pipeline.core.filter.input.InputFilter;

public class ChainFilter extends GroupFilter {
    public InputFilter rootFilter;
    public LevelsFilter levels;
    public BlurFilter blur;

    public ChainFilter(Context context) {
        rootFilter = new InputFilter();

        GlowEffect glowEffect = new GlowEffect(1, 10f, 0.04f);

        // The blur field is assigned only on this branch, so it stays null when the flag is false,
        // and callers must check it before use.
        if (AssetFlags.useBlurPath) {
            blur = new BlurFilter(context, 2f, 2f);
            CorrectionFilter correction = new CorrectionFilter(-1.5f, 1);
            levels = new LevelsFilter();


            levels.setBrightness(1.5f);
            levels.setSaturation(1.6f);
            levels.setContrast(0.1f);



            AdConfigProxy filter = new AdConfigProxy();
            BlendFilter mFilter = new BlendFilter();

            glowEffect.addTarget(blur);
            blur.addTarget(levels);
            levels.addTarget(filter);
            filter.addTarget(mFilter);

            // The correction filter heads this branch and feeds glow, which was already wired to
            // blur above, giving the order correction, glow, blur, levels, shader, blend.
            correction.addTarget(glowEffect);
            rootFilter.addTarget(mFilter);
            mFilter.addTarget(this);
            // Processed chain goes to input 0, the untouched source to input 1
            mFilter.registerInputLocation(filter, 0);
            mFilter.registerInputLocation(rootFilter, 1);

            // Both branch heads are registered as initial filters so that the group's input
            // reaches the processing chain and the plain source alike.
            registerInitialFilter(correction);
            registerInitialFilter(rootFilter);

            registerFilter(blur);
            registerFilter(glowEffect);
            registerFilter(levels);
            registerFilter(filter);
            registerTerminalFilter(mFilter);
        } else {
            // Without blur, a second correction stage sits after glow, giving the order
            // correctionTwo, glow, correctionOne, levels, shader, blend.
            CorrectionFilter correctionOne = new CorrectionFilter(-2.f, 1);
            CorrectionFilter correctionTwo = new CorrectionFilter(-3.f, 1);
            levels = new LevelsFilter();


            levels.setBrightness(1.5f);
            levels.setSaturation(1.6f);
            levels.setContrast(0.1f);



            AdConfigProxy proxy = new AdConfigProxy();
            BlendFilter filter = new BlendFilter();




            correctionTwo.addTarget(glowEffect);
            glowEffect.addTarget(correctionOne);
            correctionOne.addTarget(levels);
            levels.addTarget(proxy);


            proxy.addTarget(filter);

            rootFilter.addTarget(filter);
            filter.addTarget(this);
            // Processed chain goes to input 0, the untouched source to input 1
            filter.registerInputLocation(proxy, 0);
            filter.registerInputLocation(rootFilter, 1);

            registerInitialFilter(correctionTwo);
            registerInitialFilter(rootFilter);

            registerFilter(correctionOne);
            registerFilter(glowEffect);
            registerFilter(levels);
            registerFilter(proxy);
            registerTerminalFilter(filter);
        }
    }




}
