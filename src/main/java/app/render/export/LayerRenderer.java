/*
 * Composites a chain of render nodes on a GLSurfaceView and can read the composed picture back as
 * a Bitmap. The chain is a background, a list of common layers, a magnifier, an optional watermark
 * and an output node. Other threads enqueue LayerTransform operations through queueOperation, and
 * on the GL thread onDrawFrame drains them with processPendingOps, which adds, removes, swaps or
 * restyles layers or raises export flags before anything is drawn. Each node's current texture id
 * becomes the single input of the next node, and applyScissor then clears everything outside a
 * fitted rectangle and records that rectangle for glReadPixels. An export binds one of two
 * BaseFilter framebuffers, reads the rectangle, flips its rows and hands the Bitmap to the
 * BitmapCallback, while the ExportListener learns which operations each frame applied.
 * onSurfaceCreated has to run before onSurfaceChanged initialises the fixed nodes, and the size
 * stored there feeds every later resize and export.
 */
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
import app.filter.cartoon.BaseFilter;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.GlErrorChecker;
import render.gl.core.util.gl.Vector2;
import app.filter.settings.GroupStyle;
import app.filter.settings.LayerBounds;
import app.image.effects.ImageEffectSettings;
import app.gl.render.node.blend.BlendMode;
import app.filter.settings.LayerType;
import app.filter.settings.Layer;
import app.filter.settings.LayerTransform;
import app.filter.settings.LayerPlaceholder;
import app.ui.style.layer.StyleLayer;
import app.ui.style.theme.LayerPresets;
import app.render.engine.preset.ChangeMasks;
import app.filter.cartoon.RenderNode;

public final class LayerRenderer implements GLSurfaceView.Renderer {
    /**
     * First node of the chain: drawAllLayers renders it with an input of -1 and feeds its texture
     * to the common layers. Its fitted picture rectangle decides which area applyBackgroundScissor
     * keeps, and therefore what exportBitmap reads.
     */
    public Layer background = new Layer("Background", 1111);
    /**
     * Style for background, handed to background.initialize in onSurfaceChanged. resize writes the
     * surface width and height into its origin size, while doModifyLayer's Background case copies
     * from the caller's style into the background node, not into this one.
     */
    public StyleLayer bg = LayerPresets.INSTANCE.createBackground();

    /**
     * Last node of the chain: it renders the texture of the node before it, and during an export
     * its textures are pointed at a BaseFilter framebuffer through setTextures.
     */
    public Layer output = new Layer("Output", 9999);
    /**
     * Style passed to output.initialize; resize keeps its origin size equal to the surface size.
     */
    public StyleLayer preview = LayerPresets.INSTANCE.createVisible();

    /**
     * Drawn between the magnifier and the output unless exportWithoutWatermark is set, in which
     * case only the step 2 pass of drawAllLayers includes it.
     */
    public Layer watermark = new Layer("Watermark", 8888);
    /**
     * Style passed to watermark.initialize; it is resized along with the surface.
     */
    public StyleLayer watermarkLayer = LayerPresets.INSTANCE.createHidden();

    /**
     * Drawn right after the common layers; unlike the other nodes it is restyled by
     * applyMagnifierChanges, which ends with a RenderNode update.
     */
    public LayerPlaceholder magnifier =
            new LayerPlaceholder("Magnifier", 7777);

    /**
     * Style passed to magnifier.initialize; it is resized along with the surface.
     */
    public StyleLayer magnifierLayer =
            LayerPresets.INSTANCE.createDisabled();

    /**
     * Operations applied since the last visible frame, in the order processPendingOps handled
     * them. The enabled branch of onDrawFrame hands the list to onLayersChanged and then clears
     * it, so while enabled is false the entries keep accumulating.
     */
    public ArrayList<LayerTransform> changedLayers = new ArrayList<>();

    /**
     * FIFO of operations. queueOperation fills it from any thread and processPendingOps drains it
     * on the GL thread; both touch it only while holding this renderer's monitor.
     */
    public ArrayList<LayerTransform> pendingOps = new ArrayList<>();

    /**
     * Created in onSurfaceCreated when null and passed to every Layer.initialize. release destroys
     * it and sets it to null, after which doAddLayer drops Add operations until a new surface
     * creates another manager.
     */
    public FilterManager filterManager;

    /**
     * Set by onSurfaceCreated; onSurfaceChanged ignores sizes until it is true, and release leaves
     * it unchanged.
     */
    public boolean surfaceCreated;

    /**
     * Raised by onSurfaceCreated so that the next onSurfaceChanged with a non-null GL10
     * initialises the four fixed nodes once against the current FilterManager; it is lowered after
     * that.
     */
    public boolean needsReinit;

    /**
     * Common layers that sit between background and magnifier. Operation ids index this list, and
     * drawAllLayers walks it from the last index down to 0, so index 0 renders last and its
     * texture reaches the magnifier.
     */
    public ArrayList<Layer> layers = new ArrayList<>();

    /**
     * RGBA components used as the clear color right before the output node renders and when a
     * disabled frame clears. setClearColor replaces the array reference, and four entries are
     * read.
     */
    public float[] clearColor = new float[]{1.0f, 1.0f, 1.0f, 1.0f};

    /**
     * When false, onDrawFrame still applies pending operations but only clears with clearColor; it
     * does not draw or export.
     */
    public boolean enabled;

    /**
     * Gates every Log call in this class.
     */
    public boolean debug;

    /**
     * Two export targets: slot 0 serves exports that keep the watermark and slot 1 serves exports
     * without it. Both slots are filled on first use, and on each export the chosen slot gets a
     * fresh BaseFilter sized to the surface.
     */
    public ArrayList<BaseFilter> framebuffers = new ArrayList<>(2);

    /**
     * Receives the per-frame list of applied operations and, after a frame that applied an Add,
     * onDone; when it is null both calls are skipped.
     */
    public ExportListener exportListener;

    /**
     * Receives each exported Bitmap; when it is null the Bitmap is still built and then dropped.
     */
    public BitmapCallback bitmapCallback;

    /**
     * Surface width from the latest onSurfaceChanged after the surface exists. It sizes new layers
     * and export framebuffers and is the horizontal limit in applyScissor.
     */
    public int width;

    /**
     * Surface height; applyScissor also uses it as the base for turning top-down y values into GL
     * rows.
     */
    public int height;

    /**
     * Set when onSurfaceChanged receives a null GL10; the next onDrawFrame then applies glViewport
     * and resize with the stored size and lowers it.
     */
    public boolean pendingViewport;

    /**
     * Raised by the two export-all operations. It makes drawAllLayers(0) bind an export
     * framebuffer and makes onDrawFrame call exportBitmap and redraw with step 2; exportBitmap
     * lowers it.
     */
    public boolean exportAllPending;

    /**
     * Raised by ExportOneLayerWithoutWatermark; the next enabled frame calls exportOneLayer before
     * its normal drawing, and exportOneLayer lowers it.
     */
    public boolean exportOneLayer;

    /**
     * Chooses framebuffer slot 1 and leaves the watermark out of drawAllLayers(0). ExportAllLayers
     * lowers it, ExportAllLayersWithoutWatermark raises it and exportBitmap resets it, while the
     * single-layer operation leaves it as it was.
     */
    public boolean exportWithoutWatermark;

    /**
     * Layer for the next single-layer export, taken from the operation id: -1 means the background
     * and other values index layers. exportOneLayer resets it to -9 afterwards.
     */
    public int exportLayerIndex = -9;

    /**
     * Left column of the read-back rectangle, which applyScissor writes as the ceiling of the
     * box's left x.
     */
    public int exportX;

    /**
     * Width of the read-back rectangle in pixels: the floored right x minus exportX.
     */
    public int exportWidth;

    /**
     * Lowest GL row of the read-back rectangle, counted from the bottom of the surface;
     * applyScissor derives it from the box's bottom y.
     */
    public int scissorBottom;

    /**
     * Number of rows read back, from scissorBottom up to the converted top edge.
     */
    public int exportHeight;


