package app.render.export;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.gl.filter2.FilterManager;
import render.gl.core.fbo.FramebufferTarget;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.GlErrorChecker;
import render.gl.core.util.gl.Vector2;
import app.filter.settings.LayerBounds;
import app.gl.render.node.blend.BlendMode;
import app.filter.settings.LayerType;
import app.filter.settings.Layer;
import app.filter.settings.LayerTransform;
import app.filter.settings.LayerPlaceholder;
import app.ui.style.layer.StyleLayer;
import app.ui.style.theme.LayerPresets;
import app.render.engine.preset.ChangeMasks;
import app.render.engine.engine.LayerDrawer;
import app.filter.cartoon.RenderNode;

/**
 * Renderer that builds each frame as a chain of layers: background, the common layers, magnifier,
 * watermark, and finally output. When an export is requested, it also reads the composed area back
 * into a Bitmap. Every method here runs on the GL thread. Other threads should only hand work over
 * through queueOperation.
 */
public final class LayerRenderer implements GLSurfaceView.Renderer {
    public Layer background = new Layer("Background", 1111);
    public StyleLayer bg = LayerPresets.INSTANCE.createBackgroundStyle();

    public Layer output = new Layer("Output", 9999);
    public StyleLayer preview = LayerPresets.INSTANCE.createOutputStyle();

    public Layer watermark = new Layer("Watermark", 8888);
    public StyleLayer watermarkLayer = LayerPresets.INSTANCE.createWatermarkStyle();

    public LayerPlaceholder magnifier =
            new LayerPlaceholder("Magnifier", 7777);

    public StyleLayer magnifierLayer =
            LayerPresets.INSTANCE.createMagnifierStyle();

    public ArrayList<LayerTransform> changedLayers = new ArrayList<>();

    public ArrayList<LayerTransform> pendingOps = new ArrayList<>();

    public FilterManager filterManager;

    public boolean surfaceCreated;

    public boolean needsReinit;

    public ArrayList<Layer> layers = new ArrayList<>();

