/*
 * Draws frames from a SurfaceTexture through a chain of GL layers and fades between preview
 * layouts with a cached blur. On each draw the external texture goes through ShadowLayer, then the
 * optional AdCache, then CropTransformFilter placed by buildViewport, and MaskLayer draws the
 * result. During a transition the blur chain runs once from the last shown texture and is reused
 * while the crop alpha climbs by 0.05 per frame. setPreviewInfo, setTransition and queueFilter
 * change shared fields that onDrawFrame reads. onSurfaceCreated must run before the first draw,
 * because it builds every layer and the SurfaceTexture.
 */
package app.render.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gl.BitmapFilter;
import gl.GlUtil;
import app.anim2.AdCache;
import app.aspect.AspectMatcherHolder;
import app.base.GlCoords;
import app.score.callback.Layer;
import app.camera.CameraMath;
import app.cartoon.filter.HalfGaussianBlurFilter;
import app.cartoon.filter.CropTransformFilter;
import app.cartoon.filter.Filter;
import app.cartoon.filter.base.MaskLayer;
import app.cartoon.filter.base.ShadowLayer;
import photoeditor.premium.unlock.ui.dialog.data.Rotation;

public class AdConfigProxy implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    public Context outputBitmap;
    public int viewWidth;
    public int viewHeight;
    public boolean surfaceReady;

    /**
     * Receives the SurfaceTexture in onSurfaceCreated, once per GL context.
     */
    public Layer comboDataHolder;
    public GLSurfaceView glView;
    public int textureId = -1;
    public SurfaceTexture surfaceTexture;
    public boolean shadowPass;
    public ShadowLayer shadowBitmap = null;

    public AdCache adCache = null;

    public Rotation rotation = Rotation.NORMAL;

    public HalfGaussianBlurFilter[] blurFilters = null;
    public CropTransformFilter mCropSubMenu = null;
    public MaskLayer maskLayer = null;

    public AdapterMap hasCachedTools;
    public boolean transitioning = false;
    public boolean interpolating = false;
    public boolean viewportApplied = false;
    public boolean chainComputed = false;
    /**
     * Output of the blur chain, kept while chainComputed is true so later transition frames skip
     * the blur passes.
     */
    public int chainTexture = -1;
    /**
     * Last texture drawn outside a transition; a transition blurs this still image rather than a
     * live camera frame.
     */
    public int lastTexture = -1;
    public int opacity = 100;

    public final FloatBuffer vertexBuffer;
    public final FloatBuffer textureCoordBuffer;
    public float[] transformMatrix = new float[16];
    /**
     * Despite the name, this flag means "sizes changed": onDrawFrame then pushes viewWidth and
     * viewHeight to every layer before drawing.
     */
    public boolean frameAvailable = false;
    /**
     * previousConfig holds the layout before the latest setPreviewInfo, so a transition can blend
     * from it to currentConfig.
     */
    public AdConfig currentConfig = new AdConfig();
    public AdConfig previousConfig = new AdConfig();

    public class ViewportParams {
        public int width = 0;
        public int height = 0;
        public int offsetX = 0;
        public int offsetY = 0;
        public int rotation = 0;
        public float top = 0.0f;
        public float bottom = 1.0f;
        public float left = 0.0f;
        public float right = 1.0f;
    }

    /**
     * Values of -1 mean "not set yet"; buildViewport treats a width or height of zero or less as
     * unknown and uses the fitted size instead.
     */
    public class AdConfig {
        public float ratio = -1.0f;
        public int rotation = -1;
        public int offsetX = -1;
        public int offsetY = -1;
        public int width = -1;
        public int height = -1;

        /**
         * Field-by-field copy, so a snapshot does not change when currentConfig is edited later.
         */
        public AdConfig copy() {
            AdConfig copy = new AdConfig();
            copy.ratio = this.ratio;
            copy.rotation = this.rotation;
            copy.offsetX = this.offsetX;
            copy.offsetY = this.offsetY;
            copy.width = this.width;
            copy.height = this.height;
            return copy;
        }
    }

    public interface AdapterMap {
        void onComplete();
    }

    public AdConfigProxy(GLSurfaceView glSurfaceView, Layer comboDataHolder, Context context) {
        BitmapFilter.ScaleType scaleType = BitmapFilter.ScaleType.CENTER_INSIDE;
        this.glView = glSurfaceView;
        this.comboDataHolder = comboDataHolder;
        this.outputBitmap = context;

        // Direct, native-order buffers at 4 bytes per float so GL can read them; position(0)
        // rewinds after put so reads start at the first vertex.
        this.vertexBuffer = ByteBuffer.allocateDirect(GlCoords.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.vertexBuffer.put(GlCoords.VERTEX_COORDS)).position(0);
        this.textureCoordBuffer = ByteBuffer.allocateDirect(GlCoords.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        ((Buffer) this.textureCoordBuffer.put(GlCoords.TEXTURE_COORDS)).position(0);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        // setPreviewInfo and onSurfaceChanged raise this flag. Sizes are pushed to every stage on the render thread
        // before the next draw.
        if (frameAvailable) {
            // Runs before updateTexImage so every layer renders this frame at the new size.
            updateSizes();
            frameAvailable = false;
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // updateTexImage latches the newest frame into textureId, and the matrix it yields must be
        // handed to ShadowLayer before that layer renders.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);
        shadowBitmap.setTransform(transformMatrix);

        if (!transitioning) {
            int inputTexture = textureId;
            inputTexture = shadowBitmap.render(inputTexture);
            if (adCache != null) {
                inputTexture = adCache.process(inputTexture);
            }

            // The steady path draws the crop at full alpha with mode -1 and the current layout,
            // and then sets alpha to 0 so the next transition starts its fade from zero.
            mCropSubMenu.setAlpha(1.0f);
            mCropSubMenu.setMode(-1);
            applyViewport(buildViewport(currentConfig));
            int outputTexture = mCropSubMenu.render(inputTexture);

            updateBuffers();
            maskLayer.draw(outputTexture, vertexBuffer, textureCoordBuffer);

            mCropSubMenu.setAlpha(0.0f);
            // Clearing these makes the next transition blur the newest output once and apply its
            // viewport again.
            chainComputed = false;
            chainTexture = -1;
            viewportApplied = false;
            lastTexture = outputTexture;
        } else {
            int inputTexture = lastTexture;
            int outputTexture;

            if (!chainComputed) {
                inputTexture = shadowBitmap.render(inputTexture);
                if (adCache != null) {
                    inputTexture = adCache.process(inputTexture);
                }

                // 每两个滤镜为一组，依次按两个方向模糊
                for (int i = 0; i < blurFilters.length / 2; i++) {
                    // Three passes with radius 1, 2, 3, each made of a (1, 1) and a (1, -1) pass,
                    // so with six filters the image is blurred along both diagonals at growing
                    // strength.
                    float radius = (i % 3) + 1;
                    int idx = i * 2;
                    blurFilters[idx].directionX = 1;
                    blurFilters[idx].directionY = 1;
                    blurFilters[idx].radius = radius;
                    outputTexture = blurFilters[idx].render(inputTexture);

                    idx++;
                    blurFilters[idx].directionX = 1;
                    blurFilters[idx].directionY = -1;
                    blurFilters[idx].radius = radius;
                    outputTexture = blurFilters[idx].render(outputTexture);

                    // Each pass reads the previous pass's output, so the blur adds up over the
                    // chain.
                    inputTexture = outputTexture;
                }

                outputTexture = inputTexture;
                chainTexture = outputTexture;
                chainComputed = true;
            } else {
                outputTexture = chainTexture;
            }

            mCropSubMenu.setMode(1);
            if (!viewportApplied) {
                // When setPreviewInfo came during a transition, the layout is blended by the crop
                // progress; otherwise the new layout is applied directly.
                if (interpolating) {
                    float progress = mCropSubMenu.getProgress();
                    AdConfig interpolated = interpolate(previousConfig, currentConfig, progress);
                    applyViewport(buildViewport(interpolated));
                } else {
                    applyViewport(buildViewport(currentConfig));
                }
            }
            int finalTexture = mCropSubMenu.render(outputTexture);

            updateBuffers();
            maskLayer.draw(finalTexture, vertexBuffer, textureCoordBuffer);

            // The progress read here goes up by 0.05 and is written back through setAlpha below,
            // so how many frames a fade takes depends on what getProgress returns.
            float progress = mCropSubMenu.getProgress();
            if (progress < 1.0f) {
                progress = progress + 0.05f;
            }

            float nextProgress;
            // At completion the flags clear so the next frame takes the steady path, and the
            // callback from setTransition runs on the render thread.
            if (progress >= 1.0f) {
                viewportApplied = true;
                transitioning = false;
                interpolating = false;
                nextProgress = 1.0f;
                if (hasCachedTools != null) {
                    hasCachedTools.onComplete();
                }
            } else {
                nextProgress = progress;
            }
            mCropSubMenu.setAlpha(nextProgress);

        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Can be called from a thread other than the GL one; it only asks for a redraw, and the
        // frame is latched in onDrawFrame.
        glView.requestRender();
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        // Resets the renderer's own rotation, so buildViewport does not swap the width and height
        // of a new surface.
        this.rotation = Rotation.NORMAL;
        surfaceReady = true;
        frameAvailable = true;
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DITHER);
        GLES20.glClearColor(255.0f, 255.0f, 255.0f, 0.0f);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);

        // Layers are built once and kept, but init runs again for every new context because GL
        // objects from an earlier context are no longer valid.
        if (shadowBitmap == null) {
            shadowBitmap = new ShadowLayer(outputBitmap);
        }
        shadowBitmap.init();

        if (mCropSubMenu == null) {
            mCropSubMenu = new CropTransformFilter(outputBitmap);
        }
        mCropSubMenu.init();

        if (blurFilters == null) {
            blurFilters = new HalfGaussianBlurFilter[6];
            for (int i = 0; i < blurFilters.length; i++) {
                blurFilters[i] = new HalfGaussianBlurFilter(outputBitmap);
            }
        }
        for (int i = 0; i < blurFilters.length; i++) {
            blurFilters[i].init();
        }

        if (maskLayer == null) {
            maskLayer = new MaskLayer(outputBitmap);
        }
        maskLayer.init();

        // The input texture and SurfaceTexture are created again for each new GL context. If
        // createTexture returns -1, surfaceTexture stays unset and is still handed to the layer.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        textureId = -1;
        if (textureId == -1) {
            textureId = GlUtil.createTexture();
            if (textureId != -1) {
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
        }

        comboDataHolder.setInputTexture(surfaceTexture);
    }

    /**
     * Only the `transitioning` field is checked, not the parameter, so interpolation is switched
     * on only when setTransition has already started a transition.
     */
    public void setPreviewInfo(AspectMatcherHolder aspectHolder, int rotation, int width, int height, boolean transitioning) {
        previousConfig = currentConfig.copy();
        currentConfig.ratio = aspectHolder.getRatio();
        currentConfig.rotation = rotation;
        currentConfig.width = width;
        currentConfig.height = height;
        frameAvailable = true;
        if (this.transitioning) {
            interpolating = true;
        }
    }

    /**
     * Copies every ViewportParams field into the crop filter; it must run before
     * mCropSubMenu.render for the placement to take effect on that frame.
     */
    public final void applyViewport(ViewportParams p) {
        mCropSubMenu.setViewWidth(p.width);
        mCropSubMenu.setViewHeight(p.height);
        mCropSubMenu.setOffsetX(p.offsetX);
        mCropSubMenu.setOffsetY(p.offsetY);
        mCropSubMenu.setRotation(p.rotation);
        mCropSubMenu.setCropTop(p.top);
        mCropSubMenu.setCropBottom(p.bottom);
        mCropSubMenu.setCropLeft(p.left);
        mCropSubMenu.setCropRight(p.right);
    }

    /**
     * Fits the requested ratio inside the view, centres it with offsets, and crops the source so
     * its aspect fills that box. Example: view 1080x1920, ratio 0.75, no source size: viewRatio
     * 0.5625, diff > 0, fit 1080x1440, offsetY 240; source 1080x1440 gives sourceRatio 1.333, not
     * below 0.75, displayWidth 1440*1440/1080 = 1920, top = 840*0.5/1920 = 0.21875, bottom
     * 0.78125.
     */
    public final ViewportParams buildViewport(AdConfig c) {
        int width = this.viewWidth;
        int viewMin = this.viewHeight;
        int rot = c.rotation;
        float ratio = c.ratio;

        int otherDim = viewMin;
        // otherDim starts as the view height, and width and
        // otherDim swap when the renderer itself is turned a quarter turn. This way both
        // dimensions are measured in the rotated frame.
        if (this.rotation == Rotation.ROTATION_270 || this.rotation == Rotation.ROTATION_90) {
            int tmp = width;
            width = otherDim;
            otherDim = tmp;
        }

        float viewRatio = (float) width / otherDim;
        float diff = ratio - viewRatio;

        int fitWidth = width;
        int fitHeight = otherDim;
        if (0.0f == diff) {
            // 比例一致，不需要裁剪
        } else if (0.0f < diff) {
            // A wider target keeps the full width and shortens the height; a narrower one, for
            // example ratio 0.5 in 1080x1920, keeps the height and gives fitWidth 960 with offsetX
            // 60.
            fitHeight = (int) (width / ratio);
        } else {
            fitWidth = (int) (otherDim * ratio);
        }

        int sourceWidth = c.width;
        int sourceHeight = c.height;
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            sourceWidth = fitWidth;
            sourceHeight = fitHeight;
        }
        // In a landscape frame the source size is swapped, so the source is read in the same
        // orientation as the view.
        if (otherDim < width) {
            int tmp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = tmp;
        }

        int offsetX = (width - fitWidth) / 2;
        int offsetY = (otherDim - fitHeight) / 2;

        float sourceRatio = (float) sourceHeight / sourceWidth;
        float displayRatio = ratio;

        float top;
        float left;
        float right;
        float bottom;

        if (sourceRatio != displayRatio) {
            if (sourceRatio < displayRatio) {
                // Integer arithmetic here truncates before the float division; a source size of
                // zero or less was already replaced by the fitted size, so sourceHeight is not
                // zero unless the fitted height is.
                int displayHeight = fitWidth * sourceWidth / sourceHeight;
                left = Math.abs(displayHeight - fitHeight) * 0.5f / displayHeight;
                top = 0.0f;
                bottom = 1.0f;
                right = 1.0f - left;
            } else {
                int displayWidth = fitHeight * sourceHeight / sourceWidth;
                top = Math.abs(displayWidth - fitWidth) * 0.5f / displayWidth;
                bottom = 1.0f - top;
                left = 0.0f;
                right = 1.0f;
            }
        } else {
            top = 0.0f;
            left = 0.0f;
            bottom = 1.0f;
            right = 1.0f;
        }

        ViewportParams p = new ViewportParams();
        // The returned width and height are the unrotated view size; only the offsets and crop
        // edges come from the rotated frame.
        p.width = this.viewWidth;
        p.height = this.viewHeight;
        p.offsetX = offsetX;
        p.offsetY = offsetY;
        p.rotation = rot;
        p.top = top;
        p.bottom = bottom;
        p.left = left;
        p.right = right;
        return p;
    }

    /**
     * The callback is stored and later called once, from onDrawFrame when the fade reaches 1.
     */
    public void setTransition(boolean transitioning, AdapterMap callback) {
        this.transitioning = transitioning;
        this.hasCachedTools = callback;
    }

    /**
     * The opacity is kept even without an AdCache, so queueFilter can apply it to one created
     * later.
     */
    public void setOpacity(int opacity) {
        this.opacity = opacity;
        if (adCache == null) {
            return;
        }
        adCache.setOpacity(opacity);
    }

    public void setScaleType(BitmapFilter.ScaleType scaleType) {
        // 空实现
    }

    public final void updateBuffers() {
        float[] positions = GlCoords.VERTEX_COORDS;
        // Texture coordinates are rebuilt from the renderer rotation and the two flags before each
        // MaskLayer draw, while the vertex positions are written back unchanged.
        float[] texCoords = CameraMath.getTexCoords(this.rotation, this.shadowPass, this.surfaceReady);
        ((Buffer) vertexBuffer).clear();
        ((Buffer) vertexBuffer.put(positions)).position(0);
        ((Buffer) textureCoordBuffer).clear();
        ((Buffer) textureCoordBuffer.put(texCoords)).position(0);
    }

    /**
     * Every stage gets the same view size; stages not built yet are skipped, and onDrawFrame
     * repeats this when frameAvailable is set.
     */
    public void updateSizes() {
        if (adCache != null) {
            adCache.setSize(viewWidth, viewHeight);
            adCache.setOutputSize(viewWidth, viewHeight);
            adCache.setDisplaySize(viewWidth, viewHeight);
        }
        if (shadowBitmap != null) {
            shadowBitmap.setSize(viewWidth, viewHeight);
            shadowBitmap.setSurfaceSize(viewWidth, viewHeight);
        }
        if (mCropSubMenu != null) {
            mCropSubMenu.setSize(viewWidth, viewHeight);
            mCropSubMenu.setOutputSize(viewWidth, viewHeight);
            mCropSubMenu.setDisplaySize(viewWidth, viewHeight);
        }
        if (blurFilters != null) {
            for (int i = 0; i < blurFilters.length; i++) {
                blurFilters[i].setSize(viewWidth, viewHeight);
                blurFilters[i].setOutputSize(viewWidth, viewHeight);
                blurFilters[i].setDisplaySize(viewWidth, viewHeight);
            }
        }
        if (maskLayer != null) {
            maskLayer.setSize(viewWidth, viewHeight);
            maskLayer.setOutputSize(viewWidth, viewHeight);
            maskLayer.setDisplaySize(viewWidth, viewHeight);
        }
    }

    /**
     * The AdCache object is made on the caller's thread, but attach, the sizing and the release
     * check run on the GL thread through queueEvent, since they touch GL state.
     */
    public void queueFilter(Filter filter) {
        if (adCache == null) {
            adCache = new AdCache();
        }
        this.glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // Re-checked on the GL thread because releaseIfUnused, run by an earlier queued
                // event, may have dropped the cache.
                if (adCache == null) {
                    return;
                }
                adCache.attach(outputBitmap, filter);
                adCache.setOpacity(opacity);
                updateSizes();
                releaseIfUnused();
            }
        });
        this.glView.requestRender();
    }

    /**
     * When the cache holds no tools it is released and dropped, so onDrawFrame skips the AdCache
     * stage.
     */
    public final void releaseIfUnused() {
        if (adCache.getTools().isEmpty()) {
            if (adCache.getTools().size() == 0) {
                adCache.release();
                adCache = null;
                updateSizes();
            }
        }
    }

    public void requestRender() {
        if (this.glView != null) {
            this.glView.requestRender();
        }
    }

    /**
     * Only rotation and ratio are blended; offsets and sizes stay those of a. Example: rotation 0
     * to 90 at progress 0.5 gives 45.
     */
    public AdConfig interpolate(AdConfig a, AdConfig b, float progress) {
        AdConfig result = a.copy();

        // 线性插值：result = a * (1 - progress) + b * progress
        result.rotation = lerpInt(a.rotation, b.rotation, progress);
        result.ratio = lerp(a.ratio, b.ratio, progress);
        // 其他字段保持与 a 一致
        return result;
    }

    // 线性插值工具方法
    public final float lerp(float a, float b, float t) {
        return a * (1 - t) + b * t;
    }

    public final int lerpInt(int a, int b, float t) {
        // The cast truncates toward zero, so 0 to 90 at t 0.33 gives (int) 29.7 = 29.
        return (int)(a * (1 - t) + b * t);
    }

}