    /**
     * Receives every Bitmap that exportOneLayer and exportBitmap build; both make the call from
     * within onDrawFrame on the GL thread.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * Per-frame notifications from the enabled branch of onDrawFrame.
     */
    public interface ExportListener {
        /**
         * Gets the live changedLayers list, which is cleared as soon as the call returns, so a
         * listener that needs the entries later has to copy them.
         */
        void onLayersChanged(ArrayList<LayerTransform> layers);

        /**
         * Called after onLayersChanged in a frame whose processPendingOps returned true, which
         * happens only when an Add operation was applied.
         */
        void onDone();
    }

    /**
     * Drains pendingOps front to back under the renderer's lock, treating each operation's
     * BlendMode as the kind of work. Null entries are dropped; every other entry is recorded in
     * changedLayers and removed after it runs. An Add stops the drain and returns true, so later
     * entries wait for the next frame; otherwise the method returns false. Example: with [Modify,
     * Add, Remove] queued, Modify and Add run, true is returned and Remove stays queued.
     */
    public final synchronized boolean processPendingOps() {
        // Nothing is queued, so nothing is recorded and no onDone follows this frame.
        if (this.pendingOps.size() == 0) {
            return false;
        }

        while (!this.pendingOps.isEmpty()) {
            LayerTransform op = this.pendingOps.get(0);
            // A null entry is removed without being recorded, so it never reaches onLayersChanged.
            if (op == null) {
                if (this.debug) {
                    Log.e("qiaolin", "qiaolin updateLayers op == null");
                }

                this.pendingOps.remove(0);
                continue;
            }

            BlendMode type = op.getBlendMode();
            switch (type) {
                case Add:
                    this.doAddLayer(op);
                    this.changedLayers.add(op);
                    this.pendingOps.remove(0);
                    // Returning here leaves the rest of the queue for the next frame, so at most
                    // one Add is applied per frame; the true result makes onDrawFrame call onDone.
                    return true;
                case Remove:
                    this.doRemoveLayer(op);
                    break;
                case Switch:
                    this.doSwitchLayers(op);
                    break;
                case ExportAllLayers:
                    // Only flags are set here; the readback happens later in the same onDrawFrame,
                    // after drawAllLayers(0) has bound the framebuffer.
                    this.exportAllPending = true;
                    this.exportWithoutWatermark = false;
                    break;
                case ExportOneLayerWithoutWatermark:
                    this.exportOneLayer = true;
                    // exportWithoutWatermark is not touched, so the framebuffer slot follows
                    // whatever the last export-all operation left.
                    this.exportLayerIndex = op.getId();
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
                // Kinds without a case fall through to the bookkeeping below and are still
                // reported as applied.
                default:
                    break;
            }

            this.changedLayers.add(op);
            this.pendingOps.remove(0);
        }

        return false;
    }

    /**
     * Pushes one surface size into every node: the origin size in the combo data of the four fixed
     * styles, and setSize on the four fixed nodes and on each common layer. onSurfaceChanged and
     * the deferred path in onDrawFrame call it right after glViewport.
     */
    public final void resize(int width, int height) {
        this.bg.getComboData().getOrigin().getSize().setX(width);
        this.bg.getComboData().getOrigin().getSize().setY(height);
        this.background.setSize(width, height);
        this.watermarkLayer.getComboData().getOrigin().getSize().setX(width);
        this.watermarkLayer.getComboData().getOrigin().getSize().setY(height);
        this.watermark.setSize(width, height);
        this.magnifierLayer.getComboData().getOrigin().getSize().setX(width);
        this.magnifierLayer.getComboData().getOrigin().getSize().setY(height);
        this.magnifier.setSize(width, height);
        this.preview.getComboData().getOrigin().getSize().setX(width);
        this.preview.getComboData().getOrigin().getSize().setY(height);
        this.output.setSize(width, height);
        // Common layers follow the same size; layers added later get it from doAddLayer's own
        // setSize.
        Iterator<Layer> iterator = this.layers.iterator();
        while (iterator.hasNext()) {
            Layer it = iterator.next();
            it.setSize(width, height);
        }

    }

    /**
     * Renders the chain in this order: background, layers from the last index to 0, magnifier,
     * watermark and output, passing each node's current texture id as the single input of the
     * next. step is 0 for the regular pass and 2 for the pass after an export readback; with step
     * 2 the watermark is always drawn and no framebuffer is set up. Example: with three common
     * layers the order is background, layers[2], layers[1], layers[0], magnifier, watermark,
     * output.
     */
    public final void drawAllLayers(int step) {
        // The background has no predecessor, so its input is -1.
        int[] inputId = new int[]{-1};

        RenderNode.render$default(this.background, inputId, 0, 0, 6, null);
        inputId = new int[]{this.background.getCurrentTexID()};

        for (int i = this.layers.size() - 1; i >= 0; --i) {

            Layer layer = this.layers.get(i);
            RenderNode.render$default(layer, inputId, 0, 0, 6, null);
            inputId = new int[]{this.layers.get(i).getCurrentTexID()};
        }

        RenderNode.render$default(this.magnifier, inputId, 0, 0, 6, null);
        inputId = new int[]{magnifier.getCurrentTexID()};
        // Example: with exportWithoutWatermark true and step 0 the watermark is skipped and the
        // magnifier's texture goes straight to output; step 2 draws the watermark either way.
        if (!this.exportWithoutWatermark || 2 == step) {
            RenderNode.render$default(this.watermark, inputId, 0, 0, 6, null);
            inputId = new int[]{this.watermark.getCurrentTexID()};

        }
        // The clear color is set just before the output node renders; exportOneLayer uses opaque
        // white at the same point instead.
        GLES20.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
        RenderNode.render$default(this.output, inputId, 0, 0, 6, null);
        // Export setup happens only in the step 0 pass of a frame with a pending export-all,
        // because the step 2 pass runs after exportBitmap has already unbound and released the
        // framebuffer.
        if (this.exportAllPending && step < 2) {
            // Both slots are created together the first time, so that set(i, ...) on either index
            // is in range.
            if (this.framebuffers.isEmpty()) {
                this.framebuffers.add(new BaseFilter());
                this.framebuffers.add(new BaseFilter());
            }

            int i = this.exportWithoutWatermark ? 1 : 0;

            // The slot is replaced by a new BaseFilter sized to the surface on every export, and
            // exportBitmap releases it after reading.
            this.framebuffers.set(i, new BaseFilter());
            this.framebuffers.get(i).resize(this.width, this.height);
            // Points the output node at this framebuffer's ids, with the chain's final texture as
            // input; the output has already rendered in this pass before this call.
            this.output.setTextures(inputId, this.framebuffers.get(i).getFramebufferId(), this.framebuffers.get(i).getTextureId());
            // Binding it makes the scissor clears and the glReadPixels that follow in onDrawFrame
            // act on this framebuffer rather than on the screen.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers.get(i).getFramebufferId());
        }
    }


