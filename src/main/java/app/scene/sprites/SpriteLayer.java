/*
 * Builds a filter graph in which an ImageAdjustFilter with brightness lowered by 0.05 feeds a
 * first effect stage, then a BitmapTexture holding a fixed sprite bitmap, then a second stage. An
 * OutputFilter merges that chain at slot 0 with spriteNode at slot 1. AssetFlags.enabled chooses
 * which filters fill the two stages.
 */
package app.scene.sprites;

import android.content.Context;

import app.gl.sprite.ImageAdjustFilter;
import app.effect.glow.GlowEffect;
import app.gl.shader.BlurFilter;
import app.bitmap.AssetFlags;

import lib.render.gles.filter.BaseFilter;
import lib.render.gles.filter.ToastUtil;
import lib.render.gles.filter.adjust.AdConfigProxy;
import lib.render.gles.filter.effect.SeekBarAdjuster;
import lib.render.gles.filter.input.AdConfig;
import lib.render.gles.filter.output.OutputFilter;

public class SpriteLayer extends ToastUtil {
    public AdConfig spriteNode = new AdConfig();
    public ImageAdjustFilter adjustFilter;


    public SpriteLayer(Context context) {
        adjustFilter = new ImageAdjustFilter(context, "cxG6aU2gz");
        adjustFilter.setBrightness(-0.05f);
        BitmapTexture spriteTexture = new BitmapTexture(context,
                "hV9nWll8o");
        // Declared as BaseFilter so the filters from either branch fit the same wiring below.
        BaseFilter displayNause;
        BaseFilter gaussSex;
        // When enabled, BlurFilter(2, 3f) and GlowEffect(1, 4f, 0.03f) fill the stages; otherwise
        // AdConfigProxy(2, 2) and SeekBarAdjuster(1, 1f, 0.03f) take the same positions.
        if (AssetFlags.enabled) {
            displayNause = new BlurFilter(context, 2, 3f);
            gaussSex = new GlowEffect(1, 4f, 0.03f);
        } else {
            displayNause = new AdConfigProxy(2, 2);
            gaussSex = new SeekBarAdjuster(1, 1f, 0.03f);
        }
        adjustFilter.connect(gaussSex);
        gaussSex.connect(spriteTexture);
        spriteTexture.connect(displayNause);
        OutputFilter displaySex = new OutputFilter();
        displayNause.connect(displaySex);
        spriteNode.connect(displaySex);
        displaySex.connect(this);
        displaySex.addChild(displayNause, 0);
        displaySex.addChild(spriteNode, 1);
        // adjustFilter and spriteNode are the two entry points; the three middle nodes are added
        // one by one and the output is set last.
        this.addInitialFilter(adjustFilter);
        this.addInitialFilter(spriteNode);
        this.addNode(gaussSex);
        this.addNode(spriteTexture);
        this.addNode(displayNause);
        this.setOutput(displaySex);
    }


}