    public float[] clearColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};

    public boolean enabled;

    public boolean debug;

    public ArrayList<FramebufferTarget> framebuffers = new ArrayList<>(2);

    public ExportListener exportListener;

    public BitmapCallback bitmapCallback;

    public int width;

    public int height;

    public boolean pendingViewport;

    public boolean exportAllPending;

    public boolean exportOneLayer;

    public boolean exportWithoutWatermark;

    public int exportLayerIndex = -9;

    public int exportX;

    public int exportWidth;

    public int scissorBottom;

    public int exportHeight;


    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    public interface ExportListener {
        void onLayersChanged(ArrayList<LayerTransform> layers);

        void onDone();
    }

    /**
     * Applies queued layer operations in FIFO order. The method is synchronized on this renderer.
     * Null entries are dropped. Every applied operation's layer is added to changedLayers so that
     * onDrawFrame can report it. Only one Add is applied per call. The method returns true right
     * after it, and the rest of the queue waits for the following frames. A true result makes
     * onDrawFrame call onDone for that frame.
     */
    public final synchronized boolean processPendingOps() {
        if (this.pendingOps.size() == 0) {
            return false;
        }

        while (!this.pendingOps.isEmpty()) {
            LayerTransform op = this.pendingOps.get(0);
            if (op == null) {
                if (this.debug) {
                    Log.e("qiaolin", "qiaolin updateLayers op == null");
                }

                this.pendingOps.remove(0);
                continue;
            }

            BlendMode type = op.getType();
            switch (type) {
                case Add:
                    this.doAddLayer(op);
                    this.changedLayers.add(op.getLayer());
                    this.pendingOps.remove(0);
                    // The Add is removed here because this early return skips the removal at the
                    // bottom of the loop.
                    return true;
                case Remove:
                    this.doRemoveLayer(op);
                    break;
                case Switch:
                    this.doSwitchLayers(op);
                    break;
                case ExportAllLayers:
                    // The export operations only set flags. The pixels are read later in the same
                    // onDrawFrame, after the frame has been drawn.
                    this.exportAllPending = true;
                    this.exportWithoutWatermark = false;
                    break;
                case ExportOneLayerWithoutWatermark:
                    this.exportOneLayer = true;
                    // The index is -1 for the background, or a position in layers. exportOneLayer
                    // takes it as given.
                    this.exportLayerIndex = op.getIndex();
                    break;
                case RemoveAllCommon:
                    this.removeAllCommonLayers();
                    break;
                case ExportAllLayersWithoutWatermark:
                    this.exportAllPending = true;
                    this.exportWithoutWatermark = true;
                    break;
                case Modify:
                    this.doModifyLayer(op);
                    break;
                default:
                    break;
            }

            this.changedLayers.add(op.getLayer());
            this.pendingOps.remove(0);
        }

        return false;
    }

    /**
     * Sizes the style state and the layer for every fixed layer, and then each common layer. The
     * output only has its style size set through preview.
     */
    public final void resize(int width, int height) {
        this.bg.getState().getContent().getSize().setWidth(width);
        this.bg.getState().getContent().getSize().setHeight(height);
        this.background.resize(width, height);
        this.watermarkLayer.getState().getContent().getSize().setWidth(width);
        this.watermarkLayer.getState().getContent().getSize().setHeight(height);
        this.watermark.resize(width, height);
        this.magnifierLayer.getState().getContent().getSize().setWidth(width);
        this.magnifierLayer.getState().getContent().getSize().setHeight(height);
        this.magnifier.resize(width, height);
        this.preview.getState().getContent().getSize().setWidth(width);
        this.preview.getState().getContent().getSize().setHeight(height);
        this.output.resize(width, height);
        Iterator<Layer> iterator = this.layers.iterator();
        while (iterator.hasNext()) {
            Layer it = iterator.next();
            it.resize(width, height);
        }

    }

    /**
     * Composites one frame. Each drawLayer call reads the previous output texture, so the order of
     * the calls is the stacking order. Pass step 0 for the normal frame. Pass step 2 for the
     * repaint after an export: it always includes the watermark and never binds an export
     * framebuffer.
     */
    public final void drawAllLayers(int step) {
        // -1 means the background is drawn with no input texture.
        int[] inputId = new int[]{-1};

        LayerDrawer.drawLayer(this.background, inputId, 0, 0, 6, null);
        inputId = new int[]{this.background.getOutputTexture()};

        // The list is walked from the end, so layers.get(0) is drawn last and ends up on top of
        // every other common layer.
        for (int i = this.layers.size() - 1; i >= 0; --i) {

            Layer layer = this.layers.get(i);
            LayerDrawer.drawLayer(layer, inputId, 0, 0, 6, null);
            inputId = new int[]{this.layers.get(i).getOutputTexture()};
        }

        RenderNode.blend(this.magnifier, inputId, 0, 0, 6, null);
        inputId = new int[]{magnifier.getTextureId()};
        // The watermark is left out only for an export without watermark. On step 2 it is drawn
        // anyway, so the screen still shows it after such an export.
        if (!this.exportWithoutWatermark || 2 == step) {
            LayerDrawer.drawLayer(this.watermark, inputId, 0, 0, 6, null);
            inputId = new int[]{this.watermark.getOutputTexture()};

        }
        GLES20.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
        LayerDrawer.drawLayer(this.output, inputId, 0, 0, 6, null);
        // For an export, the output pass is redirected into an offscreen framebuffer. That
        // framebuffer stays bound, so the later scissor clears and glReadPixels in exportBitmap
        // act on it and not on the screen. exportBitmap unbinds it.
        if (this.exportAllPending && step < 2) {
            // Two slots are kept: 0 for exports with the watermark and 1 for exports without it.
            // The slot is replaced with a new target on every export and released by the export
            // reader.
            if (this.framebuffers.isEmpty()) {
                this.framebuffers.add(new FramebufferTarget());
                this.framebuffers.add(new FramebufferTarget());
            }

            int i = this.exportWithoutWatermark ? 1 : 0;

            this.framebuffers.set(i, new FramebufferTarget());
            this.framebuffers.get(i).allocate(this.width, this.height);
            this.output.setTextures(inputId, this.framebuffers.get(i).getId(), this.framebuffers.get(i).getTexture());
            // 36160 is GL_FRAMEBUFFER.
            GLES20.glBindFramebuffer(36160, this.framebuffers.get(i).getId());
        }
    }


    public final void clearScreen() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(17664);
    }

    /**
     * Frees GL resources and empties the queues and the layer list. The framebuffer targets are
     * released but stay in the list, and export replaces them later. filterManager is destroyed
     * and set to null, so the next onSurfaceCreated creates it again.
     */
    public final void release() {
        this.background.release();
        Iterator<Layer> layerIterator = this.layers.iterator();
        while (layerIterator.hasNext()) {
            Layer it = layerIterator.next();
            it.release();
        }

        this.watermark.release();
        this.magnifier.release();
        this.output.release();
        this.layers.clear();
        this.pendingOps.clear();
        this.changedLayers.clear();
        Iterator<FramebufferTarget> framebufferIterator = this.framebuffers.iterator();
        while (framebufferIterator.hasNext()) {
            FramebufferTarget it = framebufferIterator.next();
            it.release();
        }

        if (this.filterManager != null) {
            this.filterManager.destroy();
        }

        this.filterManager = null;
    }

    //在GLSurfaceView显示后，在onSurfaceCreated准备环境，在onSurfaceChanged提供长和宽的变化
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (debug) {
            Log.d("qiaolin", "qiaolin renderer onSurfaceCreated");
        }
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(17664);

        // filterManager is kept across onSurfaceCreated calls and only created when absent.
        if (this.filterManager == null) {
            this.filterManager = new FilterManager();

            if (this.filterManager != null) {
                this.filterManager.init();
            }
        }

        this.surfaceCreated = true;
        this.needsReinit = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (debug) {
            Log.d("qiaolin", "qiaolin renderer onSurfaceChanged (w,h)=(" + width + "," + height + ")");
        }

        // A size change before the surface exists is only logged. width and height keep their old
        // values.
        if (!this.surfaceCreated) {
            if (this.debug) {
                Log.d("qiaolin", "qiaolin renderer onSurfaceChanged surfaceHasCreated=" + this.surfaceCreated);
            }

        } else {
            // Fixed layers are only initialized once per onSurfaceCreated. Later size changes only
            // resize them.
            if (gl != null && this.needsReinit) {
                if (this.filterManager != null) {
                    this.getBackground().initialize(this.getBackgroundProgram().getState(), filterManager);
                    this.getWatermark().initialize(this.getWatermarkProgram().getState(), filterManager);
                    this.getMagnifier().initialize(this.getMagnifierProgram().getState(), filterManager);
                    this.getOutput().initialize(this.getOutputProgram().getState(), filterManager);
                }
                this.background.setBounds(new Bounds(null, null, null, null, 15, null));
                this.watermark.setBounds(new Bounds(null, null, null, null, 15, null));
                this.output.setBounds(new Bounds(null, null, null, null, 15, null));
                this.needsReinit = false;
            }

            this.width = width;
            this.height = height;
            // Without a GL handle, viewport and resize are deferred to onDrawFrame through
            // pendingViewport.
            if (gl != null) {
                GLES20.glViewport(0, 0, width, height);
                this.resize(width, height);
            } else {
                this.pendingViewport = true;
            }

            if (this.debug) {
                Log.d("qiaolin", "qiaolin renderer onSurfaceChanged end");
            }

        }
    }

    /**
     * Frame order matters. Pending operations are applied first. A single-layer export, if
     * requested, renders and reads its own framebuffer before the normal frame. Then the normal
     * frame is drawn and scissored, which also sets the export rectangle. Listeners are told about
     * the change. Finally, an all-layer export reads the pixels and the screen is repainted.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // A viewport change that arrived without a GL handle in onSurfaceChanged is applied here,
        // on the first frame that has a context.
        if (this.pendingViewport) {
            GLES20.glViewport(0, 0, this.width, this.height);
            this.resize(this.width, this.height);
            this.pendingViewport = false;
        }

        boolean isSendNotification = this.processPendingOps();
        // While disabled, nothing is composited. The queue is still drained, so operations are
        // applied but not reported.
        if (!this.enabled) {
            GLES20.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
            GLES20.glClear(17664);
        } else {
            if (this.exportOneLayer) {
                this.clearScreen();
                this.exportOneLayer(this.exportLayerIndex);
            }

            //清除屏幕
            this.clearScreen();
            this.drawAllLayers(0);
            // Besides clearing outside the background, this fills in the rectangle that
            // exportBitmap reads just below.
            this.applyBackgroundScissor();
            // glFinish makes sure the draw has completed before listeners run and before pixels
            // are read.
            GLES20.glFinish();
            if (this.exportListener != null) {
                this.exportListener.onLayersChanged(this.changedLayers);
            }

            this.changedLayers.clear();
            // onDone is only sent after onLayersChanged, and only on frames where an Add was
            // applied.
            if (isSendNotification && this.exportListener != null) {
                this.exportListener.onDone();
            }

            if (this.exportAllPending) {
                // exportBitmap reads the framebuffer that drawAllLayers(0) bound and then returns
                // to the default one. Redrawing with step 2 restores the on-screen image.
                this.exportBitmap();
                this.clearScreen();
                this.drawAllLayers(2);
                this.applyScissor(this.background.getMatrix().getBounds().getBounds(this.width, this.height));
                GLES20.glFinish();
            }
        }
    }

    /**
     * Operations are applied by processPendingOps on the next frames, in the order they were
     * queued. A null operation is skipped there.
     */
    public final void queueOperation(LayerTransform layerOperation) {
        this.pendingOps.add(layerOperation);
    }

    /**
     * Builds a layer from the operation's style, syncs every property, and inserts it at the given
     * index. An index outside 0..size-1 appends it, which puts it at the bottom of the common
     * layers. Nothing is added when there is no style or no filterManager. The operation is still
     * reported as changed.
     */
    public final void doAddLayer(LayerTransform layerOperation) {
        StyleLayer styleLayer = layerOperation.getProgram();
        int index = layerOperation.getIndex();
        if (this.debug) {
            Log.w("qiaolin", "qiaolin doAdding layer " + index);
        }

        if (styleLayer != null) {
            Layer layer = new Layer(null, 0, 3, null);
            if (this.filterManager == null) {
                return;
            }

            if (this.filterManager != null) {
                layer.initialize(styleLayer.getState(), filterManager);
            }

            // The layer is sized to the surface before the changes are applied, so content-size
            // changes resize it correctly.
            layer.resize(this.width, this.height);
            LayerBounds changes = new LayerBounds();
            changes.setContent(ChangeMasks.INSTANCE.create(true));
            changes.setFrame(ChangeMasks.INSTANCE.create(true));
            this.applyLayerChanges(layer, changes, styleLayer);
            if (index >= 0 && index < this.layers.size()) {
                this.layers.add(index, layer);
            } else {
                this.layers.add(layer);
            }
        }

    }

    /**
     * Releases the layer's GL resources before dropping it from the list. Invalid indices are
     * ignored, and only logged when debug is on.
     */
    public final void doRemoveLayer(LayerTransform layerOperation) {
        int index = layerOperation.getIndex();
        if (index >= 0 && index < this.layers.size()) {
            Layer layer = this.layers.get(index);
            layer.release();
            this.layers.remove(index);
        } else if (this.debug) {
            Log.e("qiaolin", "qiaolin doRemoving layerIndex " + index + " is illgal");
        }

    }

    /**
     * Routes a modify to the fixed layer named by the layer type. Only Common uses the index, and
     * only when it is within the list. Operations without a style are ignored.
     */
    public final void doModifyLayer(LayerTransform layerOperation) {
        StyleLayer styleLayer = layerOperation.getProgram();
        if (styleLayer != null) {
            LayerBounds bounds = layerOperation.getBounds();
            LayerType layerType = layerOperation.getType2();
            switch (layerType) {
                case Magnifier:
                    if (this.debug) {
                        Log.w("qiaolin", "qiaolin doModifying layer tpye is Magnifier");
                    }

                    this.applyMagnifierChanges(this.magnifier, bounds, styleLayer);
                    break;

                case Watermark:
                    if (this.debug) {
                        Log.w("qiaolin", "qiaolin doModifying layer tpye is Watermark");
                    }

                    this.applyLayerChanges(this.watermark, bounds, styleLayer);
                    break;

                case Background:
                    if (this.debug) {
                        Log.w("qiaolin", "qiaolin doModifying layer tpye is Background");
                    }

                    // The background is always synced with fill off. The fill flag is forced on in
                    // the change set and the style's fill is forced off, whatever the caller sent.
                    bounds.getContent().getFill().setEnabledChanged(true);
                    styleLayer.getState().getContent().getFill().setEnabled(false);
                    this.applyLayerChanges(this.background, bounds, styleLayer);
                    // For the background, hidden also toggles enabled, and not only the hidden
                    // flag.
                    if (bounds.getContent().getDisplay().isHiddenChanged()) {
                        this.background.setEnabled(!styleLayer.getState().getContent().getDisplay().isHidden());
                    }

                    break;

                case Common:
                    int index = layerOperation.getIndex();
                    if (index >= 0 && index < this.layers.size()) {
                        if (this.debug) {
                            Log.w("qiaolin", "qiaolin doModifying layer tpye is Common " + index);
                        }

                        Layer layer = this.layers.get(index);
                        this.applyLayerChanges(layer, bounds, styleLayer);
                    } else if (this.debug) {
                        Log.e("qiaolin", "qiaolin doModifying  layerIndex " + index + " is illgal");
                    }
                    break;

                case None:
                    if (this.debug) {
                        Log.w("qiaolin", "qiaolin doModifying layer tpye is none, do noting");
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Swaps two common layers, which swaps their stacking order. Both indices must be valid, or
     * nothing happens. Equal indices leave the list unchanged.
     */
    public final void doSwitchLayers(LayerTransform layerOperation) {
        int first = layerOperation.getIndex();
        int second = layerOperation.getTarget();
        if (first >= 0 && first < this.layers.size() && second >= 0 && second < this.layers.size()) {
            if (this.debug) {
                Log.w("qiaolin", "qiaolin switch i0=" + first + ", i1=" + second);
            }

            Layer i0 = this.layers.get(first);
            this.layers.set(first, this.layers.get(second));
            this.layers.set(second, i0);
        } else if (this.debug) {
            Log.e("qiaolin", "qiaolin doSwitching Indices " + first + " or " + second + " is illgal");
        }

    }

    /**
     * Releases and removes only the common layers. Background, magnifier, watermark and output
     * stay.
     */
    public final void removeAllCommonLayers() {
        if (this.debug) {
            Log.w("qiaolin", "qiaolin doRemovingAllCommon");
        }

        Iterator<Layer> iterator = this.layers.iterator();

        while (iterator.hasNext()) {
            Layer it = iterator.next();
            it.release();
        }

        this.layers.clear();
    }

    /**
     * Renders one layer alone into an offscreen framebuffer and hands the cropped pixels to
     * bitmapCallback. layerIndex -1 selects the background. Any other value must be a valid
     * position in layers, or get throws. The layer is a temporary copy built from the source's
     * config, with fill turned off, and it is released at the end.
     */
    public final void exportOneLayer(int layerIndex) {
        StyleLayer outputState = new StyleLayer(null, 0, null, 7, null);
        if (-1 == layerIndex) {
            outputState.setName(this.background.getName());
            outputState.setId(this.background.getId());
            outputState.setState(this.background.getConfig().getState());
            // Fill is turned off on the shared config state before the copy is initialized.
            // Because that state object is reused, the flag is written into the source layer's
            // config too.
            outputState.getState().getContent().getFill().setEnabled(false);
        } else {
            outputState.setName(this.layers.get(layerIndex).getName());
            outputState.setId(this.layers.get(layerIndex).getId());
            outputState.setState(this.layers.get(layerIndex).getConfig().getState());
            outputState.getState().getContent().getFill().setEnabled(false);
        }
        // This copy is drawn with no input texture, so only this layer's own content is captured.
        final Layer layer = new Layer(null, 0, 3, null);
        if (this.filterManager != null) {
            layer.initialize(outputState.getState(), this.filterManager);
        }
        layer.resize(this.width, this.height);
        int[] texture;
        LayerBounds changes = new LayerBounds();
        changes.setContent(ChangeMasks.INSTANCE.create(true));
        changes.setFrame(ChangeMasks.INSTANCE.create(true));
        this.applyLayerChanges(layer, changes, outputState);
        if (this.debug) {
            Log.e("qiaolin", "qiaolin renderOneLayer " + layer.describe(true, true));
        }
        LayerDrawer.drawLayer(layer, new int[]{-1}, 0, 0, 6, null);
        texture = new int[]{layer.getOutputTexture()};
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        LayerDrawer.drawLayer(this.output, texture, 0, 0, 6, null);
        if (this.framebuffers.isEmpty()) {
            this.framebuffers.add(new FramebufferTarget());
            this.framebuffers.add(new FramebufferTarget());
        }
        int targetIndex = this.exportWithoutWatermark ? 1 : 0;
        this.framebuffers.set(targetIndex, new FramebufferTarget());
        this.framebuffers.get(targetIndex).allocate(this.width, this.height);
        this.output.setTextures(texture, this.framebuffers.get(targetIndex).getId(), this.framebuffers.get(targetIndex).getTexture());
        GLES20.glBindFramebuffer(36160, this.framebuffers.get(targetIndex).getId());
        Bounds boxBounds = layer.getMatrix().getBounds().getBounds(this.width, this.height);
        // The layer may be rotated or skewed, so its four corners are reduced to an axis-aligned
        // box. applyScissor only reads axis-aligned corners. For example, corners at x = 10, 40,
        // 25, 55 give left = 10 and right = 55.
        float left = Math.min(Math.min(boxBounds.getTopLeft().getX(), boxBounds.getBottomLeft().getX()), Math.min(boxBounds.getTopRight().getX(), boxBounds.getBottomRight().getX()));
        float right = Math.max(Math.max(boxBounds.getTopLeft().getX(), boxBounds.getBottomLeft().getX()), Math.max(boxBounds.getTopRight().getX(), boxBounds.getBottomRight().getX()));
        float bottom = Math.min(Math.min(boxBounds.getTopLeft().getY(), boxBounds.getBottomLeft().getY()), Math.min(boxBounds.getTopRight().getY(), boxBounds.getBottomRight().getY()));
        float top = Math.max(Math.max(boxBounds.getTopLeft().getY(), boxBounds.getBottomLeft().getY()), Math.max(boxBounds.getTopRight().getY(), boxBounds.getBottomRight().getY()));
        Bounds bounds = new Bounds(new Vector2(left, bottom), new Vector2(right, bottom), new Vector2(left, top), new Vector2(right, top));
        this.applyScissor(bounds);
        GLES20.glFinish();
        // The buffer has one int per RGBA pixel. 6408 and 5121 are GL_RGBA and GL_UNSIGNED_BYTE,
        // so each pixel is four bytes.
        IntBuffer exportBuffer = IntBuffer.allocate(this.exportWidth * this.exportHeight);
        GLES20.glReadPixels(this.exportX, this.scissorBottom, this.exportWidth, this.exportHeight, 6408, 5121, exportBuffer);
        // Binds framebuffer 0 again so that the normal frame drawn next goes to the screen.
        GLES20.glBindFramebuffer(36160, 0);
        int bufferIndex = this.exportWithoutWatermark ? 1 : 0;
        this.framebuffers.get(bufferIndex).release();
        int[] pixelsPint = exportBuffer.array();
        // 将像素y轴反转
        for (int y = 0; y < exportHeight; y++) {
            for (int x = 0; x < exportWidth; x++) {
                if (y + 1 <= exportHeight / 2) {
                    int tmp = pixelsPint[y * exportWidth + x];
                    int oppositeY = exportHeight - y - 1;
                    pixelsPint[y * exportWidth + x] = pixelsPint[oppositeY * exportWidth + x];
                    pixelsPint[oppositeY * exportWidth + x] = tmp;
                }
            }
        }

        Bitmap exportBmp = Bitmap.createBitmap(this.exportWidth, this.exportHeight, Bitmap.Config.ARGB_8888);
        exportBmp.copyPixelsFromBuffer(IntBuffer.wrap(pixelsPint));
        layer.release();
        // -9 marks "no single-layer export pending". It is the same value the field starts with.
        this.exportOneLayer = false;
        this.exportLayerIndex = -9;
        if (this.bitmapCallback != null) {
            this.bitmapCallback.onBitmap(exportBmp);
        }
        if (this.debug) {
            Log.e("qiaolin", "qiaolin export one layer bitmap finished");
        }

    }


    /**
     * Reads the rectangle that applyScissor stored from the export framebuffer that drawAllLayers
     * bound. It releases that framebuffer, flips the rows, clears both export flags, and passes
     * the Bitmap to bitmapCallback on the GL thread. It must run after drawAllLayers(0) and
     * applyScissor in the same frame.
     */
    public final void exportBitmap() {
        IntBuffer exportBuffer = IntBuffer.allocate(this.exportWidth * this.exportHeight);
        GLES20.glReadPixels(this.exportX, this.scissorBottom, this.exportWidth, this.exportHeight, 6408, 5121, exportBuffer);
        GLES20.glBindFramebuffer(36160, 0);
        int bufferIndex = this.exportWithoutWatermark ? 1 : 0;
        this.framebuffers.get(bufferIndex).release();
        int[] pixelsPint = exportBuffer.array();
        // 将像素y轴反转
        for (int y = 0; y < exportHeight; y++) {
            for (int x = 0; x < exportWidth; x++) {
                if (y + 1 <= exportHeight / 2) {
                    int tmp = pixelsPint[y * exportWidth + x];
                    int oppositeY = exportHeight - y - 1;
                    pixelsPint[y * exportWidth + x] = pixelsPint[oppositeY * exportWidth + x];
                    pixelsPint[oppositeY * exportWidth + x] = tmp;
                }
            }
        }

        Bitmap exportBmp = Bitmap.createBitmap(this.exportWidth, this.exportHeight, Bitmap.Config.ARGB_8888);
        exportBmp.copyPixelsFromBuffer(IntBuffer.wrap(pixelsPint));
        // Clearing the flags here means a single request produces exactly one bitmap.
        this.exportAllPending = false;
        this.exportWithoutWatermark = false;
        if (this.bitmapCallback != null) {
            this.bitmapCallback.onBitmap(exportBmp);
        }

        if (this.debug) {
            Log.e("qiaolin", "qiaolin export bitmap finished");
        }

    }

    /**
     * Copies each property that dstLayerBounds marks as changed from the style state into the
     * layer's config, then pushes it into the layer. Unmarked properties are left alone. Marking
     * everything, as doAddLayer and exportOneLayer do, fully syncs a new layer.
     */
    public final void applyLayerChanges(Layer layer, LayerBounds dstLayerBounds, StyleLayer styleLayer) {
        if (dstLayerBounds.getContent().getSize().isWidthChanged()) {
            layer.getConfig().getContent().getSize().setWidth(styleLayer.getState().getContent().getSize().getWidth());
            layer.setContentWidth(layer.getConfig().getContent().getSize().getWidth());
            // A content size change resizes the layer at its current surface size, so that it
            // rebuilds for the new content size.
            layer.resize(layer.getWidth(), layer.getHeight());
        }

        if (dstLayerBounds.getContent().getSize().isHeightChanged()) {
            layer.getConfig().getContent().getSize().setHeight(styleLayer.getState().getContent().getSize().getHeight());
            layer.setContentHeight(layer.getConfig().getContent().getSize().getHeight());
            layer.resize(layer.getWidth(), layer.getHeight());
        }

        if (dstLayerBounds.getContent().getDisplay().isHiddenChanged()) {
            layer.getConfig().getContent().getDisplay().setHidden(styleLayer.getState().getContent().getDisplay().isHidden());
            layer.setHidden(layer.getConfig().getContent().getDisplay().isHidden());
        }

        if (dstLayerBounds.getContent().getDisplay().isBoundsChanged()) {
            layer.getConfig().getContent().getDisplay().setBounds(styleLayer.getState().getContent().getDisplay().getBounds());
            layer.setBounds(layer.getConfig().getContent().getDisplay().getBounds());
        }

        if (dstLayerBounds.getContent().getDisplay().isAnchorChanged()) {
            layer.getConfig().getContent().getDisplay().setAnchor(styleLayer.getState().getContent().getDisplay().getAnchor());
            layer.setAnchor(layer.getConfig().getContent().getDisplay().getAnchor());
        }

        if (dstLayerBounds.getContent().getDisplay().isScaleModeChanged()) {
            layer.getConfig().getContent().getDisplay().setScaleMode(styleLayer.getState().getContent().getDisplay().getScaleMode());
            layer.setScaleMode(layer.getConfig().getContent().getDisplay().getScaleMode());
        }

        if (dstLayerBounds.getContent().getOffset().isXChanged()) {
            layer.getConfig().getContent().getOffset().setX(styleLayer.getState().getContent().getOffset().getX());
            layer.setOffsetX(layer.getConfig().getContent().getOffset().getX());
        }

        if (dstLayerBounds.getContent().getOffset().isYChanged()) {
            layer.getConfig().getContent().getOffset().setY(styleLayer.getState().getContent().getOffset().getY());
            layer.setOffsetY(layer.getConfig().getContent().getOffset().getY());
        }

        if (dstLayerBounds.getContent().getShadow().isColorChanged()) {
            layer.getConfig().getContent().getShadow().setColor(styleLayer.getState().getContent().getShadow().getColor());
            layer.setShadowColor(layer.getConfig().getContent().getShadow().getColor());
        }

        if (dstLayerBounds.getContent().getShadow().isRadiusChanged()) {
            layer.getConfig().getContent().getShadow().setRadius(styleLayer.getState().getContent().getShadow().getRadius());
            layer.setShadowRadius(layer.getConfig().getContent().getShadow().getRadius());
        }

        if (dstLayerBounds.getContent().getShadow().isDistanceChanged()) {
            layer.getConfig().getContent().getShadow().setDistance(styleLayer.getState().getContent().getShadow().getDistance());
            layer.setShadowDistance(layer.getConfig().getContent().getShadow().getDistance());
        }

        if (dstLayerBounds.getContent().getRotation().isXChanged()) {
            layer.getConfig().getContent().getRotation().setX(styleLayer.getState().getContent().getRotation().getX());
            layer.setRotationX(layer.getConfig().getContent().getRotation().getX());
        }

        if (dstLayerBounds.getContent().getRotation().isYChanged()) {
            layer.getConfig().getContent().getRotation().setY(styleLayer.getState().getContent().getRotation().getY());
            layer.setRotationY(layer.getConfig().getContent().getRotation().getY());
        }

        if (dstLayerBounds.getContent().getRotation().isZChanged()) {
            layer.getConfig().getContent().getRotation().setZ(styleLayer.getState().getContent().getRotation().getZ());
            layer.setRotationZ(layer.getConfig().getContent().getRotation().getZ());
        }

        if (dstLayerBounds.getContent().getAdjustments().isBrightnessChanged()) {
            layer.getConfig().getContent().getAdjustments().setBrightness(styleLayer.getState().getContent().getAdjustments().getBrightness());
            layer.setBrightness(layer.getConfig().getContent().getAdjustments().getBrightness());
        }

        if (dstLayerBounds.getContent().getAdjustments().isContrastChanged()) {
            layer.getConfig().getContent().getAdjustments().setContrast(styleLayer.getState().getContent().getAdjustments().getContrast());
            layer.setContrast(layer.getConfig().getContent().getAdjustments().getContrast());
        }

        if (dstLayerBounds.getContent().getAdjustments().isSaturationChanged()) {
            layer.getConfig().getContent().getAdjustments().setSaturation(styleLayer.getState().getContent().getAdjustments().getSaturation());
            layer.setSaturation(layer.getConfig().getContent().getAdjustments().getSaturation());
        }

        if (dstLayerBounds.getContent().getAdjustments().isExposureChanged()) {
            layer.getConfig().getContent().getAdjustments().setExposure(styleLayer.getState().getContent().getAdjustments().getExposure());
            layer.setExposure(layer.getConfig().getContent().getAdjustments().getExposure());
        }

        if (dstLayerBounds.getContent().getAdjustments().isHueChanged()) {
            layer.getConfig().getContent().getAdjustments().setHue(styleLayer.getState().getContent().getAdjustments().getHue());
            layer.setHue(layer.getConfig().getContent().getAdjustments().getHue());
        }

        // Tint has no flag of its own here. It is copied whenever temperature is marked.
        if (dstLayerBounds.getContent().getAdjustments().isTemperatureChanged()) {
            layer.getConfig().getContent().getAdjustments().setTemperature(styleLayer.getState().getContent().getAdjustments().getTemperature());
            layer.setTemperature(layer.getConfig().getContent().getAdjustments().getTemperature());
            layer.getConfig().getContent().getAdjustments().setTint(styleLayer.getState().getContent().getAdjustments().getTint());
            layer.setTint(layer.getConfig().getContent().getAdjustments().getTint());
        }

        if (dstLayerBounds.getContent().getAdjustments().isSharpnessChanged()) {
            layer.getConfig().getContent().getAdjustments().setSharpness(styleLayer.getState().getContent().getAdjustments().getSharpness());
            layer.setSharpness(layer.getConfig().getContent().getAdjustments().getSharpness());
        }

        if (dstLayerBounds.getContent().getAdjustments().isVignetteChanged()) {
            layer.getConfig().getContent().getAdjustments().setVignette(styleLayer.getState().getContent().getAdjustments().getVignette());
            layer.setVignette(layer.getConfig().getContent().getAdjustments().getVignette());
        }

        if (dstLayerBounds.getContent().getAdjustments().isHighlightsChanged()) {
            layer.getConfig().getContent().getAdjustments().setHighlights(styleLayer.getState().getContent().getAdjustments().getHighlights());
            layer.setHighlights(layer.getConfig().getContent().getAdjustments().getHighlights());
        }

        if (dstLayerBounds.getContent().getEffects().getScale().isXChanged()) {
            layer.getConfig().getContent().getEffects().getScale().setX(styleLayer.getState().getContent().getEffects().getScale().getX());
            layer.setScaleX(layer.getConfig().getContent().getEffects().getScale().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getScale().isYChanged()) {
            layer.getConfig().getContent().getEffects().getScale().setY(styleLayer.getState().getContent().getEffects().getScale().getY());
            layer.setScaleY(layer.getConfig().getContent().getEffects().getScale().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getTranslate().isXChanged()) {
            layer.getConfig().getContent().getEffects().getTranslate().setX(styleLayer.getState().getContent().getEffects().getTranslate().getX());
            layer.setTranslateX(layer.getConfig().getContent().getEffects().getTranslate().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getTranslate().isYChanged()) {
            layer.getConfig().getContent().getEffects().getTranslate().setY(styleLayer.getState().getContent().getEffects().getTranslate().getY());
            layer.setTranslateY(layer.getConfig().getContent().getEffects().getTranslate().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getPivot().isXChanged()) {
            layer.getConfig().getContent().getEffects().getPivot().setX(styleLayer.getState().getContent().getEffects().getPivot().getX());
            layer.setPivotX(layer.getConfig().getContent().getEffects().getPivot().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getPivot().isYChanged()) {
            layer.getConfig().getContent().getEffects().getPivot().setY(styleLayer.getState().getContent().getEffects().getPivot().getY());
            layer.setPivotY(layer.getConfig().getContent().getEffects().getPivot().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getTilt().isXChanged()) {
            layer.getConfig().getContent().getEffects().getTilt().setX(styleLayer.getState().getContent().getEffects().getTilt().getX());
            layer.setTiltX(layer.getConfig().getContent().getEffects().getTilt().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getTilt().isYChanged()) {
            layer.getConfig().getContent().getEffects().getTilt().setY(styleLayer.getState().getContent().getEffects().getTilt().getY());
            layer.setTiltY(layer.getConfig().getContent().getEffects().getTilt().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getTilt().isZChanged()) {
            layer.getConfig().getContent().getEffects().getTilt().setZ(styleLayer.getState().getContent().getEffects().getTilt().getZ());
            layer.setTiltZ(layer.getConfig().getContent().getEffects().getTilt().getZ());
        }

        if (dstLayerBounds.getContent().getEffects().getSkew().isXChanged()) {
            layer.getConfig().getContent().getEffects().getSkew().setX(styleLayer.getState().getContent().getEffects().getSkew().getX());
            layer.setSkewX(layer.getConfig().getContent().getEffects().getSkew().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getSkew().isYChanged()) {
            layer.getConfig().getContent().getEffects().getSkew().setY(styleLayer.getState().getContent().getEffects().getSkew().getY());
            layer.setSkewY(layer.getConfig().getContent().getEffects().getSkew().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getFlip().isXChanged()) {
            layer.getConfig().getContent().getEffects().getFlip().setX(styleLayer.getState().getContent().getEffects().getFlip().getX());
            layer.setFlipX(layer.getConfig().getContent().getEffects().getFlip().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getFlip().isYChanged()) {
            layer.getConfig().getContent().getEffects().getFlip().setY(styleLayer.getState().getContent().getEffects().getFlip().getY());
            layer.setFlipY(layer.getConfig().getContent().getEffects().getFlip().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getCropStart().isXChanged()) {
            layer.getConfig().getContent().getEffects().getCropStart().setX(styleLayer.getState().getContent().getEffects().getCropStart().getX());
            layer.setCropStartX(layer.getConfig().getContent().getEffects().getCropStart().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getCropStart().isYChanged()) {
            layer.getConfig().getContent().getEffects().getCropStart().setY(styleLayer.getState().getContent().getEffects().getCropStart().getY());
            layer.setCropStartY(layer.getConfig().getContent().getEffects().getCropStart().getY());
        }

        if (dstLayerBounds.getContent().getEffects().getCropEnd().isXChanged()) {
            layer.getConfig().getContent().getEffects().getCropEnd().setX(styleLayer.getState().getContent().getEffects().getCropEnd().getX());
            layer.setCropEndX(layer.getConfig().getContent().getEffects().getCropEnd().getX());
        }

        if (dstLayerBounds.getContent().getEffects().getCropEnd().isYChanged()) {
            layer.getConfig().getContent().getEffects().getCropEnd().setY(styleLayer.getState().getContent().getEffects().getCropEnd().getY());
            layer.setCropEndY(layer.getConfig().getContent().getEffects().getCropEnd().getY());
        }

        if (dstLayerBounds.getContent().getMagnifier().isZoomChanged()) {
            layer.getConfig().getContent().getMagnifier().setZoom(styleLayer.getState().getContent().getMagnifier().getZoom());
            layer.setMagnifierZoom(layer.getConfig().getContent().getMagnifier().getZoom());
        }

        if (dstLayerBounds.getContent().getMagnifier().isRadiusChanged()) {
            layer.getConfig().getContent().getMagnifier().setRadius(styleLayer.getState().getContent().getMagnifier().getRadius());
            layer.setMagnifierRadius(layer.getConfig().getContent().getMagnifier().getRadius());
        }

        if (dstLayerBounds.getContent().getFill().isEnabledChanged()) {
            layer.getConfig().getContent().getFill().setEnabled(styleLayer.getState().getContent().getFill().isEnabled());
            layer.setFillEnabled(layer.getConfig().getContent().getFill().isEnabled());
        }

        if (dstLayerBounds.getContent().getFill().isColorChanged()) {
            layer.getConfig().getContent().getFill().setColor(styleLayer.getState().getContent().getFill().getColor());
            layer.setFillColor(layer.getConfig().getContent().getFill().getColor());
        }

        if (dstLayerBounds.getContent().getFill().isImageChanged()) {
            layer.getConfig().getContent().getFill().setImage(styleLayer.getState().getContent().getFill().getImage());
            layer.setFillImage(layer.getConfig().getContent().getFill().getImage());
        }

        if (dstLayerBounds.getFrame().getDisplay().isHiddenChanged()) {
            layer.getConfig().getFrame().getDisplay().setHidden(styleLayer.getState().getFrame().getDisplay().isHidden());
            layer.setFrameHidden(layer.getConfig().getFrame().getDisplay().isHidden());
        }

        if (dstLayerBounds.getFrame().getDisplay().isBoundsChanged()) {
            layer.getConfig().getFrame().getDisplay().setBounds(styleLayer.getState().getFrame().getDisplay().getBounds());
            layer.setFrameBounds(layer.getConfig().getFrame().getDisplay().getBounds());
        }

        if (dstLayerBounds.getFrame().getDisplay().isAnchorChanged()) {
            layer.getConfig().getFrame().getDisplay().setAnchor(styleLayer.getState().getFrame().getDisplay().getAnchor());
            layer.setFrameAnchor(layer.getConfig().getFrame().getDisplay().getAnchor());
        }

        if (dstLayerBounds.getFrame().isOpacityChanged()) {
            layer.getConfig().getFrame().setOpacity(styleLayer.getState().getFrame().getOpacity());
            layer.setFrameOpacity(layer.getConfig().getFrame().getOpacity());
        }

        if (dstLayerBounds.getFrame().getOffset().isXChanged()) {
            layer.getConfig().getFrame().getOffset().setX(styleLayer.getState().getFrame().getOffset().getX());
            layer.setFrameOffsetX(layer.getConfig().getFrame().getOffset().getX());
        }

        if (dstLayerBounds.getFrame().getOffset().isYChanged()) {
            layer.getConfig().getFrame().getOffset().setY(styleLayer.getState().getFrame().getOffset().getY());
            layer.setFrameOffsetY(layer.getConfig().getFrame().getOffset().getY());
        }

        if (dstLayerBounds.getFrame().getShadow().isColorChanged()) {
            layer.getConfig().getFrame().getShadow().setColor(styleLayer.getState().getFrame().getShadow().getColor());
            layer.setFrameShadowColor(layer.getConfig().getFrame().getShadow().getColor());
        }

        if (dstLayerBounds.getFrame().getShadow().isRadiusChanged()) {
            layer.getConfig().getFrame().getShadow().setRadius(styleLayer.getState().getFrame().getShadow().getRadius());
            layer.setFrameShadowRadius(layer.getConfig().getFrame().getShadow().getRadius());
        }

        if (dstLayerBounds.getFrame().getShadow().isDistanceChanged()) {
            layer.getConfig().getFrame().getShadow().setDistance(styleLayer.getState().getFrame().getShadow().getDistance());
            layer.setFrameShadowDistance(layer.getConfig().getFrame().getShadow().getDistance());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isBrightnessChanged()) {
            layer.getConfig().getFrame().getAdjustments().setBrightness(styleLayer.getState().getFrame().getAdjustments().getBrightness());
            layer.setFrameBrightness(layer.getConfig().getFrame().getAdjustments().getBrightness());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isContrastChanged()) {
            layer.getConfig().getFrame().getAdjustments().setContrast(styleLayer.getState().getFrame().getAdjustments().getContrast());
            layer.setFrameContrast(layer.getConfig().getFrame().getAdjustments().getContrast());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isSaturationChanged()) {
            layer.getConfig().getFrame().getAdjustments().setSaturation(styleLayer.getState().getFrame().getAdjustments().getSaturation());
            layer.setFrameSaturation(layer.getConfig().getFrame().getAdjustments().getSaturation());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isExposureChanged()) {
            layer.getConfig().getFrame().getAdjustments().setExposure(styleLayer.getState().getFrame().getAdjustments().getExposure());
            layer.setFrameExposure(layer.getConfig().getFrame().getAdjustments().getExposure());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isHueChanged()) {
            layer.getConfig().getFrame().getAdjustments().setHue(styleLayer.getState().getFrame().getAdjustments().getHue());
            layer.setFrameHue(layer.getConfig().getFrame().getAdjustments().getHue());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isTemperatureChanged()) {
            layer.getConfig().getFrame().getAdjustments().setTemperature(styleLayer.getState().getFrame().getAdjustments().getTemperature());
            layer.setFrameTemperature(layer.getConfig().getFrame().getAdjustments().getTemperature());
            layer.getConfig().getFrame().getAdjustments().setTint(styleLayer.getState().getFrame().getAdjustments().getTint());
            layer.setFrameTint(layer.getConfig().getFrame().getAdjustments().getTint());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isSharpnessChanged()) {
            layer.getConfig().getFrame().getAdjustments().setSharpness(styleLayer.getState().getFrame().getAdjustments().getSharpness());
            layer.setFrameSharpness(layer.getConfig().getFrame().getAdjustments().getSharpness());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isVignetteChanged()) {
            layer.getConfig().getFrame().getAdjustments().setVignette(styleLayer.getState().getFrame().getAdjustments().getVignette());
            layer.setFrameVignette(layer.getConfig().getFrame().getAdjustments().getVignette());
        }

        if (dstLayerBounds.getFrame().getAdjustments().isHighlightsChanged()) {
            layer.getConfig().getFrame().getAdjustments().setHighlights(styleLayer.getState().getFrame().getAdjustments().getHighlights());
            layer.setFrameHighlights(layer.getConfig().getFrame().getAdjustments().getHighlights());
        }

        if (dstLayerBounds.getFrame().getEffects().getScale().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getScale().setX(styleLayer.getState().getFrame().getEffects().getScale().getX());
            layer.setFrameScaleX(layer.getConfig().getFrame().getEffects().getScale().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getScale().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getScale().setY(styleLayer.getState().getFrame().getEffects().getScale().getY());
            layer.setFrameScaleY(layer.getConfig().getFrame().getEffects().getScale().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getTranslate().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getTranslate().setX(styleLayer.getState().getFrame().getEffects().getTranslate().getX());
            layer.setFrameTranslateX(layer.getConfig().getFrame().getEffects().getTranslate().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getTranslate().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getTranslate().setY(styleLayer.getState().getFrame().getEffects().getTranslate().getY());
            layer.setFrameTranslateY(layer.getConfig().getFrame().getEffects().getTranslate().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getPivot().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getPivot().setX(styleLayer.getState().getFrame().getEffects().getPivot().getX());
            layer.setFramePivotX(layer.getConfig().getFrame().getEffects().getPivot().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getPivot().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getPivot().setY(styleLayer.getState().getFrame().getEffects().getPivot().getY());
            layer.setFramePivotY(layer.getConfig().getFrame().getEffects().getPivot().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getTilt().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getTilt().setX(styleLayer.getState().getFrame().getEffects().getTilt().getX());
            layer.setFrameTiltX(layer.getConfig().getFrame().getEffects().getTilt().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getTilt().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getTilt().setY(styleLayer.getState().getFrame().getEffects().getTilt().getY());
            layer.setFrameTiltY(layer.getConfig().getFrame().getEffects().getTilt().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getTilt().isZChanged()) {
            layer.getConfig().getFrame().getEffects().getTilt().setZ(styleLayer.getState().getFrame().getEffects().getTilt().getZ());
            layer.setFrameTiltZ(layer.getConfig().getFrame().getEffects().getTilt().getZ());
        }

        if (dstLayerBounds.getFrame().getEffects().getSkew().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getSkew().setX(styleLayer.getState().getFrame().getEffects().getSkew().getX());
            layer.setFrameSkewX(layer.getConfig().getFrame().getEffects().getSkew().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getSkew().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getSkew().setY(styleLayer.getState().getFrame().getEffects().getSkew().getY());
            layer.setFrameSkewY(layer.getConfig().getFrame().getEffects().getSkew().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getFlip().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getFlip().setX(styleLayer.getState().getFrame().getEffects().getFlip().getX());
            layer.setFrameFlipX(layer.getConfig().getFrame().getEffects().getFlip().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getFlip().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getFlip().setY(styleLayer.getState().getFrame().getEffects().getFlip().getY());
            layer.setFrameFlipY(layer.getConfig().getFrame().getEffects().getFlip().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getCropStart().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getCropStart().setX(styleLayer.getState().getFrame().getEffects().getCropStart().getX());
            layer.setFrameCropStartX(layer.getConfig().getFrame().getEffects().getCropStart().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getCropStart().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getCropStart().setY(styleLayer.getState().getFrame().getEffects().getCropStart().getY());
            layer.setFrameCropStartY(layer.getConfig().getFrame().getEffects().getCropStart().getY());
        }

        if (dstLayerBounds.getFrame().getEffects().getCropEnd().isXChanged()) {
            layer.getConfig().getFrame().getEffects().getCropEnd().setX(styleLayer.getState().getFrame().getEffects().getCropEnd().getX());
            layer.setFrameCropEndX(layer.getConfig().getFrame().getEffects().getCropEnd().getX());
        }

        if (dstLayerBounds.getFrame().getEffects().getCropEnd().isYChanged()) {
            layer.getConfig().getFrame().getEffects().getCropEnd().setY(styleLayer.getState().getFrame().getEffects().getCropEnd().getY());
            layer.setFrameCropEndY(layer.getConfig().getFrame().getEffects().getCropEnd().getY());
        }

        if (dstLayerBounds.getFrame().getFill().isEnabledChanged()) {
            layer.getConfig().getFrame().getFill().setEnabled(styleLayer.getState().getFrame().getFill().isEnabled());
            layer.setFrameFillEnabled(layer.getConfig().getFrame().getFill().isEnabled());
        }

        if (dstLayerBounds.getFrame().getFill().isColorChanged()) {
            layer.getConfig().getFrame().getFill().setColor(styleLayer.getState().getFrame().getFill().getColor());
            layer.setFrameFillColor(layer.getConfig().getFrame().getFill().getColor());
        }

        if (dstLayerBounds.getFrame().getFill().isImageChanged()) {
            layer.getConfig().getFrame().getFill().setImage(styleLayer.getState().getFrame().getFill().getImage());
            layer.setFrameFillImage(layer.getConfig().getFrame().getFill().getImage());
        }

    }

    /**
     * The magnifier only takes its magnifier and fill settings, written into its config.
     * RenderNode.refresh then applies them. Unlike applyLayerChanges, it has no separate setters.
     */
    public final void applyMagnifierChanges(LayerPlaceholder layer, LayerBounds dstLayerBounds, StyleLayer styleLayer) {
        if (dstLayerBounds.getContent().getMagnifier().isZoomChanged()) {
            layer.getConfig().getContent().getMagnifier().setZoom(styleLayer.getState().getContent().getMagnifier().getZoom());
        }

        if (dstLayerBounds.getContent().getMagnifier().getSource().isColorChanged()) {
            layer.getConfig().getContent().getMagnifier().getSource().setColor(styleLayer.getState().getContent().getMagnifier().getSource().getColor());
        }

        if (dstLayerBounds.getContent().getMagnifier().getSource().isPositionChanged()) {
            layer.getConfig().getContent().getMagnifier().getSource().setX(styleLayer.getState().getContent().getMagnifier().getSource().getX());
            layer.getConfig().getContent().getMagnifier().getSource().setY(styleLayer.getState().getContent().getMagnifier().getSource().getY());
        }

        if (dstLayerBounds.getContent().getMagnifier().getSource().isSizeChanged()) {
            layer.getConfig().getContent().getMagnifier().getSource().setWidth(styleLayer.getState().getContent().getMagnifier().getSource().getWidth());
            layer.getConfig().getContent().getMagnifier().getSource().setHeight(styleLayer.getState().getContent().getMagnifier().getSource().getHeight());
        }

        if (dstLayerBounds.getContent().getMagnifier().getTarget().isColorChanged()) {
            layer.getConfig().getContent().getMagnifier().getTarget().setColor(styleLayer.getState().getContent().getMagnifier().getTarget().getColor());
        }

        if (dstLayerBounds.getContent().getMagnifier().getTarget().isPositionChanged()) {
            layer.getConfig().getContent().getMagnifier().getTarget().setX(styleLayer.getState().getContent().getMagnifier().getTarget().getX());
            layer.getConfig().getContent().getMagnifier().getTarget().setY(styleLayer.getState().getContent().getMagnifier().getTarget().getY());
        }

        if (dstLayerBounds.getContent().getMagnifier().getTarget().isSizeChanged()) {
            layer.getConfig().getContent().getMagnifier().getTarget().setWidth(styleLayer.getState().getContent().getMagnifier().getTarget().getWidth());
            layer.getConfig().getContent().getMagnifier().getTarget().setHeight(styleLayer.getState().getContent().getMagnifier().getTarget().getHeight());
        }

        if (dstLayerBounds.getContent().getMagnifier().getTarget().isBorderChanged()) {
            layer.getConfig().getContent().getMagnifier().getTarget().setBorderColor(styleLayer.getState().getContent().getMagnifier().getTarget().getBorderColor());
            layer.getConfig().getContent().getMagnifier().getTarget().setBorderWidth(styleLayer.getState().getContent().getMagnifier().getTarget().getBorderWidth());
        }

        if (dstLayerBounds.getContent().getFill().isEnabledChanged()) {
            layer.getConfig().getContent().getFill().setEnabled(styleLayer.getState().getContent().getFill().isEnabled());
        }

        if (dstLayerBounds.getContent().getFill().isColorChanged()) {
            layer.getConfig().getContent().getFill().setColor(styleLayer.getState().getContent().getFill().getColor());
        }

        if (dstLayerBounds.getContent().getFill().isImageChanged()) {
            layer.getConfig().getContent().getFill().setImage(styleLayer.getState().getContent().getFill().getImage());
        }

        RenderNode.refresh(layer, 0.0F, 1, null);
    }


    /**
     * Clears the four strips outside boxBounds, and stores the rectangle inside them in exportX,
     * exportWidth, scissorBottom and exportHeight for the next glReadPixels. Box coordinates are
     * top-down, while GL scissor and read coordinates are bottom-up, so the Y values are flipped
     * with height minus y. The inside edges round inward: ceil on the left and top, floor on the
     * right and bottom. For example, take a 1080x1920 surface with a box from (100.2, 300.3) to
     * (980.7, 1500.4). Then exportX is 101, the right edge is 980 and exportWidth is 879.
     * scissorBottom is 1920 - 1500 = 420, the top edge is 1920 - 301 = 1619, and exportHeight is
     * 1199.
     */
    public final void applyScissor(Bounds boxBounds) {
        // 3089 is GL_SCISSOR_TEST. It has to be on for glScissor to limit glClear, and it is
        // turned off again at the end so later draws are not clipped.
        GLES20.glEnable(3089);

        //Clear left of scissor
        exportX = (int) (float) Math.ceil(boxBounds.getTopLeft().getX());
        // A strip is only cleared when its edge lies inside the surface. The export fields are
        // still written when it does not, so an off-surface box leaves values that may fall
        // outside the surface.
        boolean inRange = this.exportX >= 0 && this.exportX <= this.width;
        if (inRange) {
            GLES20.glScissor(0, 0, this.exportX, this.height);
            GlErrorChecker.check("scissor 0", false, 2, null);
            // 17664 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT | GL_STENCIL_BUFFER_BIT.
            GLES20.glClear(17664);
        }

        //Clear right of scissor
        int edge = (int) (float) Math.floor(boxBounds.getBottomRight().getX());
        this.exportWidth = edge - this.exportX;
        inRange = edge >= 0 && edge <= this.width;
        if (inRange) {
            GLES20.glScissor(edge, 0, this.width - edge, this.height);
            GlErrorChecker.check("scissor 1", false, 2, null);
            GLES20.glClear(17664);
        }

        //Clear below of scissor
        this.scissorBottom = this.height - (int) (float) Math.floor(boxBounds.getBottomLeft().getY());
        inRange = this.scissorBottom >= 0 && this.scissorBottom <= this.height;
        if (inRange) {
            GLES20.glScissor(0, 0, this.width, this.scissorBottom);
            GlErrorChecker.check("scissor 2", false, 2, null);
            GLES20.glClear(17664);
        }

        //Clear above of scissor
        edge = this.height - (int) (float) Math.ceil(boxBounds.getTopLeft().getY());
        // This must be computed after scissorBottom, because the height is the distance between
        // the two flipped edges.
        this.exportHeight = edge - this.scissorBottom;
        inRange = edge >= 0 && edge <= this.height;
        if (inRange) {
            GLES20.glScissor(0, edge, this.width, this.height - edge);
            GlErrorChecker.check("scissor 3", false, 2, null);
            GLES20.glClear(17664);
        }

        GLES20.glDisable(3089);
    }

    public final void applyBackgroundScissor() {
        this.applyScissor(this.background.getMatrix().getBounds().getBounds(this.width, this.height));
    }


    public final void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    public final void setExportListener(ExportListener exportListener) {
        this.exportListener = exportListener;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Layer getBackground() {
        return this.background;
    }

    public final StyleLayer getBackgroundProgram() {
        return this.bg;
    }

    public final LayerPlaceholder getMagnifier() {
        return this.magnifier;
    }

    public final StyleLayer getMagnifierProgram() {
        return this.magnifierLayer;
    }

    public final Layer getOutput() {
        return this.output;
    }

    public final StyleLayer getOutputProgram() {
        return this.preview;
    }

    public final ArrayList<Layer> getLayers() {
        return this.layers;
    }

    public final Layer getWatermark() {
        return this.watermark;
    }

    public final StyleLayer getWatermarkProgram() {
        return this.watermarkLayer;
    }

    /**
     * The array is kept as given, not copied, and its four values are read as RGBA on every frame.
     */
    public final void setClearColor(float[] clearColor) {
        this.clearColor = clearColor;
    }
}