    /**
     * Clears color, depth and stencil of the currently bound framebuffer to transparent black;
     * onDrawFrame calls it before each pass.
     */
    public final void clearScreen() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
    }

    /**
     * Clears every node and the common layers, empties the layer list and both operation lists,
     * releases the export framebuffers and destroys the FilterManager. Queued operations are
     * dropped without being reported, and a later Add is ignored until onSurfaceCreated creates a
     * new manager.
     */
    public final void release() {
        this.background.clear();
        Iterator<Layer> layerIterator = this.layers.iterator();
        while (layerIterator.hasNext()) {
            Layer it = layerIterator.next();
            it.clear();
        }

        this.watermark.clear();
        this.magnifier.clear();
        this.output.clear();
        this.layers.clear();
        this.pendingOps.clear();
        this.changedLayers.clear();
        Iterator<BaseFilter> framebufferIterator = this.framebuffers.iterator();
        while (framebufferIterator.hasNext()) {
            BaseFilter it = framebufferIterator.next();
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
        // Runs on the GL thread when a surface is created. It clears to opaque white, creates and
        // initialises a FilterManager only if none is left from before, and raises needsReinit so
        // the next onSurfaceChanged reinitialises the fixed nodes against that manager.
        if (debug) {
            Log.d("qiaolin", "qiaolin renderer onSurfaceCreated");
        }
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);

        // An existing manager is reused rather than replaced.
        if (this.filterManager == null) {
            this.filterManager = new FilterManager();

            if (this.filterManager != null) {
                this.filterManager.init();
            }
        }

        this.surfaceCreated = true;
        this.needsReinit = true;
    }

    /**
     * Until onSurfaceCreated has run, a size change is only logged and the stored size stays as it
     * was. After that, the fixed nodes are initialised from their styles if needsReinit is set and
     * the size is stored. When GL10 is null, the viewport and resize are deferred to the next
     * onDrawFrame through pendingViewport.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (debug) {
            Log.d("qiaolin", "qiaolin renderer onSurfaceChanged (w,h)=(" + width + "," + height + ")");
        }

        if (!this.surfaceCreated) {
            if (this.debug) {
                Log.d("qiaolin", "qiaolin renderer onSurfaceChanged surfaceHasCreated=" + this.surfaceCreated);
            }

        } else {
            // The fixed nodes are initialised only when a FilterManager exists, while background,
            // watermark and output get new Bounds objects either way.
            if (gl != null && this.needsReinit) {
                if (this.filterManager != null) {
                    this.getBackground().initialize(this.getBackgroundProgram().getComboData(), filterManager);
                    this.getWatermark().initialize(this.getWatermarkProgram().getComboData(), filterManager);
                    this.getMagnifier().initialize(this.getMagnifierProgram().getComboData(), filterManager);
                    this.getOutput().initialize(this.getOutputProgram().getComboData(), filterManager);
                }
                this.background.setBounds(new Bounds());
                this.watermark.setBounds(new Bounds());
                this.output.setBounds(new Bounds());
                this.needsReinit = false;
            }

            // Stored before the viewport call so that the deferred path in onDrawFrame can reuse
            // it.
            this.width = width;
            this.height = height;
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
     * Per-frame sequence on the GL thread: apply a deferred viewport, apply queued operations,
     * then either clear (when disabled) or draw. The enabled path runs a pending single-layer
     * export, draws the regular pass, clips it to the background rectangle, waits with glFinish
     * and notifies the listener. When an export-all is pending it then reads the pixels and draws
     * a second pass with step 2.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // Left over from an onSurfaceChanged that got no GL10.
        if (this.pendingViewport) {
            GLES20.glViewport(0, 0, this.width, this.height);
            this.resize(this.width, this.height);
            this.pendingViewport = false;
        }

        // Operations are applied even on disabled frames, so the queue keeps draining while
        // nothing is drawn; the result decides whether onDone is sent.
        boolean isSendNotification = this.processPendingOps();
        if (!this.enabled) {
            GLES20.glClearColor(this.clearColor[0], this.clearColor[1], this.clearColor[2], this.clearColor[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        } else {
            // The single-layer export draws into its own framebuffer and unbinds it before the
            // regular pass below redraws the screen.
            if (this.exportOneLayer) {
                this.clearScreen();
                this.exportOneLayer(this.exportLayerIndex);
            }

            //清除屏幕
            this.clearScreen();
            this.drawAllLayers(0);
            // Clears outside the background rectangle and records the export rectangle that
            // exportBitmap uses below.
            this.applyBackgroundScissor();
            // glFinish blocks until the GPU has finished the pass, so the work is complete before
            // listeners are called and pixels are read.
            GLES20.glFinish();
            if (this.exportListener != null) {
                this.exportListener.onLayersChanged(this.changedLayers);
            }

            // Cleared right after the call, so an operation is not reported in a second frame.
            this.changedLayers.clear();
            if (isSendNotification && this.exportListener != null) {
                this.exportListener.onDone();
            }

            // exportBitmap reads from the framebuffer that drawAllLayers(0) bound and then unbinds
            // it. The step 2 pass redraws the screen with the watermark included and clips it to
            // the background rectangle again.
            if (this.exportAllPending) {
                this.exportBitmap();
                this.clearScreen();
                this.drawAllLayers(2);
                this.applyScissor(this.background.getGeometry().getOrigin().getPicture().getRect().fit(this.width, this.height));
                GLES20.glFinish();
            }
        }
    }

    /**
     * Only enqueues; the operation takes effect in the next onDrawFrame. It takes the same monitor
     * that processPendingOps holds, so callers on other threads do not interleave with the drain.
     */
    public final void queueOperation(LayerTransform layerOperation) {
        synchronized (this) {
            this.pendingOps.add(layerOperation);
        }
    }

    /**
     * Builds a Layer from the operation's style: initialises it with the FilterManager, sizes it
     * to the surface, copies properties through applyLayerChanges with masks from
     * ChangeMasks.INSTANCE.create(true) for both regions, then inserts it at the operation id.
     * Example: with three layers, id 1 inserts at 1 and shifts the old entries 1 and 2 up, while
     * id 3 or -1 appends. A null style or a null FilterManager adds nothing, yet processPendingOps
     * still records the operation.
     */
    public final void doAddLayer(LayerTransform layerOperation) {
        StyleLayer styleLayer = layerOperation.getLayer();
        int index = layerOperation.getId();
        if (this.debug) {
            Log.w("qiaolin", "qiaolin doAdding layer " + index);
        }

        if (styleLayer != null) {
            Layer layer = new Layer(null, 0, 3, null);
            if (this.filterManager == null) {
                return;
            }

            if (this.filterManager != null) {
                layer.initialize(styleLayer.getComboData(), filterManager);
            }

            // Sized first, so that the size branches of applyLayerChanges re-apply the surface
            // size through getWidth and getHeight.
            layer.setSize(this.width, this.height);
            LayerBounds changes = new LayerBounds();
            changes.setPrimary(ChangeMasks.INSTANCE.create(true));
            changes.setSecondary(ChangeMasks.INSTANCE.create(true));
            this.applyLayerChanges(layer, changes, styleLayer);
            if (index >= 0 && index < this.layers.size()) {
                this.layers.add(index, layer);
            } else {
                this.layers.add(layer);
            }
        }

    }

    /**
     * Calls clear on the layer at the operation id and then removes it. An id outside 0..size-1
     * changes nothing and is only logged when debug is set, yet the operation is still recorded as
     * applied.
     */
    public final void doRemoveLayer(LayerTransform layerOperation) {
        int index = layerOperation.getId();
        if (index >= 0 && index < this.layers.size()) {
            Layer layer = this.layers.get(index);
            layer.clear();
            this.layers.remove(index);
        } else if (this.debug) {
            Log.e("qiaolin", "qiaolin doRemoving layerIndex " + index + " is illgal");
        }

    }

    /**
     * Restyles a node chosen by the operation's scale type, copying only the flagged properties
     * from its style. Magnifier, Watermark and Background target the fixed nodes, and Common uses
     * the id as an index into layers. None and a null style do nothing.
     */
    public final void doModifyLayer(LayerTransform layerOperation) {
        StyleLayer styleLayer = layerOperation.getLayer();
        if (styleLayer != null) {
            LayerBounds bounds = layerOperation.getBounds();
            LayerType layerType = layerOperation.getScaleType();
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

                    // The Background case always copies fill-enabled and always copies it as
                    // false, and it writes both values into the operation's own bounds and style
                    // objects. After this modify the background's fill is disabled whatever the
                    // caller sent.
                    bounds.getPrimary().getFill().setEnabledChanged(true);
                    styleLayer.getComboData().getOrigin().getFill().setEnabled(false);
                    this.applyLayerChanges(this.background, bounds, styleLayer);
                    // A hidden change also switches the node itself: hidden true gives
                    // setEnabled(false) and hidden false gives setEnabled(true).
                    if (bounds.getPrimary().getDisplay().isHiddenChanged()) {
                        this.background.setEnabled(!styleLayer.getComboData().getOrigin().getDisplay().isHidden());
                    }

                    break;

                case Common:
                    int index = layerOperation.getId();
                    // An out-of-range index is only logged.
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
     * Swaps two common layers, using the operation id and priority as the two indices. Both have
     * to lie in 0..size-1, otherwise nothing changes. Example: [A, B, C] with id 0 and priority 2
     * becomes [C, B, A], so C is now drawn last among the common layers. Equal indices leave the
     * list as it was.
     */
    public final void doSwitchLayers(LayerTransform layerOperation) {
        int first = layerOperation.getId();
        int second = layerOperation.getPriority();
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
     * Clears and drops every common layer; the fixed nodes are untouched.
     */
    public final void removeAllCommonLayers() {
        if (this.debug) {
            Log.w("qiaolin", "qiaolin doRemovingAllCommon");
        }

        Iterator<Layer> iterator = this.layers.iterator();

        while (iterator.hasNext()) {
            Layer it = iterator.next();
            it.clear();
        }

        this.layers.clear();
    }

    /**
     * Renders one layer alone and delivers it as a Bitmap. A temporary StyleLayer takes the chosen
     * layer's name, id and geometry with the fill flag off, and a temporary Layer is built from it
     * as in doAddLayer and rendered with no input. The output node renders that texture and is
     * pointed at an export framebuffer, the layer's bounding box is scissored, and the rectangle
     * is read back, flipped and delivered. layerIndex has to be -1 or a valid index into layers.
     */
    public final void exportOneLayer(int layerIndex) {
        StyleLayer outputState = new StyleLayer(null, 0, null, 7, null);
        if (-1 == layerIndex) {
            outputState.setName(this.background.getLayerName());
            outputState.setIndex(this.background.getLayerId());
            outputState.setComboData(this.background.getGeometry());
            // Turns off the fill flag in the combo data that the temporary layer is built from.
            outputState.getComboData().getOrigin().getFill().setEnabled(false);
        } else {
            outputState.setName(this.layers.get(layerIndex).getLayerName());
            outputState.setIndex(this.layers.get(layerIndex).getLayerId());
            outputState.setComboData(this.layers.get(layerIndex).getGeometry());
            outputState.getComboData().getOrigin().getFill().setEnabled(false);
        }
        final Layer layer = new Layer(null, 0, 3, null);
        if (this.filterManager != null) {
            layer.initialize(outputState.getComboData(), this.filterManager);
        }
        // Sized before applyLayerChanges for the same reason as in doAddLayer.
        layer.setSize(this.width, this.height);
        int[] texture;
        LayerBounds changes = new LayerBounds();
        changes.setPrimary(ChangeMasks.INSTANCE.create(true));
        changes.setSecondary(ChangeMasks.INSTANCE.create(true));
        this.applyLayerChanges(layer, changes, outputState);
        if (this.debug) {
            Log.e("qiaolin", "qiaolin renderOneLayer " + layer.describe(true, true));
        }
        // With input -1 the layer is rendered without any texture from the chain, so only its own
        // content reaches the output.
        RenderNode.render$default(layer, new int[]{-1}, 0, 0, 6, null);
        texture = new int[]{layer.getCurrentTexID()};
        // Opaque white, not clearColor, is the clear color for this output render.
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderNode.render$default(this.output, texture, 0, 0, 6, null);
        // Same lazy two-slot setup and slot choice as in drawAllLayers.
        if (this.framebuffers.isEmpty()) {
            this.framebuffers.add(new BaseFilter());
            this.framebuffers.add(new BaseFilter());
        }
        int targetIndex = this.exportWithoutWatermark ? 1 : 0;
        this.framebuffers.set(targetIndex, new BaseFilter());
        this.framebuffers.get(targetIndex).resize(this.width, this.height);
        this.output.setTextures(texture, this.framebuffers.get(targetIndex).getFramebufferId(), this.framebuffers.get(targetIndex).getTextureId());
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffers.get(targetIndex).getFramebufferId());
        // The layer's own picture rectangle, fitted to the surface, limits the export instead of
        // the background's.
        Bounds boxBounds = layer.getGeometry().getOrigin().getPicture().getRect().fit(this.width, this.height);
        // Collapses the four corners to the smallest and largest x and y, so the scissor gets an
        // axis-aligned box that encloses the fitted rectangle even when its corners are not
        // aligned. For example, corner x values 10, 30, 0 and 25 give left 0 and right 30.
        float left = Math.min(Math.min(boxBounds.getLeftTop().getX(), boxBounds.getLeftBottom().getX()), Math.min(boxBounds.getRightTop().getX(), boxBounds.getRightBottom().getX()));
        float right = Math.max(Math.max(boxBounds.getLeftTop().getX(), boxBounds.getLeftBottom().getX()), Math.max(boxBounds.getRightTop().getX(), boxBounds.getRightBottom().getX()));
        float bottom = Math.min(Math.min(boxBounds.getLeftTop().getY(), boxBounds.getLeftBottom().getY()), Math.min(boxBounds.getRightTop().getY(), boxBounds.getRightBottom().getY()));
        float top = Math.max(Math.max(boxBounds.getLeftTop().getY(), boxBounds.getLeftBottom().getY()), Math.max(boxBounds.getRightTop().getY(), boxBounds.getRightBottom().getY()));
        Bounds bounds = new Bounds(new Vector2(left, bottom), new Vector2(right, bottom), new Vector2(left, top), new Vector2(right, top));
        this.applyScissor(bounds);
        // Waits for the GPU to finish before the pixels are read.
        GLES20.glFinish();
        // The buffer holds exactly the rectangle that applyScissor recorded; glReadPixels takes
        // its lower-left corner in GL coordinates and packs one RGBA pixel into each int.
        IntBuffer exportBuffer = IntBuffer.allocate(this.exportWidth * this.exportHeight);
        GLES20.glReadPixels(this.exportX, this.scissorBottom, this.exportWidth, this.exportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, exportBuffer);
        // Switches back to the screen before the regular pass in onDrawFrame draws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        int bufferIndex = this.exportWithoutWatermark ? 1 : 0;
        // Released right after reading; the slot keeps the released object until the next export
        // replaces it.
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

        // The RGBA bytes from glReadPixels are copied into an ARGB_8888 Bitmap of the read size.
        Bitmap exportBmp = Bitmap.createBitmap(this.exportWidth, this.exportHeight, Bitmap.Config.ARGB_8888);
        exportBmp.copyPixelsFromBuffer(IntBuffer.wrap(pixelsPint));
        // The temporary layer is cleared once its pixels have been read out.
        layer.clear();
        // Resetting both fields keeps the next frame from exporting again; exportWithoutWatermark
        // is left as it was.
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
     * Reads the rectangle that applyBackgroundScissor recorded from the framebuffer that
     * drawAllLayers(0) bound, then unbinds and releases that framebuffer. It flips the rows and
     * hands an ARGB_8888 Bitmap to the callback; afterwards both export-all flags are down.
     */
    public final void exportBitmap() {
        IntBuffer exportBuffer = IntBuffer.allocate(this.exportWidth * this.exportHeight);
        GLES20.glReadPixels(this.exportX, this.scissorBottom, this.exportWidth, this.exportHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, exportBuffer);
        // Unbinding here lets the following step 2 pass draw to the screen.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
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
        // Both flags are reset, so the next frame draws normally and without an export
        // framebuffer.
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
     * Copies the flagged properties from styleLayer's combo data into the layer. Primary flags
     * cover the origin region and call the plain setters; secondary flags cover the mask region
     * and call the Frame setters. Each branch first writes the value into the layer's geometry and
     * then feeds the setter from that geometry, so the two stay equal. Unflagged properties keep
     * their current values, and the image parts of both regions are handled last by
     * applyImageChanges.
     */
    public final void applyLayerChanges(Layer layer, LayerBounds dstLayerBounds, StyleLayer styleLayer) {
        // A size flag updates the content width, then setSize is called with the layer's current
        // width and height so that the node applies its size again with the new content size.
        if (dstLayerBounds.getPrimary().getSize().getFirst()) {
            layer.getGeometry().getOrigin().getSize().setX(styleLayer.getComboData().getOrigin().getSize().getX());
            layer.setContentWidth(layer.getGeometry().getOrigin().getSize().getX());
            layer.setSize(layer.getWidth(), layer.getHeight());
        }

        if (dstLayerBounds.getPrimary().getSize().getSecond()) {
            layer.getGeometry().getOrigin().getSize().setY(styleLayer.getComboData().getOrigin().getSize().getY());
            layer.setContentHeight(layer.getGeometry().getOrigin().getSize().getY());
            layer.setSize(layer.getWidth(), layer.getHeight());
        }

        // Example: with the hidden flag set and the style's hidden true, the geometry becomes
        // hidden and setHidden(true) is called; with the flag clear, the style's value is ignored.
        if (dstLayerBounds.getPrimary().getDisplay().isHiddenChanged()) {
            layer.getGeometry().getOrigin().getDisplay().setHidden(styleLayer.getComboData().getOrigin().getDisplay().isHidden());
            layer.setHidden(layer.getGeometry().getOrigin().getDisplay().isHidden());
        }

        if (dstLayerBounds.getPrimary().getDisplay().isBoundsChanged()) {
            layer.getGeometry().getOrigin().getDisplay().setBounds(styleLayer.getComboData().getOrigin().getDisplay().getBounds());
            layer.setBounds(layer.getGeometry().getOrigin().getDisplay().getBounds());
        }

        if (dstLayerBounds.getPrimary().getDisplay().isAnchorChanged()) {
            layer.getGeometry().getOrigin().getDisplay().setAnchor(styleLayer.getComboData().getOrigin().getDisplay().getAnchor());
            layer.setAnchor(layer.getGeometry().getOrigin().getDisplay().getAnchor());
        }

        if (dstLayerBounds.getPrimary().getDisplay().isScaleModeChanged()) {
            layer.getGeometry().getOrigin().getDisplay().setScaleMode(styleLayer.getComboData().getOrigin().getDisplay().getScaleMode());
            layer.setScaleMode(layer.getGeometry().getOrigin().getDisplay().getScaleMode());
        }

        if (dstLayerBounds.getPrimary().getOffset().isXChanged()) {
            layer.getGeometry().getOrigin().getOffset().setX(styleLayer.getComboData().getOrigin().getOffset().getX());
            layer.setOffsetX(layer.getGeometry().getOrigin().getOffset().getX());
        }

        if (dstLayerBounds.getPrimary().getOffset().isYChanged()) {
            layer.getGeometry().getOrigin().getOffset().setY(styleLayer.getComboData().getOrigin().getOffset().getY());
            layer.setOffsetY(layer.getGeometry().getOrigin().getOffset().getY());
        }

        if (dstLayerBounds.getPrimary().getShadow().isColorChanged()) {
            layer.getGeometry().getOrigin().getShadow().setColor(styleLayer.getComboData().getOrigin().getShadow().getColor());
            layer.setShadowColor(layer.getGeometry().getOrigin().getShadow().getColor());
        }

        if (dstLayerBounds.getPrimary().getShadow().isRadiusChanged()) {
            layer.getGeometry().getOrigin().getShadow().setRadius(styleLayer.getComboData().getOrigin().getShadow().getRadius());
            layer.setShadowRadius(layer.getGeometry().getOrigin().getShadow().getRadius());
        }

        if (dstLayerBounds.getPrimary().getShadow().isDistanceChanged()) {
            layer.getGeometry().getOrigin().getShadow().setDistance(styleLayer.getComboData().getOrigin().getShadow().getDistance());
            layer.setShadowDistance(layer.getGeometry().getOrigin().getShadow().getDistance());
        }

        if (dstLayerBounds.getPrimary().getRotation().isXChanged()) {
            layer.getGeometry().getOrigin().getRotation().setX(styleLayer.getComboData().getOrigin().getRotation().getX());
            layer.setRotationX(layer.getGeometry().getOrigin().getRotation().getX());
        }

        if (dstLayerBounds.getPrimary().getRotation().isYChanged()) {
            layer.getGeometry().getOrigin().getRotation().setY(styleLayer.getComboData().getOrigin().getRotation().getY());
            layer.setRotationY(layer.getGeometry().getOrigin().getRotation().getY());
        }

        if (dstLayerBounds.getPrimary().getRotation().isZChanged()) {
            layer.getGeometry().getOrigin().getRotation().setZ(styleLayer.getComboData().getOrigin().getRotation().getZ());
            layer.setRotationZ(layer.getGeometry().getOrigin().getRotation().getZ());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getBrightness().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setBrightness(styleLayer.getComboData().getOrigin().getAdjust().getBrightness());
            layer.setBrightness(layer.getGeometry().getOrigin().getAdjust().getBrightness());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getContrast().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setContrast(styleLayer.getComboData().getOrigin().getAdjust().getContrast());
            layer.setContrast(layer.getGeometry().getOrigin().getAdjust().getContrast());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getSaturation().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setSaturation(styleLayer.getComboData().getOrigin().getAdjust().getSaturation());
            layer.setSaturation(layer.getGeometry().getOrigin().getAdjust().getSaturation());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getExposure().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setExposure(styleLayer.getComboData().getOrigin().getAdjust().getExposure());
            layer.setExposure(layer.getGeometry().getOrigin().getAdjust().getExposure());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getHue().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setHue(styleLayer.getComboData().getOrigin().getAdjust().getHue());
            layer.setHue(layer.getGeometry().getOrigin().getAdjust().getHue());
        }

        // The temperature flag also carries tint, which has no flag of its own here.
        if (dstLayerBounds.getPrimary().getAdjust().getTemperature().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setTemperature(styleLayer.getComboData().getOrigin().getAdjust().getTemperature());
            layer.setTemperature(layer.getGeometry().getOrigin().getAdjust().getTemperature());
            layer.getGeometry().getOrigin().getAdjust().setTint(styleLayer.getComboData().getOrigin().getAdjust().getTint());
            layer.setTint(layer.getGeometry().getOrigin().getAdjust().getTint());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getSharpness().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setSharpness(styleLayer.getComboData().getOrigin().getAdjust().getSharpness());
            layer.setSharpness(layer.getGeometry().getOrigin().getAdjust().getSharpness());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getVignette().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setVignette(styleLayer.getComboData().getOrigin().getAdjust().getVignette());
            layer.setVignette(layer.getGeometry().getOrigin().getAdjust().getVignette());
        }

        if (dstLayerBounds.getPrimary().getAdjust().getHighlights().isChanged()) {
            layer.getGeometry().getOrigin().getAdjust().setHighlights(styleLayer.getComboData().getOrigin().getAdjust().getHighlights());
            layer.setHighlights(layer.getGeometry().getOrigin().getAdjust().getHighlights());
        }

        if (dstLayerBounds.getPrimary().getEffects().getScale().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getScale().setX(styleLayer.getComboData().getOrigin().getEffects().getScale().getX());
            layer.setScaleX(layer.getGeometry().getOrigin().getEffects().getScale().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getScale().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getScale().setY(styleLayer.getComboData().getOrigin().getEffects().getScale().getY());
            layer.setScaleY(layer.getGeometry().getOrigin().getEffects().getScale().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getTranslate().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getTranslate().setX(styleLayer.getComboData().getOrigin().getEffects().getTranslate().getX());
            layer.setTranslateX(layer.getGeometry().getOrigin().getEffects().getTranslate().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getTranslate().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getTranslate().setY(styleLayer.getComboData().getOrigin().getEffects().getTranslate().getY());
            layer.setTranslateY(layer.getGeometry().getOrigin().getEffects().getTranslate().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getPivot().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getPivot().setX(styleLayer.getComboData().getOrigin().getEffects().getPivot().getX());
            layer.setPivotX(layer.getGeometry().getOrigin().getEffects().getPivot().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getPivot().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getPivot().setY(styleLayer.getComboData().getOrigin().getEffects().getPivot().getY());
            layer.setPivotY(layer.getGeometry().getOrigin().getEffects().getPivot().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getTilt().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getTilt().setX(styleLayer.getComboData().getOrigin().getEffects().getTilt().getX());
            layer.setTiltX(layer.getGeometry().getOrigin().getEffects().getTilt().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getTilt().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getTilt().setY(styleLayer.getComboData().getOrigin().getEffects().getTilt().getY());
            layer.setTiltY(layer.getGeometry().getOrigin().getEffects().getTilt().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getTilt().isZChanged()) {
            layer.getGeometry().getOrigin().getEffects().getTilt().setZ(styleLayer.getComboData().getOrigin().getEffects().getTilt().getZ());
            layer.setTiltZ(layer.getGeometry().getOrigin().getEffects().getTilt().getZ());
        }

        if (dstLayerBounds.getPrimary().getEffects().getSkew().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getSkew().setX(styleLayer.getComboData().getOrigin().getEffects().getSkew().getX());
            layer.setSkewX(layer.getGeometry().getOrigin().getEffects().getSkew().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getSkew().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getSkew().setY(styleLayer.getComboData().getOrigin().getEffects().getSkew().getY());
            layer.setSkewY(layer.getGeometry().getOrigin().getEffects().getSkew().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getFlip().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getFlip().setX(styleLayer.getComboData().getOrigin().getEffects().getFlip().getX());
            layer.setFlipX(layer.getGeometry().getOrigin().getEffects().getFlip().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getFlip().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getFlip().setY(styleLayer.getComboData().getOrigin().getEffects().getFlip().getY());
            layer.setFlipY(layer.getGeometry().getOrigin().getEffects().getFlip().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getCropStart().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getCropStart().setX(styleLayer.getComboData().getOrigin().getEffects().getCropStart().getX());
            layer.setCropStartX(layer.getGeometry().getOrigin().getEffects().getCropStart().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getCropStart().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getCropStart().setY(styleLayer.getComboData().getOrigin().getEffects().getCropStart().getY());
            layer.setCropStartY(layer.getGeometry().getOrigin().getEffects().getCropStart().getY());
        }

        if (dstLayerBounds.getPrimary().getEffects().getCropEnd().isXChanged()) {
            layer.getGeometry().getOrigin().getEffects().getCropEnd().setX(styleLayer.getComboData().getOrigin().getEffects().getCropEnd().getX());
            layer.setCropEndX(layer.getGeometry().getOrigin().getEffects().getCropEnd().getX());
        }

        if (dstLayerBounds.getPrimary().getEffects().getCropEnd().isYChanged()) {
            layer.getGeometry().getOrigin().getEffects().getCropEnd().setY(styleLayer.getComboData().getOrigin().getEffects().getCropEnd().getY());
            layer.setCropEndY(layer.getGeometry().getOrigin().getEffects().getCropEnd().getY());
        }

        // Magnifier zoom and radius are copied for ordinary layers too; the fixed magnifier node
        // goes through applyMagnifierChanges instead.
        if (dstLayerBounds.getPrimary().getMagnifier().isZoomChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().setZoom(styleLayer.getComboData().getOrigin().getMagnifier().getZoom());
            layer.setMagnifierZoom(layer.getGeometry().getOrigin().getMagnifier().getZoom());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().isRadiusChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().setRadius(styleLayer.getComboData().getOrigin().getMagnifier().getRadius());
            layer.setMagnifierRadius(layer.getGeometry().getOrigin().getMagnifier().getRadius());
        }

        if (dstLayerBounds.getPrimary().getFill().isEnabledChanged()) {
            layer.getGeometry().getOrigin().getFill().setEnabled(styleLayer.getComboData().getOrigin().getFill().isEnabled());
            layer.setFillEnabled(layer.getGeometry().getOrigin().getFill().isEnabled());
        }

        if (dstLayerBounds.getPrimary().getFill().isColorChanged()) {
            layer.getGeometry().getOrigin().getFill().setColor(styleLayer.getComboData().getOrigin().getFill().getColor());
            layer.setFillColor(layer.getGeometry().getOrigin().getFill().getColor());
        }

        if (dstLayerBounds.getPrimary().getFill().isImageChanged()) {
            layer.getGeometry().getOrigin().getFill().setImage(styleLayer.getComboData().getOrigin().getFill().getImage());
            layer.setFillImage(layer.getGeometry().getOrigin().getFill().getImage());
        }

        // From here the secondary flags drive the mask region, in the same order as the primary
        // block.
        if (dstLayerBounds.getSecondary().getDisplay().isHiddenChanged()) {
            layer.getGeometry().getMask().getDisplay().setHidden(styleLayer.getComboData().getMask().getDisplay().isHidden());
            layer.setFrameHidden(layer.getGeometry().getMask().getDisplay().isHidden());
        }

        if (dstLayerBounds.getSecondary().getDisplay().isBoundsChanged()) {
            layer.getGeometry().getMask().getDisplay().setBounds(styleLayer.getComboData().getMask().getDisplay().getBounds());
            layer.setFrameBounds(layer.getGeometry().getMask().getDisplay().getBounds());
        }

        if (dstLayerBounds.getSecondary().getDisplay().isAnchorChanged()) {
            layer.getGeometry().getMask().getDisplay().setAnchor(styleLayer.getComboData().getMask().getDisplay().getAnchor());
            layer.setFrameAnchor(layer.getGeometry().getMask().getDisplay().getAnchor());
        }

        if (dstLayerBounds.getSecondary().isOpacityChanged()) {
            layer.getGeometry().getMask().setOpacity(styleLayer.getComboData().getMask().getOpacity());
            layer.setFrameOpacity(layer.getGeometry().getMask().getOpacity());
        }

        if (dstLayerBounds.getSecondary().getOffset().isXChanged()) {
            layer.getGeometry().getMask().getOffset().setX(styleLayer.getComboData().getMask().getOffset().getX());
            layer.setFrameOffsetX(layer.getGeometry().getMask().getOffset().getX());
        }

        if (dstLayerBounds.getSecondary().getOffset().isYChanged()) {
            layer.getGeometry().getMask().getOffset().setY(styleLayer.getComboData().getMask().getOffset().getY());
            layer.setFrameOffsetY(layer.getGeometry().getMask().getOffset().getY());
        }

        if (dstLayerBounds.getSecondary().getShadow().isColorChanged()) {
            layer.getGeometry().getMask().getShadow().setColor(styleLayer.getComboData().getMask().getShadow().getColor());
            layer.setFrameShadowColor(layer.getGeometry().getMask().getShadow().getColor());
        }

        if (dstLayerBounds.getSecondary().getShadow().isRadiusChanged()) {
            layer.getGeometry().getMask().getShadow().setRadius(styleLayer.getComboData().getMask().getShadow().getRadius());
            layer.setFrameShadowRadius(layer.getGeometry().getMask().getShadow().getRadius());
        }

        if (dstLayerBounds.getSecondary().getShadow().isDistanceChanged()) {
            layer.getGeometry().getMask().getShadow().setDistance(styleLayer.getComboData().getMask().getShadow().getDistance());
            layer.setFrameShadowDistance(layer.getGeometry().getMask().getShadow().getDistance());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getBrightness().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setBrightness(styleLayer.getComboData().getMask().getAdjust().getBrightness());
            layer.setFrameBrightness(layer.getGeometry().getMask().getAdjust().getBrightness());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getContrast().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setContrast(styleLayer.getComboData().getMask().getAdjust().getContrast());
            layer.setFrameContrast(layer.getGeometry().getMask().getAdjust().getContrast());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getSaturation().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setSaturation(styleLayer.getComboData().getMask().getAdjust().getSaturation());
            layer.setFrameSaturation(layer.getGeometry().getMask().getAdjust().getSaturation());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getExposure().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setExposure(styleLayer.getComboData().getMask().getAdjust().getExposure());
            layer.setFrameExposure(layer.getGeometry().getMask().getAdjust().getExposure());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getHue().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setHue(styleLayer.getComboData().getMask().getAdjust().getHue());
            layer.setFrameHue(layer.getGeometry().getMask().getAdjust().getHue());
        }

        // Tint again follows the temperature flag.
        if (dstLayerBounds.getSecondary().getAdjust().getTemperature().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setTemperature(styleLayer.getComboData().getMask().getAdjust().getTemperature());
            layer.setFrameTemperature(layer.getGeometry().getMask().getAdjust().getTemperature());
            layer.getGeometry().getMask().getAdjust().setTint(styleLayer.getComboData().getMask().getAdjust().getTint());
            layer.setFrameTint(layer.getGeometry().getMask().getAdjust().getTint());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getSharpness().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setSharpness(styleLayer.getComboData().getMask().getAdjust().getSharpness());
            layer.setFrameSharpness(layer.getGeometry().getMask().getAdjust().getSharpness());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getVignette().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setVignette(styleLayer.getComboData().getMask().getAdjust().getVignette());
            layer.setFrameVignette(layer.getGeometry().getMask().getAdjust().getVignette());
        }

        if (dstLayerBounds.getSecondary().getAdjust().getHighlights().isChanged()) {
            layer.getGeometry().getMask().getAdjust().setHighlights(styleLayer.getComboData().getMask().getAdjust().getHighlights());
            layer.setFrameHighlights(layer.getGeometry().getMask().getAdjust().getHighlights());
        }

        if (dstLayerBounds.getSecondary().getEffects().getScale().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getScale().setX(styleLayer.getComboData().getMask().getEffects().getScale().getX());
            layer.setFrameScaleX(layer.getGeometry().getMask().getEffects().getScale().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getScale().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getScale().setY(styleLayer.getComboData().getMask().getEffects().getScale().getY());
            layer.setFrameScaleY(layer.getGeometry().getMask().getEffects().getScale().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getTranslate().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getTranslate().setX(styleLayer.getComboData().getMask().getEffects().getTranslate().getX());
            layer.setFrameTranslateX(layer.getGeometry().getMask().getEffects().getTranslate().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getTranslate().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getTranslate().setY(styleLayer.getComboData().getMask().getEffects().getTranslate().getY());
            layer.setFrameTranslateY(layer.getGeometry().getMask().getEffects().getTranslate().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getPivot().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getPivot().setX(styleLayer.getComboData().getMask().getEffects().getPivot().getX());
            layer.setFramePivotX(layer.getGeometry().getMask().getEffects().getPivot().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getPivot().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getPivot().setY(styleLayer.getComboData().getMask().getEffects().getPivot().getY());
            layer.setFramePivotY(layer.getGeometry().getMask().getEffects().getPivot().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getTilt().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getTilt().setX(styleLayer.getComboData().getMask().getEffects().getTilt().getX());
            layer.setFrameTiltX(layer.getGeometry().getMask().getEffects().getTilt().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getTilt().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getTilt().setY(styleLayer.getComboData().getMask().getEffects().getTilt().getY());
            layer.setFrameTiltY(layer.getGeometry().getMask().getEffects().getTilt().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getTilt().isZChanged()) {
            layer.getGeometry().getMask().getEffects().getTilt().setZ(styleLayer.getComboData().getMask().getEffects().getTilt().getZ());
            layer.setFrameTiltZ(layer.getGeometry().getMask().getEffects().getTilt().getZ());
        }

        if (dstLayerBounds.getSecondary().getEffects().getSkew().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getSkew().setX(styleLayer.getComboData().getMask().getEffects().getSkew().getX());
            layer.setFrameSkewX(layer.getGeometry().getMask().getEffects().getSkew().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getSkew().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getSkew().setY(styleLayer.getComboData().getMask().getEffects().getSkew().getY());
            layer.setFrameSkewY(layer.getGeometry().getMask().getEffects().getSkew().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getFlip().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getFlip().setX(styleLayer.getComboData().getMask().getEffects().getFlip().getX());
            layer.setFrameFlipX(layer.getGeometry().getMask().getEffects().getFlip().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getFlip().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getFlip().setY(styleLayer.getComboData().getMask().getEffects().getFlip().getY());
            layer.setFrameFlipY(layer.getGeometry().getMask().getEffects().getFlip().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getCropStart().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getCropStart().setX(styleLayer.getComboData().getMask().getEffects().getCropStart().getX());
            layer.setFrameCropStartX(layer.getGeometry().getMask().getEffects().getCropStart().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getCropStart().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getCropStart().setY(styleLayer.getComboData().getMask().getEffects().getCropStart().getY());
            layer.setFrameCropStartY(layer.getGeometry().getMask().getEffects().getCropStart().getY());
        }

        if (dstLayerBounds.getSecondary().getEffects().getCropEnd().isXChanged()) {
            layer.getGeometry().getMask().getEffects().getCropEnd().setX(styleLayer.getComboData().getMask().getEffects().getCropEnd().getX());
            layer.setFrameCropEndX(layer.getGeometry().getMask().getEffects().getCropEnd().getX());
        }

        if (dstLayerBounds.getSecondary().getEffects().getCropEnd().isYChanged()) {
            layer.getGeometry().getMask().getEffects().getCropEnd().setY(styleLayer.getComboData().getMask().getEffects().getCropEnd().getY());
            layer.setFrameCropEndY(layer.getGeometry().getMask().getEffects().getCropEnd().getY());
        }

        if (dstLayerBounds.getSecondary().getFill().isEnabledChanged()) {
            layer.getGeometry().getMask().getFill().setEnabled(styleLayer.getComboData().getMask().getFill().isEnabled());
            layer.setFrameFillEnabled(layer.getGeometry().getMask().getFill().isEnabled());
        }

        if (dstLayerBounds.getSecondary().getFill().isColorChanged()) {
            layer.getGeometry().getMask().getFill().setColor(styleLayer.getComboData().getMask().getFill().getColor());
            layer.setFrameFillColor(layer.getGeometry().getMask().getFill().getColor());
        }

        if (dstLayerBounds.getSecondary().getFill().isImageChanged()) {
            layer.getGeometry().getMask().getFill().setImage(styleLayer.getComboData().getMask().getFill().getImage());
            layer.setFrameFillImage(layer.getGeometry().getMask().getFill().getImage());
        }

        // Image parts run after all scalar properties, once for each region with that region's
        // flags.
        this.applyImageChanges(layer.getGeometry().getOrigin(), dstLayerBounds.getPrimary(), styleLayer.getComboData().getOrigin());
        this.applyImageChanges(layer.getGeometry().getMask(), dstLayerBounds.getSecondary(), styleLayer.getComboData().getMask());
    }

    /**
     * Copies the image parts of one region that the flags mark: the clip picture, the filter image
     * (cartoon), the texture (lut), the LUT cube, the blend, the mask type and the shadows and grain
     * adjustments.
     */
    public final void applyImageChanges(ImageEffectSettings dst, GroupStyle flags, ImageEffectSettings src) {
        if (flags.getPicture().getEnabled()) {
            dst.getPicture().setEnabled(src.getPicture().isEnabled());
        }
        if (flags.getPicture().getFlagOne()) {
            dst.getPicture().setBitmap(src.getPicture().getBitmap());
        }
        if (flags.getPicture().getFlagTwo()) {
            dst.getPicture().setRect(src.getPicture().getRect());
        }
        if (flags.getPicture().getFlagThree()) {
            dst.getPicture().setLrFlip(src.getPicture().getLrFlip());
        }
        // For the cartoon part the enabled value follows isNew and the bitmap follows getVisible,
        // not getEnabled and getFlagOne.
        if (flags.getCartoon().isNew()) {
            dst.getCartoon().setEnabled(src.getCartoon().isEnabled());
        }
        if (flags.getCartoon().getVisible()) {
            dst.getCartoon().setBitmap(src.getCartoon().getBitmap());
        }
        if (flags.getLut().getEnabled()) {
            dst.getLut().setEnabled(src.getLut().isEnabled());
        }
        if (flags.getLut().getFlagOne()) {
            dst.getLut().setBitmap(src.getLut().getBitmap());
        }
        // The lut intensity follows getExtra.
        if (flags.getLut().getExtra()) {
            dst.getLut().setIntensity(src.getLut().getIntensity());
        }
        if (flags.getLut3d().getEnabled()) {
            dst.getLut3d().setEnabled(src.getLut3d().isEnabled());
        }
        // For the LUT cube the bytes follow isNew and the strength follows getVisible.
        if (flags.getLut3d().isNew()) {
            dst.getLut3d().setBytes(src.getLut3d().getBytes());
        }
        if (flags.getLut3d().getVisible()) {
            dst.getLut3d().setStrength(src.getLut3d().getStrength());
        }
        if (flags.getBlend().getEnabled()) {
            dst.getBlend().setEnabled(src.getBlend().isEnabled());
        }
        if (flags.getBlend().getFlagOne()) {
            dst.getBlend().setMode(src.getBlend().getMode());
        }
        if (flags.getBlend().getFlagTwo()) {
            dst.getBlend().setAlpha(src.getBlend().getAlpha());
        }
        // The group's own flag marks the mask type.
        if (flags.getEnabled()) {
            dst.setMaskType(src.getMaskType());
        }
        // Only shadows and grain of the adjust group are copied here; applyLayerChanges handles
        // the other adjustments.
        if (flags.getAdjust().getShadows().isChanged()) {
            dst.getAdjust().setShadows(src.getAdjust().getShadows());
        }
        if (flags.getAdjust().getGrain().isChanged()) {
            dst.getAdjust().setGrain(src.getAdjust().getGrain());
        }
    }

    /**
     * Restyles the magnifier placeholder. It copies zoom, the source and target settings and the
     * fill flags from the origin region only, writing into the geometry without per-property
     * setters, and then calls RenderNode.update on the node once. Position, size and border each
     * copy two values under one flag; for example, a position change copies both x and y.
     */
    public final void applyMagnifierChanges(LayerPlaceholder layer, LayerBounds dstLayerBounds, StyleLayer styleLayer) {
        if (dstLayerBounds.getPrimary().getMagnifier().isZoomChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().setZoom(styleLayer.getComboData().getOrigin().getMagnifier().getZoom());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getSource().isColorChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getSource().setColor(styleLayer.getComboData().getOrigin().getMagnifier().getSource().getColor());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getSource().isPositionChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getSource().setX(styleLayer.getComboData().getOrigin().getMagnifier().getSource().getX());
            layer.getGeometry().getOrigin().getMagnifier().getSource().setY(styleLayer.getComboData().getOrigin().getMagnifier().getSource().getY());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getSource().isSizeChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getSource().setWidth(styleLayer.getComboData().getOrigin().getMagnifier().getSource().getWidth());
            layer.getGeometry().getOrigin().getMagnifier().getSource().setHeight(styleLayer.getComboData().getOrigin().getMagnifier().getSource().getHeight());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getTarget().isColorChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setColor(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getColor());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getTarget().isPositionChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setX(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getX());
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setY(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getY());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getTarget().isSizeChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setWidth(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getWidth());
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setHeight(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getHeight());
        }

        if (dstLayerBounds.getPrimary().getMagnifier().getTarget().isBorderChanged()) {
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setBorderColor(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getBorderColor());
            layer.getGeometry().getOrigin().getMagnifier().getTarget().setBorderWidth(styleLayer.getComboData().getOrigin().getMagnifier().getTarget().getBorderWidth());
        }

        if (dstLayerBounds.getPrimary().getFill().isEnabledChanged()) {
            layer.getGeometry().getOrigin().getFill().setEnabled(styleLayer.getComboData().getOrigin().getFill().isEnabled());
        }

        if (dstLayerBounds.getPrimary().getFill().isColorChanged()) {
            layer.getGeometry().getOrigin().getFill().setColor(styleLayer.getComboData().getOrigin().getFill().getColor());
        }

        if (dstLayerBounds.getPrimary().getFill().isImageChanged()) {
            layer.getGeometry().getOrigin().getFill().setImage(styleLayer.getComboData().getOrigin().getFill().getImage());
        }

        // Called whether or not any flag was set, so every Magnifier modify refreshes the node.
        RenderNode.update$default(layer, 0.0F, 1, null);
    }


    /**
     * Clears the four bands of the surface outside boxBounds using the scissor test, and records
     * the remaining rectangle in exportX, exportWidth, scissorBottom and exportHeight for
     * glReadPixels. Left is rounded up and right rounded down, so only whole pixels inside the box
     * remain. The y values are top-down and become GL rows as height minus y.
     */
    public final void applyScissor(Bounds boxBounds) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

        //Clear left of scissor
        exportX = (int) (float) Math.ceil(boxBounds.getLeftTop().getX());
        // A band is cleared only when its edge lies within the surface; the export field is
        // written either way.
        boolean inRange = this.exportX >= 0 && this.exportX <= this.width;
        if (inRange) {
            GLES20.glScissor(0, 0, this.exportX, this.height);
            GlErrorChecker.instance.check("scissor 0", false);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        }

        //Clear right of scissor
        int edge = (int) (float) Math.floor(boxBounds.getRightBottom().getX());
        this.exportWidth = edge - this.exportX;
        inRange = edge >= 0 && edge <= this.width;
        if (inRange) {
            GLES20.glScissor(edge, 0, this.width - edge, this.height);
            GlErrorChecker.instance.check("scissor 1", false);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        }

        //Clear below of scissor
        this.scissorBottom = this.height - (int) (float) Math.floor(boxBounds.getLeftBottom().getY());
        inRange = this.scissorBottom >= 0 && this.scissorBottom <= this.height;
        if (inRange) {
            GLES20.glScissor(0, 0, this.width, this.scissorBottom);
            GlErrorChecker.instance.check("scissor 2", false);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        }

        //Clear above of scissor
        edge = this.height - (int) (float) Math.ceil(boxBounds.getLeftTop().getY());
        this.exportHeight = edge - this.scissorBottom;
        inRange = edge >= 0 && edge <= this.height;
        if (inRange) {
            GLES20.glScissor(0, edge, this.width, this.height - edge);
            GlErrorChecker.instance.check("scissor 3", false);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_STENCIL_BUFFER_BIT);
        }

        // The scissor test is switched off again so that later draws and clears cover the whole
        // surface.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * The kept area is the background's picture rectangle fitted to the surface size; onDrawFrame
     * calls this after each pass.
     */
    public final void applyBackgroundScissor() {
        this.applyScissor(this.background.getGeometry().getOrigin().getPicture().getRect().fit(this.width, this.height));
    }


    public final void setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }

    public final void setExportListener(ExportListener exportListener) {
        this.exportListener = exportListener;
    }

    /**
     * Takes effect from the next onDrawFrame.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final Layer getBackground() {
        return this.background;
    }

    /**
     * Returns bg, the style that initialises background.
     */
    public final StyleLayer getBackgroundProgram() {
        return this.bg;
    }

    public final LayerPlaceholder getMagnifier() {
        return this.magnifier;
    }

    /**
     * Returns magnifierLayer, the style that initialises magnifier.
     */
    public final StyleLayer getMagnifierProgram() {
        return this.magnifierLayer;
    }

    public final Layer getOutput() {
        return this.output;
    }

    /**
     * Returns preview, the style that initialises output.
     */
    public final StyleLayer getOutputProgram() {
        return this.preview;
    }

    /**
     * Returns the live list itself, so edits made through it bypass pendingOps and its lock.
     */
    public final ArrayList<Layer> getLayers() {
        return this.layers;
    }

    public final Layer getWatermark() {
        return this.watermark;
    }

    /**
     * Returns watermarkLayer, the style that initialises watermark.
     */
    public final StyleLayer getWatermarkProgram() {
        return this.watermarkLayer;
    }

    /**
     * Keeps the caller's array, so later writes to it change the clear color of following frames;
     * indices 0 to 3 are read as red, green, blue and alpha.
     */
    public final void setClearColor(float[] clearColor) {
        this.clearColor = clearColor;
    }
}
