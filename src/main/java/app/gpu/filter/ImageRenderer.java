/*
 * Composites an optional bitmap frame, sprite layers and filters into framebuffers, then hands the
 * result to a scene, with drawing and filter additions locked on the instance. draw applies the
 * render state, then either clears the target to the background color when no frame is set or
 * renders the frame into the source framebuffer. It then blends qualifying layers, runs the
 * filters and renders the source texture through the scene. resize passes the new dimensions to
 * the frame, render state and layers, and drops the cached blend drawer.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.filter.effects.Filterable;
import app.layout.geometry.FitConfig;
import app.layout.geometry.ImageOrientation;
import app.layout.geometry.Matrix2D;
import app.layout.geometry.Size2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRenderer implements Drawable2 {
    public BlendDrawer blendDrawer;
    public ImageFrame frame;
    public Matrix2D matrix;
    public final RenderState renderState;
    public Sprite sprite;
    public Scene scene;
    public int width;
    public int height;
    public int color;
    public List<SpriteLayer> layers;
    public List<Filterable> filters;

    public final int getColor() {
        return this.color;
    }

    public final void setBitmap(Bitmap bitmap, ImageOrientation orientation, FitConfig fitConfig) {
        // The frame takes the renderer's current width and height; later resizes are forwarded to
        // it.
        this.frame = new ImageFrame(bitmap, orientation, fitConfig, this.width, this.height);
    }

    public final ImageFrame getFrame() {
        return this.frame;
    }

    public final void setFrame(ImageFrame frame) {
        this.frame = frame;
    }

    public final void draw() {
        synchronized (this) {
            this.getRenderState().apply();
            if (this.getFrame() == null) {
                // The color is a packed ARGB int, and each channel is scaled from 0..255 to 0..1.
                // The default -1 has every bit set, which gives 1.0 per channel, an opaque white
                // clear.
                float red = (float)Color.red(this.getColor()) / 255.0f;
                float green = (float)Color.green(this.getColor()) / 255.0f;
                float blue = (float)Color.blue(this.getColor()) / 255.0f;
                float alpha = (float)Color.alpha(this.getColor()) / 255.0f;
                GeometryAccessorsKt.getTargetFramebuffer(this).clear(red, green, blue, alpha);
            } else {
                // The frame is drawn into the source framebuffer, which the layer, filter and
                // scene steps below read.
                Framebuffer input = GeometryAccessorsKt.getSourceFramebuffer(this);
                ImageFrame currentFrame = this.getFrame();
                if (currentFrame != null) {
                    currentFrame.render(input, true);
                }
            }

            // Layers with zero alpha are skipped; the rest are blended onto the target
            for (SpriteLayer spriteLayer : this.getLayers()) {
                if (spriteLayer.getAlpha() != 0.0F && !spriteLayer.isVisible()) {
                    // Alpha-mode layers draw straight into the source framebuffer and need no
                    // blend pass.
                    if (spriteLayer.getBlendMode() == BlendMode.ALPHA) {
                        spriteLayer.bindTexture(GeometryAccessorsKt.getSourceFramebuffer(this), false);
                        continue;
                    }
                    // Other modes draw into the overlay framebuffer first. The blend drawer then
                    // combines the source and overlay textures into the target, weighted by the
                    // layer alpha.
                    spriteLayer.bindTexture(GeometryAccessorsKt.getOverlayFramebuffer(this), true);
                    Framebuffer input = GeometryAccessorsKt.getSourceFramebuffer(this);
                    Framebuffer framebuffer = GeometryAccessorsKt.getTargetFramebuffer(this);
                    this.getBlendDrawer().draw(input.getTexture().getId(), GeometryAccessorsKt.getOverlayFramebuffer(this).getTexture().getId(), spriteLayer.getAlpha(), framebuffer, true);
                }
            }

            // Filters run in the order they were added, each reading the source texture and
            // writing into the target framebuffer.
            for (Filterable filter : this.getFilters()) {
                Filterable.DefaultImpls.apply(filter, GeometryAccessorsKt.getSourceFramebuffer(this).getTexture().getId(), GeometryAccessorsKt.getTargetFramebuffer(this), false, 4, null);
            }

            this.getScene().render(GeometryAccessorsKt.getSourceFramebuffer(this).getTexture().getId());
        }
    }

    public final BlendDrawer getBlendDrawer() {
        // The drawer is created lazily with multiply blending and then reused. resize sets it to
        // null so it is rebuilt on the next call.
        if (this.blendDrawer == null) {
            this.blendDrawer = new BlendDrawer(BlendMode.MULTIPLY);
        }

        BlendDrawer drawer = this.blendDrawer;
        Intrinsics.checkNotNull(drawer);
        return drawer;
    }

    public final Sprite getSprite() {
        return this.sprite;
    }

    @Override
    public RenderState getRenderState() {
        return this.renderState;
    }

    public final Matrix2D getMatrix() {
        // The matrix is built from the width and height at the first call, then cached.
        if (this.matrix == null) {
            Size2 size2 = new Size2(this.width, this.height);
            this.matrix = BufferUtils.INSTANCE.createMatrix(size2);
        }

        Matrix2D result = this.matrix;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public final List<SpriteLayer> getLayers() {
        return this.layers;
    }

    public final Scene getScene() {
        return this.scene;
    }

    public final List<Filterable> getFilters() {
        return this.filters;
    }

    public final void addFilter(Filterable filter) {
        synchronized (this) {
            // A filter already in the list by equals is not added again. Holding the instance lock
            // keeps the list from changing while draw iterates it.
            if (!this.getFilters().contains(filter)) {
                this.getFilters().add(filter);
            }
        }

    }

    public final void resize(int width, int height) {
        this.width = width;
        this.height = height;
        ImageFrame currentFrame = this.frame;
        if (currentFrame != null) {
            currentFrame.resize(width, height);
        }

        this.getRenderState().resize(width, height);
        this.blendDrawer = null;

        // Layers are notified after the render state has taken the new size.
        for (SpriteLayer item : this.layers) {
            item.onSizeChanged();
        }

    }

    public ImageRenderer(int width, int height) {
        this.width = width;
        this.height = height;
        this.color = -1;
        this.scene = new Scene();
        this.renderState = new RenderState(width, height);
        this.sprite = new ImageSprite();
        this.layers = new ArrayList<>();
        this.filters = new ArrayList<>();
    }

}
