/*
 * Builds a glow group. The group input passes through a BlurFilter and then an AdSettings stage
 * built from the asset and shader id, landing in slot 0 of a BlendFilter. An AdjustFilter fills
 * slot 1, and the blend result is the group's output.
 */
package app.gl.sprite;

import android.content.Context;
import app.gl.shader.BlurFilter;
import fx.gpu.core.filter.FilterGroup;
import fx.gpu.core.filter.adjust.AdjustFilter;
import fx.gpu.core.filter.blend.BlendFilter;

public class GlowSprite extends FilterGroup {

    public float radius = 1.2F;
    public AdConfig input = new AdConfig();
    public AdjustFilter pass;

    public GlowSprite(Context ctx, String asset, int shader) {

        BlurFilter blur = new BlurFilter(ctx, 2.0F, 2.0F);
        AdSettings sprite = new AdSettings(ctx, asset, shader);

        // radius is read only once, here, so changing the field afterwards does not reach pass.
        pass = new AdjustFilter(radius);

        BlendFilter mask = new BlendFilter();

        // input -> blur -> sprite -> mask (slot 0); pass -> mask (slot 1)
        input.addTarget(blur);

        blur.addTarget(sprite);
        sprite.addTarget(mask);
        pass.addTarget(mask);
        mask.addTarget(this);

        mask.setInput(sprite, 0);
        mask.setInput(pass, 1);

        addInitialFilter(input);
        addInitialFilter(pass);

        addFilter(sprite);
        addFilter(blur);


        addTerminalFilter(mask);
    }

}
