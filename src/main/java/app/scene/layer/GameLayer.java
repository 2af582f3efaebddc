/*
 * Builds a fixed filter graph in the constructor. An image source, linked after a blur, and a
 * scaled sprite both feed a blend. The blend and the config node then feed an overlay, which is
 * attached to this group.
 */
package app.scene.layer;

import android.content.Context;

import app.gl.shader.BlurFilter;
import app.gl.effect.sprite.ImageSource;
import app.gl.effect.sprite.Sprite;

import gpu.render.core.filter.FilterGroup;
import gpu.render.core.filter.adjust.AdapterMap;
import gpu.render.core.filter.basic.LibConfig;
import gpu.render.core.filter.mix.BlendFilter;
import gpu.render.core.filter.mix.OverlayFilter;

public class GameLayer extends  FilterGroup {

    public AdapterMap adapterMap;
    public Sprite sprite;
    public float scale;


    public LibConfig libConfig;
    public GameLayer(Context context){
     
        // Set before the AdapterMap is created, since its value is passed in there.
        scale = 1f;
        adapterMap = new AdapterMap(2,scale);

        libConfig = new LibConfig();

        ImageSource imageSource = new ImageSource(context,"lh5gRrL4N", 1);
        BlurFilter blur2m = new BlurFilter(context,2f,2f);
 

        sprite = new Sprite(context, "jzKhYwnM7");
        sprite.setScale(1.6f);

        adapterMap.attach(blur2m);
        blur2m.attach(imageSource);

        BlendFilter one  = new BlendFilter();
        imageSource.attach(one);
        sprite.attach(one);
        // Slot order matters: the image source is input 0 of the blend and the sprite is input 1.
        one.setInput(imageSource, 0);
        one.setInput(sprite, 1);

        OverlayFilter f = new OverlayFilter();
        one.attach(f);
        libConfig.attach(f);
        f.attach(this);
        // The blend result takes slot 0 of the overlay and libConfig takes slot 1.
        f.setInput(one, 0);
        f.setInput(libConfig, 1);



        // adapterMap, sprite and libConfig go through addNode, while the blur, the image source
        // and the blend go through addChild. The overlay is registered only through setScene.
        this.addNode(adapterMap);
        this.addNode(sprite);
        this.addNode(libConfig);
        this.addChild(blur2m);
        this.addChild(imageSource);
        this.addChild(one);
        this.setScene(f);
    }
}
