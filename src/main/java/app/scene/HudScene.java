/*
 * Builds a HUD frame: a sprite scaled by 1.3 passes through a Presentation filter into an AdConfig
 * group. An OverlayFilter takes AdConfig as input 0 and a LibConfig layer as input 1, and is the
 * group's final node. The sprite and LibConfig start chains, so they are added with addNode, while
 * the middle filters use addChild.
 */
package app.scene;

import android.content.Context;

import app.gl.effect.sprite.Sprite;

import gpu.render.core.filter.FilterGroup;
import gpu.render.core.filter.basic.LibConfig;
import gpu.render.core.filter.effect.Presentation;
import gpu.render.core.filter.mix.OverlayFilter;

public class HudScene extends FilterGroup {

    public Sprite sprite;
    public LibConfig libConfig = new LibConfig();
    public AdConfig adConfig;

    public HudScene(Context context){
        sprite = new Sprite(context,"fNogvpjfC");
        sprite.scale(1.3f);
        sprite.setAlpha(-0.1f);
        Presentation presentation = new Presentation(2,2f);

        adConfig = new AdConfig(context);

        sprite.attach(presentation);
        presentation.attach(adConfig);

        OverlayFilter f = new OverlayFilter();
      
        adConfig.attach(f);
        libConfig.attach(f);
        f.attach(this);

        f.setInput(adConfig, 0);
        f.setInput(libConfig, 1);
     

        this.addNode(sprite);
        this.addNode(libConfig);
        this.addChild(presentation);
        this.addChild(adConfig);
        this.setScene(f);
    }

}
