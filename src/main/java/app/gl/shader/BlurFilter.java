/*
 * Builds a blur filter graph whose shape depends on AssetFlags.hasFloatTextures. With float
 * textures, the image runs through copy, gaussian and output passes into slot 1 of a two-input
 * SigmaPass, while an OffsetFilter feeds slot 0, and the SigmaPass result leaves the group.
 * Otherwise a chain of offset, scale and offset filters is used, and the sigma and radius
 * arguments are not used.
 */
package app.gl.shader;

import android.content.Context;
import app.bitmap.AssetFlags;
import fx.gpu.core.filter.FilterGroup;
import fx.gpu.core.filter.offset.OffsetFilter;
import fx.gpu.core.filter.scale.ScaleFilter;

public class BlurFilter extends FilterGroup {


    /**
     * Assigned only on the float-texture path; it stays null otherwise.
     */
    public SigmaPass sigmaPass;

    public BlurFilter(Context ctx, float sigma, float radius) {

        if (AssetFlags.hasFloatTextures) {

            // Float textures: copy -> gaussian -> output, combined with the offset kernel by the sigma pass
            CopyPass copy = new CopyPass();
            GaussianPass gaussian = new GaussianPass(sigma);
            OutputPass output = new OutputPass();
            OffsetFilter kernel = new OffsetFilter(-4.0F, 1);

            sigmaPass = new SigmaPass();
            sigmaPass.setSigma(radius);

            copy.addTarget(gaussian);
            gaussian.addTarget(output);
            kernel.addTarget(sigmaPass);
            output.addTarget(sigmaPass);

            // Fixes the slot order: kernel is input 0 and the gaussian chain's output is input 1.
            sigmaPass.setInput(kernel, 0);
            sigmaPass.setInput(output, 1);
            sigmaPass.addTarget(this);

            addInitialFilter(copy);
            addInitialFilter(kernel);
            addFilter(gaussian);
            addFilter(output);
            addTerminalFilter(sigmaPass);
        } else {

            // Without float textures: offset -> scale -> offset
            OffsetFilter offsetIn = new OffsetFilter(-2.0F, 1);
            ScaleFilter scale = new ScaleFilter(2, 1.0F);
            OffsetFilter offsetOut = new OffsetFilter(-0.0F, 1);

            offsetIn.addTarget(scale);
            scale.addTarget(offsetOut);
            offsetOut.addTarget(this);

            addInitialFilter(offsetIn);
            addFilter(scale);
            addTerminalFilter(offsetOut);
        }
    }
}
