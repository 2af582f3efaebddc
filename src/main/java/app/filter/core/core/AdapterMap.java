/*
 * Runs a configurable chain of OpenGL filter passes over an image and exposes the id of the
 * texture that holds the result. applyComboData reads an OriginMaskPair. Its origin settings
 * enable and tune a main chain: cartoon layer, light, LUT, 3D LUT, blur and tonal adjustments. Its
 * mask settings tune a second chain, which is masked and blended back over the main result. The
 * first applyComboData call registers every filter and initialises it with a ShaderManager; resize
 * then allocates all framebuffer targets and resizes the filters, render draws the enabled passes
 * into successive targets, and release frees filters and targets so the next applyComboData starts
 * over. The many setters change single settings between frames, and render reads the flags and
 * filter settings they leave behind.
 */
package app.filter.core.core;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import app.image.effects.BlurMode;
import app.image.effects.EdgeMode;
import app.image.effects.MaskMode;
import app.image.effects.OriginMaskPair;
import render.gl.core.fbo.FramebufferTarget;
import app.gl.filter.BitmapTexture;
import app.gl.filter.BlurFilter;
import app.gl.filter.EraseFilter;
import app.gl.filter.GaussianBlurFilter;
import app.gl.filter.GlFilter;
import app.filter.gl.effect.GoodsListPresenter;
import app.gl.filter.GroundTileFilter;
import app.gl.filter.HighlightsFilter;
import app.gl.filter.HueFilter;
import app.gl.filter.Lut3DFilter;
import app.gl.filter.LutFilter;
import app.gl.filter.MaskFilter;
import app.gl.filter.MotionBlurFilter;
import app.gl.filter.PixelationFilter;
import app.gl.filter.RadialSpinBlurFilter;
import app.gl.filter.RadialZoomBlurFilter;
import app.filter.gl.effect.SeekBarAdjuster;
import app.gl.filter.ShaderFilter;
import app.gl.filter.ShadowsFilter;
import app.gl.filter.ShapeFilter;
import app.gl.filter.SharpnessFilter;
import app.gl.filter.TemperatureFilter;
import app.gl.filter.ToggleFilter;
import app.gl.render.node.blend.AllInOneBlendNode;
import app.gl.render.node.blend.BlendMode;
import app.filter.gl.gl.ShaderManager;
import render.gl.core.util.gl.Bounds;

/**
 * Filters without a B suffix, together with shapeA and lutFilterA, serve the main chain. The
 * B-suffixed filters, shapeB and lutFilterB serve the mask chain. blendNodeA merges the processed
 * mask chain into the main one, and blendNodeB blends that result with the caller's input texture
 * in the optional last step.
 */
public class AdapterMap extends BaseFilter {
    /**
     * Unscaled radius of the main blur. setBlurRadius turns it into mode-specific amounts, while
     * the Gaussian and Boken branches of render read it directly and scale it by 25 and 4.
     */
    public float blurRadius;
    /**
     * Target size. resize sets it together with height, and ensureTargets and the empty-list case
     * in render allocate new targets at width by height.
     */
    public int width;
    public boolean temperatureEnabled;
    public boolean cartoonEnabled;
    public boolean lut3DEnabled;
    public int height;
    public boolean gradientEnabled;
    public boolean shaderEnabled;
    public boolean cartoonMaskEnabled;
    /**
     * Checked before any pass. When true, render fills the first target from groundTile alone and
     * returns that target's texture, even when effectsEnabled is false.
     */
    public boolean bypassEnabled;
    public boolean lightEnabled;
    public Bitmap primaryBitmap;
    public boolean seekBarEnabledB;
    public boolean shadowsEnabledB;
    public boolean hueEnabledB;
    public boolean sharpnessEnabledB;
    public boolean shadowsEnabled;
    public boolean secondBlurEnabled;
    /**
     * When true, render only draws the input array through toggle into the caller's framebuffer
     * and reports the caller's textureId argument as output, touching no target.
     */
    public boolean directRender;
    public Bitmap overlayBitmap;
    public boolean highlightsEnabledB;
    public Bitmap outputBitmap;
    public float secondBlurRadius;
    public Bitmap gradientBitmap;
    public boolean sharpnessEnabled;
    public boolean finalBlendEnabled;
    public boolean debugLog;
    public boolean temperatureEnabledB;
    public Bitmap sourceBitmap;
    public boolean hueEnabled;
    public boolean blurEnabled;
    public boolean seekBarEnabled;
    public boolean shaderEnabledB;
    public Bitmap shadowBitmap;
    public boolean maskEnabled;
    /**
     * Master switch for the main chain. With bypassEnabled also false, render draws nothing and
     * reports the caller's first input texture as output.
     */
    public boolean effectsEnabled;
    public boolean lutEnabled;
    public boolean highlightsEnabled;
    public Bitmap lightBitmap;
    public boolean goodsEnabledB;
    public boolean goodsEnabled;
    /**
     * Filled by registerFilters. applyComboData treats an empty list as the sign that every filter
     * still has to be registered and initialised, and release clears it so the next applyComboData
     * repeats that work.
     */
    public final ArrayList<GlFilter> filters = new ArrayList<>();
    /**
     * Holds the value returned by copy() on the last pair given to applyComboData; getComboData
     * returns it.
     */
    public OriginMaskPair comboData = new OriginMaskPair(null, null, 3, null);
    /**
     * Framebuffer targets used in order within one frame: each pass writes into the next unused
     * entry, so no pass samples the texture it is writing. The list grows by ten in
     * applyComboData, by five per batch in ensureTargets and by one in render when empty; release
     * empties it.
     */
    public ArrayList<FramebufferTarget> targets = new ArrayList<>();
    public BitmapTexture primaryTexture = new BitmapTexture();
    public BitmapTexture outputTexture = new BitmapTexture();
    public GaussianBlurFilter gaussianBlur = new GaussianBlurFilter();
    public MotionBlurFilter motionBlur = new MotionBlurFilter();
    public RadialSpinBlurFilter radialSpinBlur = new RadialSpinBlurFilter();
    public RadialZoomBlurFilter radialZoomBlur = new RadialZoomBlurFilter();
    public BlurFilter boxBlur = new BlurFilter();
    public PixelationFilter pixelation = new PixelationFilter();
    public ShapeFilter shapeA = new ShapeFilter();
    public BitmapTexture sourceTexture = new BitmapTexture();
    public LutFilter lutFilterA = new LutFilter();
    public Lut3DFilter lut3D = new Lut3DFilter();
    public SeekBarAdjuster seekBar = new SeekBarAdjuster();
    public GoodsListPresenter goodsFilter = new GoodsListPresenter();
    public TemperatureFilter temperature = new TemperatureFilter();
    public SharpnessFilter sharpness = new SharpnessFilter();
    public HueFilter hue = new HueFilter();
    public HighlightsFilter highlights = new HighlightsFilter();
    public ShadowsFilter shadows = new ShadowsFilter();
    public ShaderFilter shader = new ShaderFilter();
    public BitmapTexture lightTexture = new BitmapTexture();
    public EraseFilter erase = new EraseFilter();
    public AllInOneBlendNode blendNodeB = new AllInOneBlendNode();
    public BitmapTexture shadowTexture = new BitmapTexture();
    public BitmapTexture overlayTexture = new BitmapTexture();
    public MaskFilter maskFilter = new MaskFilter();
    public GaussianBlurFilter gaussianBlurB = new GaussianBlurFilter();
    public MotionBlurFilter motionBlurB = new MotionBlurFilter();
    public RadialSpinBlurFilter radialSpinBlurB = new RadialSpinBlurFilter();
    public RadialZoomBlurFilter radialZoomBlurB = new RadialZoomBlurFilter();
    public BlurFilter boxBlurB = new BlurFilter();
    public PixelationFilter pixelationB = new PixelationFilter();
    public ShapeFilter shapeB = new ShapeFilter();
    public BitmapTexture gradientTexture = new BitmapTexture();
    public LutFilter lutFilterB = new LutFilter();
    public SeekBarAdjuster seekBarB = new SeekBarAdjuster();
    public GoodsListPresenter goodsFilterB = new GoodsListPresenter();
    public TemperatureFilter temperatureB = new TemperatureFilter();
    public SharpnessFilter sharpnessB = new SharpnessFilter();
    public HueFilter hueB = new HueFilter();
    public HighlightsFilter highlightsB = new HighlightsFilter();
    public ShadowsFilter shadowsB = new ShadowsFilter();
    public ShaderFilter shaderB = new ShaderFilter();
    public AllInOneBlendNode blendNodeA = new AllInOneBlendNode();
    public GroundTileFilter groundTile = new GroundTileFilter();
    public ToggleFilter toggle = new ToggleFilter();
    /**
     * Chooses the main blur branch in render and decides which filter setBlurRadius converts the
     * radius for, so it has to be set before setBlurRadius.
     */
    public BlurMode blurMode = BlurMode.None;
    public MaskMode maskMode = MaskMode.None;
    public EdgeMode edgeMode = EdgeMode.Shear;
    /**
     * Mask-chain counterpart of blurMode, read by render's second blur and by setSecondBlurRadius.
     */
    public BlurMode secondBlurMode = BlurMode.None;
    /**
     * Id of the texture holding the latest result; it stays -1 until the first render call sets
     * it.
     */
    public int outputTextureId = -1;

    /**
     * Fills in render's parameters from the bits of the mask: bit 1 gives the input array {-1},
     * bit 2 gives framebuffer -1 and bit 4 gives texture id -1. A mask of 7 therefore calls
     * render({-1}, -1, -1), while a mask of 2 keeps the given array and texture id. A non-null
     * last argument is rejected with UnsupportedOperationException.
     */
    public static /* synthetic */ void render$default(AdapterMap adapterMap, int[] iArr, int i, int i2, int i3, Object obj) {
        if (obj == null) {
            if ((i3 & 1) != 0) {
                iArr = new int[]{-1};
            }
            if ((i3 & 2) != 0) {
                i = -1;
            }
            if ((i3 & 4) != 0) {
                i2 = -1;
            }
            adapterMap.render(iArr, i, i2);
            return;
        }
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: render");
    }

    /**
     * Forwards the value to every registered filter in registration order. Before the first
     * applyComboData, or after release, the list is empty and nothing happens.
     */
    public final void update(float f) {
        for (GlFilter glFilter : this.filters) {
            glFilter.update(f);
        }
    }

    /**
     * Keeps the bitmap and hands it to sourceTexture, which render draws as the LUT image that
     * lutFilterA combines with the main result.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        this.sourceBitmap = bitmap;
        this.sourceTexture.setBitmap(bitmap);
    }

    public final void setLut3DEnabled(boolean z) {
        this.lut3DEnabled = z;
    }

    /**
     * shadowTexture holds the mask image that render draws and passes to maskFilter together with
     * the mask-chain result.
     */
    public final void setShadowBitmap(Bitmap bitmap) {
        this.shadowBitmap = bitmap;
        this.shadowTexture.setBitmap(bitmap);
    }

    // Adds a batch of five allocated targets whenever fewer than index + 4 exist.
    public final void ensureTargets(int index) {
        // index is the target the next pass will write to, and new targets are allocated at the
        // stored width and height. For example, with 10 targets ensureTargets(6) adds nothing,
        // while ensureTargets(7) adds five for 15 in total. Each pass in render calls this right
        // after advancing index, so the next target always exists before it is read.
        if (this.targets.size() < index + 4) {
            int added = 0;
            do {
                added++;
                FramebufferTarget framebufferTarget = new FramebufferTarget();
                framebufferTarget.allocate(this.width, this.height);
                this.targets.add(framebufferTarget);
            } while (added < 5);
        }
    }

    public final void setShadowsEnabled(boolean z) {
        this.shadowsEnabled = z;
    }

    public final void setShapeBMode(int i) {
        this.shapeB.setMode(i);
    }

    /**
     * overlayTexture is drawn as the mask chain's starting layer when cartoonMaskEnabled is set
     * and the edge mode is Shear.
     */
    public final void setOverlayBitmap(Bitmap bitmap) {
        this.overlayBitmap = bitmap;
        this.overlayTexture.setBitmap(bitmap);
    }

    public final void setGoodsValueB(float f) {
        this.goodsFilterB.setAmount(f);
    }

    /**
     * Cover maps to maskFilter mode 0, and every other edge mode, including null, maps to 1.
     * Separately, render runs the mask-chain passes only in Shear mode.
     */
    public final void setEdgeMode(EdgeMode edgeMode) {
        this.edgeMode = edgeMode;
        this.maskFilter.setMode(EdgeMode.Cover == edgeMode ? 0 : 1);
    }

    /**
     * A null bounds is ignored. The bounds go to shadowTexture and to the focus of the mask
     * chain's pixelation and radial blurs, as setBounds does for the main chain.
     */
    public final void setBlurBounds(Bounds bounds) {
        if (bounds != null) {
            this.shadowTexture.setBounds(bounds);
            this.pixelationB.setFocusBounds(bounds);
            this.radialSpinBlurB.setFocusBounds(bounds);
            this.radialZoomBlurB.setFocusBounds(bounds);
        }
    }

    public final void setHueB(float f) {
        this.hueB.setAmount(f);
    }

    public final void setShaderEnabled(boolean z) {
        this.shaderEnabled = z;
    }

    /**
     * Releases every filter and target and empties both lists. The empty filter list makes the
     * next applyComboData register and initialise the filters again, and that call also adds ten
     * new targets.
     */
    public final void release() {
        Iterator<GlFilter> iterator = this.filters.iterator();
        while (iterator.hasNext()) {
            iterator.next().release();
        }
        this.filters.clear();
        int lastIndex = this.targets.size() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            this.targets.get(i).release();
        }
        this.targets.clear();
    }

    /**
     * Switches only the primary, output and overlay textures; the light, source, shadow and
     * gradient textures keep their own state.
     */
    public final void setTexturesEnabled(boolean z) {
        this.primaryTexture.setEnabled(z);
        this.outputTexture.setEnabled(z);
        this.overlayTexture.setEnabled(z);
    }

    public final void setBypassEnabled(boolean z) {
        this.bypassEnabled = z;
    }

    public final void setSeekBarEnabled(boolean z) {
        this.seekBarEnabled = z;
    }

    /**
     * Stores the raw value and converts it for the filter of the current blurMode: Motion ×100,
     * both radial modes ×2, Pixelation ×20, so 0.5 gives 50, 1.0 and 10. Gaussian, Boken and None
     * push nothing here, because render scales blurRadius itself. Changing blurMode afterwards
     * does not convert the stored radius again, and a null blurMode throws NullPointerException at
     * the switch.
     */
    public final void setBlurRadius(float f) {
        this.blurRadius = f;
        BlurMode blurMode = this.blurMode;
        switch (blurMode) {
            case Motion:
                this.motionBlur.setAmount(f * 100.0f);
                break;
            case RadialSpin:
                this.radialSpinBlur.setAmount(f * 2.0f);
                break;
            case RadialZoom:
                this.radialZoomBlur.setAmount(f * 2.0f);
                break;
            case Pixelation:
                this.pixelation.setAmount(f * 20.0f);
                break;
            default:
                break;
        }
    }

    public final void setBlurEnabled(boolean z) {
        this.blurEnabled = z;
    }

    public final void setSharpnessStrength(float f) {
        this.sharpness.setStrength(f);
    }

    public final void setShapeAMode(int i) {
        this.shapeA.setMode(i);
    }

    public final void setShapeAInverted(boolean z) {
        this.shapeA.setInverted(z);
    }

    public final void setCartoonEnabled(boolean z) {
        this.cartoonEnabled = z;
    }

    public final void setSharpnessEnabled(boolean z) {
        this.sharpnessEnabled = z;
    }

    // One pass of the separable gaussian blur, horizontal or vertical.
    public final void applyGaussianPass(GaussianBlurFilter gaussianBlurFilter, float f, boolean z, int[] iArr, int i) {
        // The same filter instance serves both directions, so amount and direction are set just
        // before each draw into the given framebuffer.
        gaussianBlurFilter.setAmount(f);
        gaussianBlurFilter.setVertical(z);
        GlFilter.render$default(gaussianBlurFilter, iArr, i, 0, 4, null);
    }

    public final void setLutFilterA(float f) {
        this.lutFilterA.setIntensity(f);
    }

    /**
     * gradientTexture is the LUT image that lutFilterB applies to the mask chain when
     * gradientEnabled is set.
     */
    public final void setGradientBitmap(Bitmap bitmap) {
        this.gradientBitmap = bitmap;
        this.gradientTexture.setBitmap(bitmap);
    }

    public final void setLutEnabled(boolean z) {
        this.lutEnabled = z;
    }

    public final void setSharpnessValue(float f) {
        this.sharpness.setAmount(f);
    }

    public final void setShapeAIndex(int i) {
        this.shapeA.setIndex(i);
    }

    public final void setHighlightsEnabled(boolean z) {
        this.highlightsEnabled = z;
    }

    public final void setSecondBlurMode(BlurMode blurMode) {
        this.secondBlurMode = blurMode;
    }

    public final void setTemperatureEnabled(boolean z) {
        this.temperatureEnabled = z;
    }

    public final void setMotionBlurB(float f) {
        this.motionBlurB.setStrength(f);
    }

    public final void setShaderEnabledB(boolean z) {
        this.shaderEnabledB = z;
    }

    public final void setSeekBarB(float f) {
        this.seekBarB.setAmount(f);
    }

    public final void setTemperatureEnabledB(boolean z) {
        this.temperatureEnabledB = z;
    }

    public final void setShapeBValue(float f) {
        this.shapeB.setValue(f);
    }

    /**
     * Exposes the texture that render draws into target 0 as the start of the main chain.
     */
    public final BitmapTexture getPrimaryTexture() {
        return this.primaryTexture;
    }

    public final void setHueEnabledB(boolean z) {
        this.hueEnabledB = z;
    }

    public final void setGoodsEnabled(boolean z) {
        this.goodsEnabled = z;
    }

    /**
     * Only stores the mode. setBlurRadius has to run afterwards for the matching filter to receive
     * the scaled radius.
     */
    public final void setBlurMode(BlurMode blurMode) {
        this.blurMode = blurMode;
    }

    public final void setHighlights(float f) {
        this.highlights.setAmount(f);
    }

    /**
     * lightTexture is drawn and then combined with the main result by erase when lightEnabled is
     * set.
     */
    public final void setLightBitmap(Bitmap bitmap) {
        this.lightBitmap = bitmap;
        this.lightTexture.setBitmap(bitmap);
    }

    public final void setShadowsB(float f) {
        this.shadowsB.setAmount(f);
    }

    public final void setGoodsValue(float f) {
        this.goodsFilter.setAmount(f);
    }

    public final void setSeekBarEnabledB(boolean z) {
        this.seekBarEnabledB = z;
    }

    public final void setMotionBlurStrength(float f) {
        this.motionBlur.setStrength(f);
    }

    public final void setLut3DIntensity(float f) {
        this.lut3D.setIntensity(f);
    }

    /**
     * Stores the mode, which render checks to decide whether shapeA mixes the sharp and blurred
     * images. It also maps the mode to shapeA's mask type: None 0, Circle 1, TwoLines 2, and any
     * other value keeps the preset 2. A null mode throws NullPointerException at the switch.
     */
    public final void setMaskMode(MaskMode maskMode) {
        this.maskMode = maskMode;
        ShapeFilter shapeFilter = this.shapeA;
        int i = 2;
        switch (maskMode) {
            case None:
                i = 0;
                break;
            case Circle:
                i = 1;
                break;
            case TwoLines:
                break;
        }
        shapeFilter.setMaskType(i);
    }

    public final void setShader(float f) {
        this.shader.setAmount(f);
    }

    public final void applyComboData(OriginMaskPair comboData, ShaderManager shaderManager) {
        // The first call, or the first after release, registers every filter and initialises each
        // with the shader manager before any setter below touches them.
        if (this.filters.isEmpty()) {
            registerFilters();
            Iterator<GlFilter> iterator = this.filters.iterator();
            while (iterator.hasNext()) {
                iterator.next().init(shaderManager);
            }
        }
        // The stored copy backs getComboData, while the settings below are read from the argument
        // itself.
        this.comboData = comboData.copy();
        // Origin settings drive the main chain: the enable flags are read first, then the values
        // are applied through the setters.
        this.effectsEnabled = comboData.getOrigin().getBase().isEnabled();
        this.cartoonEnabled = comboData.getOrigin().getCartoon().isEnabled();
        this.blurEnabled = comboData.getOrigin().getBlur().isEnabled();
        this.lutEnabled = comboData.getOrigin().getLut().isEnabled();
        this.lut3DEnabled = comboData.getOrigin().getLut3D().isEnabled();
        this.seekBarEnabled = comboData.getOrigin().getAdjust().getSeekBar().isEnabled();
        this.goodsEnabled = comboData.getOrigin().getAdjust().getGoods().isEnabled();
        this.temperatureEnabled = comboData.getOrigin().getAdjust().getTemperature().isEnabled();
        this.sharpnessEnabled = comboData.getOrigin().getAdjust().getSharpness().isEnabled();
        this.hueEnabled = comboData.getOrigin().getAdjust().getHue().isEnabled();
        this.highlightsEnabled = comboData.getOrigin().getAdjust().getHighlights().isEnabled();
        this.shadowsEnabled = comboData.getOrigin().getAdjust().getShadows().isEnabled();
        this.shaderEnabled = comboData.getOrigin().getAdjust().getShader().isEnabled();
        this.lightEnabled = comboData.getOrigin().getLight().isEnabled();
        this.finalBlendEnabled = comboData.getOrigin().getBlend().isEnabled();
        setTexturesEnabled(comboData.getOrigin().getBase().isTextureEnabled());
        // blurMode is assigned before setBlurRadius so that the radius is converted for the new
        // mode; secondBlurMode below follows the same order for setSecondBlurRadius.
        this.blurMode = comboData.getOrigin().getBlur().getBlurMode();
        setBlurRadius(comboData.getOrigin().getBlur().getRadius());
        setMotionBlurStrength(comboData.getOrigin().getBlur().getStrength());
        setMaskMode(comboData.getOrigin().getBlur().getMaskMode());
        setShapeAMode(comboData.getOrigin().getBlur().getShapeMode());
        setShapeAIndex(comboData.getOrigin().getBlur().getShapeIndex());
        setShapeAValue(comboData.getOrigin().getBlur().getShapeValue());
        setShapeAStrength(comboData.getOrigin().getBlur().getShapeStrength());
        setShapeAInverted(comboData.getOrigin().getBlur().isShapeInverted());
        setLutFilterA(comboData.getOrigin().getLut().getIntensity());
        setLut3DIntensity(comboData.getOrigin().getLut3D().getIntensity());
        setSeekBar(comboData.getOrigin().getAdjust().getSeekBar().getValue());
        setGoodsValue(comboData.getOrigin().getAdjust().getGoods().getValue());
        setTemperatureValue(comboData.getOrigin().getAdjust().getTemperature().getValue());
        setSharpnessValue(comboData.getOrigin().getAdjust().getSharpness().getValue());
        setSharpnessStrength(comboData.getOrigin().getAdjust().getSharpness().getStrength());
        setHue(comboData.getOrigin().getAdjust().getHue().getValue());
        setHighlights(comboData.getOrigin().getAdjust().getHighlights().getValue());
        setShadows(comboData.getOrigin().getAdjust().getShadows().getValue());
        setShader(comboData.getOrigin().getAdjust().getShader().getValue());
        setBlendNodeBValue(comboData.getOrigin().getBlend().getOpacity());
        setBlendMode(comboData.getOrigin().getBlend().getBlendMode());
        this.directRender = comboData.getOrigin().isDirect();
        // Mask settings drive the second chain, starting with the edge mode that maskFilter uses
        // and that decides whether the chain runs at all.
        setEdgeMode(comboData.getMask().getEdgeMode());
        this.maskEnabled = comboData.getMask().getBase().isEnabled();
        this.cartoonMaskEnabled = comboData.getMask().getCartoon().isEnabled();
        this.secondBlurEnabled = comboData.getMask().getBlur().isEnabled();
        this.gradientEnabled = comboData.getMask().getLut().isEnabled();
        this.seekBarEnabledB = comboData.getMask().getAdjust().getSeekBar().isEnabled();
        this.goodsEnabledB = comboData.getMask().getAdjust().getGoods().isEnabled();
        this.temperatureEnabledB = comboData.getMask().getAdjust().getTemperature().isEnabled();
        this.sharpnessEnabledB = comboData.getMask().getAdjust().getSharpness().isEnabled();
        this.hueEnabledB = comboData.getMask().getAdjust().getHue().isEnabled();
        this.highlightsEnabledB = comboData.getMask().getAdjust().getHighlights().isEnabled();
        this.shadowsEnabledB = comboData.getMask().getAdjust().getShadows().isEnabled();
        this.shaderEnabledB = comboData.getMask().getAdjust().getShader().isEnabled();
        comboData.getMask().getBlend().isEnabled();
        this.secondBlurMode = comboData.getMask().getBlur().getBlurMode();
        setSecondBlurRadius(comboData.getMask().getBlur().getRadius());
        setMotionBlurB(comboData.getMask().getBlur().getStrength());
        setShapeBMaskMode(comboData.getMask().getBlur().getMaskMode());
        setShapeBMode(comboData.getMask().getBlur().getShapeMode());
        setShapeBIndex(comboData.getMask().getBlur().getShapeIndex());
        setShapeBValue(comboData.getMask().getBlur().getShapeValue());
        setShapeBStrength(comboData.getMask().getBlur().getShapeStrength());
        setShapeBInverted(comboData.getMask().getBlur().isShapeInverted());
        setLutFilterB(comboData.getMask().getLut().getIntensity());
        setSeekBarB(comboData.getMask().getAdjust().getSeekBar().getValue());
        setGoodsValueB(comboData.getMask().getAdjust().getGoods().getValue());
        setTemperatureB(comboData.getMask().getAdjust().getTemperature().getValue());
        setSharpnessB(comboData.getMask().getAdjust().getSharpness().getValue());
        setSharpnessBStrength(comboData.getMask().getAdjust().getSharpness().getStrength());
        setHueB(comboData.getMask().getAdjust().getHue().getValue());
        setHighlightsB(comboData.getMask().getAdjust().getHighlights().getValue());
        setShadowsB(comboData.getMask().getAdjust().getShadows().getValue());
        setShaderB(comboData.getMask().getAdjust().getShader().getValue());
        setBlendNodeAValue(comboData.getMask().getBlend().getOpacity());
        setBlendModeA(comboData.getMask().getBlend().getBlendMode());
        // The main image and its bounds go to primaryTexture, which render draws into target 0.
        // The scale-to-fit output texture and the light texture share the same bounds.
        this.primaryTexture.setBitmap(comboData.getOrigin().getBase().getBitmap());
        this.primaryTexture.setBounds(comboData.getOrigin().getBase().getBounds());
        this.primaryTexture.setEnabled(comboData.getOrigin().getBase().isTextureEnabled());
        this.outputTexture.setScaleToFit(true);
        this.outputTexture.setBounds(comboData.getOrigin().getBase().getBounds());
        this.sourceTexture.setBitmap(comboData.getOrigin().getLut().getBitmap());
        // LUT images get a fixed Bounds value and no scale-to-fit, unlike the image layers, which
        // follow the image bounds.
        this.sourceTexture.setBounds(new Bounds(null, null, null, null, 15, null));
        int i = 0;
        this.sourceTexture.setScaleToFit(false);
        this.lutFilterA.setIntensity(comboData.getOrigin().getLut().getIntensity());
        this.lightTexture.setBitmap(comboData.getOrigin().getLight().getBitmap());
        this.lightTexture.setBounds(comboData.getOrigin().getBase().getBounds());
        this.lightTexture.setScaleToFit(true);
        // The mask image feeds shadowTexture, and the scale-to-fit overlay texture shares its
        // bounds.
        this.shadowTexture.setBitmap(comboData.getMask().getBase().getBitmap());
        this.shadowTexture.setBounds(comboData.getMask().getBase().getBounds());
        this.overlayTexture.setScaleToFit(true);
        this.overlayTexture.setBounds(comboData.getMask().getBase().getBounds());
        this.gradientTexture.setBitmap(comboData.getMask().getLut().getBitmap());
        this.gradientTexture.setBounds(new Bounds(null, null, null, null, 15, null));
        this.gradientTexture.setScaleToFit(false);
        this.lutFilterB.setIntensity(comboData.getMask().getLut().getIntensity());
        // Ten targets are created only when none exist. This method does not call allocate on
        // them; resize allocates every target in the list at the given size.
        if (this.targets.isEmpty()) {
            do {
                i++;
                this.targets.add(new FramebufferTarget());
            } while (i < 10);
        }
    }

    public final void setShadows(float f) {
        this.shadows.setAmount(f);
    }

    public final void setMaskEnabled(boolean z) {
        this.maskEnabled = z;
    }

    /**
     * Gives the texture holding the latest render result, which is -1 before the first render.
     */
    public final int getOutputTextureId() {
        return this.outputTextureId;
    }

    public final void setTemperatureValue(float f) {
        this.temperature.setAmount(f);
    }

    /**
     * Same mapping as setMaskMode, applied to shapeB; the mode itself is not stored.
     */
    public final void setShapeBMaskMode(MaskMode maskMode) {
        ShapeFilter shapeFilter = this.shapeB;
        int i = 2;
        switch (maskMode) {
            case None:
                i = 0;
                break;
            case Circle:
                i = 1;
                break;
            case TwoLines:
                break;
        }
        shapeFilter.setMaskType(i);
    }

    /**
     * primaryTexture is drawn into target 0 and starts the main chain unless cartoonEnabled swaps
     * in outputTexture.
     */
    public final void setPrimaryBitmap(Bitmap bitmap) {
        this.primaryBitmap = bitmap;
        this.primaryTexture.setBitmap(bitmap);
    }

    public final void setLightEnabled(boolean z) {
        this.lightEnabled = z;
    }

    /**
     * Changes only the stored size used for new targets; existing targets keep their size until
     * resize.
     */
    public final void setHeight(int i) {
        this.height = i;
    }

    public final void setHue(float f) {
        this.hue.setAmount(f);
    }

    /**
     * Reallocates every existing target at the new size, then resizes each registered filter.
     * Targets that ensureTargets creates later use the same stored size.
     */
    public final void resize(int i, int i2) {
        this.width = i;
        this.height = i2;
        int size = this.targets.size() - 1;
        if (size >= 0) {
            int i3 = 0;
            while (true) {
                int i4 = i3 + 1;
                this.targets.get(i3).allocate(i, i2);
                if (i3 == size) {
                    break;
                }
                i3 = i4;
            }
        }
        for (GlFilter glFilter : this.filters) {
            glFilter.resize(i, i2);
        }
    }

    public final void setSecondBlurEnabled(boolean z) {
        this.secondBlurEnabled = z;
    }

    public final void setShapeAValue(float f) {
        this.shapeA.setValue(f);
    }

    /**
     * Mask-chain counterpart of setBlurRadius, scaling by secondBlurMode with the same factors:
     * 0.2 gives a motion amount of 20, a radial amount of 0.4 and a pixelation amount of 4.
     */
    public final void setSecondBlurRadius(float f) {
        this.secondBlurRadius = f;
        BlurMode blurMode = this.secondBlurMode;
        switch (blurMode) {
            case Motion:
                this.motionBlurB.setAmount(f * 100.0f);
                break;
            case RadialSpin:
                this.radialSpinBlurB.setAmount(f * 2.0f);
                break;
            case RadialZoom:
                this.radialZoomBlurB.setAmount(f * 2.0f);
                break;
            case Pixelation:
                this.pixelationB.setAmount(f * 20.0f);
                break;
            default:
                break;
        }
    }

    public final void setHighlightsB(float f) {
        this.highlightsB.setAmount(f);
    }

    // The list order is the order in which filters are initialised, resized and released.
    public final void registerFilters() {
        // applyComboData calls this only while the list is empty. Each call appends all 46
        // filters, so a second call without clearing would make update, resize and release reach
        // each filter twice.
        this.filters.add(this.primaryTexture);
        this.filters.add(this.outputTexture);
        this.filters.add(this.gaussianBlur);
        this.filters.add(this.motionBlur);
        this.filters.add(this.radialSpinBlur);
        this.filters.add(this.radialZoomBlur);
        this.filters.add(this.boxBlur);
        this.filters.add(this.pixelation);
        this.filters.add(this.shapeA);
        this.filters.add(this.sourceTexture);
        this.filters.add(this.lutFilterA);
        this.filters.add(this.lut3D);
        this.filters.add(this.seekBar);
        this.filters.add(this.goodsFilter);
        this.filters.add(this.temperature);
        this.filters.add(this.sharpness);
        this.filters.add(this.hue);
        this.filters.add(this.highlights);
        this.filters.add(this.shadows);
        this.filters.add(this.shader);
        this.filters.add(this.lightTexture);
        this.filters.add(this.erase);
        this.filters.add(this.blendNodeB);
        this.filters.add(this.shadowTexture);
        this.filters.add(this.overlayTexture);
        this.filters.add(this.maskFilter);
        this.filters.add(this.gaussianBlurB);
        this.filters.add(this.motionBlurB);
        this.filters.add(this.radialSpinBlurB);
        this.filters.add(this.radialZoomBlurB);
        this.filters.add(this.boxBlurB);
        this.filters.add(this.pixelationB);
        this.filters.add(this.shapeB);
        this.filters.add(this.gradientTexture);
        this.filters.add(this.lutFilterB);
        this.filters.add(this.seekBarB);
        this.filters.add(this.goodsFilterB);
        this.filters.add(this.temperatureB);
        this.filters.add(this.sharpnessB);
        this.filters.add(this.hueB);
        this.filters.add(this.highlightsB);
        this.filters.add(this.shadowsB);
        this.filters.add(this.shaderB);
        this.filters.add(this.blendNodeA);
        this.filters.add(this.groundTile);
        this.filters.add(this.toggle);
    }

    public final void setShapeBInverted(boolean z) {
        this.shapeB.setInverted(z);
    }

    /**
     * outputTexture replaces the main image as the chain's start when cartoonEnabled is set.
     */
    public final void setOutputBitmap(Bitmap bitmap) {
        this.outputBitmap = bitmap;
        this.outputTexture.setBitmap(bitmap);
    }

    public final int getHeight() {
        return this.height;
    }

    public final void setEffectsEnabled(boolean z) {
        this.effectsEnabled = z;
    }

    /**
     * Sets blendNodeB, the optional last blend with the caller's input texture. setBlendModeA sets
     * blendNodeA, which merges the mask chain.
     */
    public final void setBlendMode(BlendMode blendMode) {
        this.blendNodeB.setBlendMode(blendMode);
    }

    public final void setTemperatureB(float f) {
        this.temperatureB.setAmount(f);
    }

    public final void setSharpnessB(float f) {
        this.sharpnessB.setAmount(f);
    }

    public final void setFinalBlendEnabled(boolean z) {
        this.finalBlendEnabled = z;
    }

    /**
     * Hands the raw bytes to lut3D, which render applies when lut3DEnabled is set.
     */
    public final void setLutData(byte[] bArr) {
        this.lut3D.setLutData(bArr);
    }

    // Runs the enabled passes, ping-ponging between the framebuffer targets.
    public final void render(int[] texID, int framebufferId, int textureId) {
        // Direct mode: toggle draws texID into the caller's framebuffer, and the textureId
        // argument becomes the output. Effect flags and targets are not used.
        if (this.directRender) {
            GlFilter.render$default(this.toggle, texID, framebufferId, 0, 4, null);
            this.outputTextureId = textureId;
            return;
        }
        // Nothing is drawn and the caller's first input texture is the output, so texID needs at
        // least one element.
        if (!this.effectsEnabled && !this.bypassEnabled) {
            this.outputTextureId = texID[0];
            return;
        }
        // Each frame starts by resetting every target, because passes reuse the same indices frame
        // after frame.
        int lastIndex = this.targets.size() - 1;
        for (int i = 0; i <= lastIndex; i++) {
            this.targets.get(i).reset();
        }
        // Supplies target 0 when applyComboData has not created targets yet, allocated at the
        // stored size.
        if (this.targets.isEmpty()) {
            FramebufferTarget framebufferTarget = new FramebufferTarget();
            framebufferTarget.allocate(this.width, this.height);
            this.targets.add(framebufferTarget);
        }
        // Passes that draw one of the bitmap textures get this array instead of an earlier result.
        int[] noInput = {-1};
        int firstFramebuffer = this.targets.get(0).getFramebufferId();
        // Target 0's texture holds the main image for the whole frame, and the mask chain falls
        // back to it when the cartoon mask layer is off.
        int baseTexture = this.targets.get(0).getTextureId();
        if (this.bypassEnabled) {
            GlFilter.render$default(this.groundTile, noInput, firstFramebuffer, 0, 4, null);
            this.outputTextureId = baseTexture;
            return;
        }
        // The chain starts from primaryTexture, not from texID; after this point texID is read
        // only by the final blend.
        GlFilter.render$default(this.primaryTexture, noInput, firstFramebuffer, 0, 4, null);
        ensureTargets(1);
        int current;
        int index;
        // With the cartoon layer on, outputTexture's image replaces the main image as the chain's
        // start and the next free index becomes 2. Otherwise the chain starts at target 0 with
        // index 1.
        if (this.cartoonEnabled) {
            if (this.debugLog) {
                Log.d("rivenor", "rivenor cartoon enable");
            }
            int[] inputs = {-1};
            int framebuffer = this.targets.get(1).getFramebufferId();
            GlFilter.render$default(this.outputTexture, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(1).getTextureId();
            ensureTargets(2);
            index = 2;
        } else {
            current = baseTexture;
            index = 1;
        }
        // Two-step pattern, also used for the LUT: the layer bitmap is drawn into one target, then
        // a two-input filter combines current with that layer in the next target, using two
        // indices in all.
        if (this.lightEnabled) {
            int[] inputs = {-1};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.lightTexture, inputs, framebuffer, 0, 4, null);
            int layer = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
            int[] pair = {current, layer};
            int pairFramebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.erase, pair, pairFramebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.lutEnabled) {
            int[] inputs = {-1};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.sourceTexture, inputs, framebuffer, 0, 4, null);
            int layer = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
            int[] pair = {current, layer};
            int pairFramebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.lutFilterA, pair, pairFramebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        // The 3D LUT works on current alone, using the data given to setLutData and the intensity
        // from setLut3DIntensity.
        if (this.lut3DEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.lut3D, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.blurEnabled) {
            BlurMode mode = this.blurMode;
            int blurred;
            switch (mode) {
                case Gaussian:
                    {
                        // Blur in steps of at most 3 until the scaled radius is used up.
                        float radius = this.blurRadius * 25.0f;
                        // Example: blurRadius 0.3 gives a radius of 7.5, so passes run with steps
                        // 3, 3 and 1.5, and the loop stops at -1.5. Each pass is a horizontal then
                        // a vertical draw using two targets, six targets in all. A radius at or
                        // below 0.01, such as from blurRadius 0, draws nothing and leaves blurred
                        // equal to current.
                        float step = radius;
                        blurred = current;
                        for (; radius > 0.01f; radius -= 3.0f) {
                            double remaining = radius;
                            if (remaining > 3.0) {
                                step = 3.0f;
                            } else if (remaining > 0.0) {
                                step = radius;
                            }
                            applyGaussianPass(this.gaussianBlur, step, false, new int[]{blurred},
                                    this.targets.get(index).getFramebufferId());
                            int horizontal = this.targets.get(index).getTextureId();
                            int nextIndex = index + 1;
                            ensureTargets(nextIndex);
                            applyGaussianPass(this.gaussianBlur, step, true, new int[]{horizontal},
                                    this.targets.get(nextIndex).getFramebufferId());
                            blurred = this.targets.get(nextIndex).getTextureId();
                            index = nextIndex + 1;
                            ensureTargets(index);
                        }
                        break;
                    }
                // Motion, both radial modes and Pixelation each take one pass, with the amount set
                // earlier by setBlurRadius.
                case Motion:
                    {
                        int[] inputs = {current};
                        int framebuffer = this.targets.get(index).getFramebufferId();
                        GlFilter.render$default(this.motionBlur, inputs, framebuffer, 0, 4, null);
                        blurred = this.targets.get(index).getTextureId();
                        index++;
                        ensureTargets(index);
                        break;
                    }
                case RadialSpin:
                    {
                        int[] inputs = {current};
                        int framebuffer = this.targets.get(index).getFramebufferId();
                        GlFilter.render$default(this.radialSpinBlur, inputs, framebuffer, 0, 4, null);
                        blurred = this.targets.get(index).getTextureId();
                        index++;
                        ensureTargets(index);
                        break;
                    }
                case RadialZoom:
                    {
                        int[] inputs = {current};
                        int framebuffer = this.targets.get(index).getFramebufferId();
                        GlFilter.render$default(this.radialZoomBlur, inputs, framebuffer, 0, 4, null);
                        blurred = this.targets.get(index).getTextureId();
                        index++;
                        ensureTargets(index);
                        break;
                    }
                case Boken:
                    {
                        // Example: blurRadius 0.6 gives 2.4, so box-blur passes run at 2.4, 1.4
                        // and 0.4, three in all, each feeding the next. blurRadius 0 runs none.
                        float passes = this.blurRadius * 4.0f;
                        blurred = current;
                        for (; passes > 0.01f; passes -= 1.0f) {
                            int[] inputs = {blurred};
                            int framebuffer = this.targets.get(index).getFramebufferId();
                            GlFilter.render$default(this.boxBlur, inputs, framebuffer, 0, 4, null);
                            blurred = this.targets.get(index).getTextureId();
                            index++;
                            ensureTargets(index);
                        }
                        break;
                    }
                case Pixelation:
                    {
                        int[] inputs = {current};
                        int framebuffer = this.targets.get(index).getFramebufferId();
                        GlFilter.render$default(this.pixelation, inputs, framebuffer, 0, 4, null);
                        blurred = this.targets.get(index).getTextureId();
                        index++;
                        ensureTargets(index);
                        break;
                    }
                // None, or any mode without a branch, leaves the image unblurred and uses no
                // target.
                default:
                    blurred = current;
                    break;
            }
            // With a mask mode, shapeA receives the unblurred and blurred images and mixes them in
            // a new target. Without one, the blurred image simply replaces current.
            if (MaskMode.None != this.maskMode) {
                int[] inputs = {current, blurred};
                int framebuffer = this.targets.get(index).getFramebufferId();
                GlFilter.render$default(this.shapeA, inputs, framebuffer, 0, 4, null);
                current = this.targets.get(index).getTextureId();
                index++;
                ensureTargets(index);
            } else {
                current = blurred;
            }
        }
        // The adjustments run in a fixed order, each reading current and writing the next target:
        // seek bar, goods, temperature, sharpness, hue, highlights, shadows, shader.
        if (this.seekBarEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.seekBar, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.goodsEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.goodsFilter, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.temperatureEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.temperature, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.sharpnessEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.sharpness, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.hueEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.hue, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.highlightsEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.highlights, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.shadowsEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.shadows, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        if (this.shaderEnabled) {
            int[] inputs = {current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.shader, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        // The mask stage builds maskResult, combines it with the shadow layer through maskFilter
        // and blends that into current with blendNodeA, using three more targets after the mask
        // chain.
        if (this.maskEnabled) {
            int maskResult;
            // Only Shear edge mode runs the mask chain. In any other mode, maskResult is simply
            // the main result so far.
            if (EdgeMode.Shear == this.edgeMode) {
                if (this.cartoonMaskEnabled) {
                    if (this.debugLog) {
                        Log.e("rivenor", "rivenor cartoon mask enable");
                    }
                    int[] inputs = {-1};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.overlayTexture, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                } else {
                    // Target 0 still holds the main image, since every later pass wrote to a
                    // higher index.
                    maskResult = baseTexture;
                }
                // Same two-step pattern as the main LUT: gradientTexture is drawn, then lutFilterB
                // applies it to maskResult.
                if (this.gradientEnabled) {
                    int[] inputs = {-1};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.gradientTexture, inputs, framebuffer, 0, 4, null);
                    int layer = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                    int[] pair = {maskResult, layer};
                    int pairFramebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.lutFilterB, pair, pairFramebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.secondBlurEnabled) {
                    BlurMode mode = this.secondBlurMode;
                    int blurred;
                    switch (mode) {
                        case Gaussian:
                            {
                                // Blur in steps of at most 3 until the scaled radius is used up.
                                float radius = this.secondBlurRadius * 25.0f;
                                // Same stepping as the main Gaussian blur, using secondBlurRadius
                                // and gaussianBlurB. For example, 0.1 gives 2.5, so there is one
                                // horizontal and one vertical pass with step 2.5, and the loop
                                // stops at -0.5.
                                float step = radius;
                                blurred = maskResult;
                                for (; radius > 0.01f; radius -= 3.0f) {
                                    double remaining = radius;
                                    if (remaining > 3.0) {
                                        step = 3.0f;
                                    } else if (remaining > 0.0) {
                                        step = radius;
                                    }
                                    applyGaussianPass(this.gaussianBlurB, step, false, new int[]{blurred},
                                            this.targets.get(index).getFramebufferId());
                                    int horizontal = this.targets.get(index).getTextureId();
                                    index++;
                                    ensureTargets(index);
                                    applyGaussianPass(this.gaussianBlurB, step, true, new int[]{horizontal},
                                            this.targets.get(index).getFramebufferId());
                                    blurred = this.targets.get(index).getTextureId();
                                    index++;
                                    ensureTargets(index);
                                }
                                break;
                            }
                        case Motion:
                            {
                                int[] inputs = {maskResult};
                                int framebuffer = this.targets.get(index).getFramebufferId();
                                GlFilter.render$default(this.motionBlurB, inputs, framebuffer, 0, 4, null);
                                blurred = this.targets.get(index).getTextureId();
                                index++;
                                ensureTargets(index);
                                break;
                            }
                        case RadialSpin:
                            {
                                int[] inputs = {maskResult};
                                int framebuffer = this.targets.get(index).getFramebufferId();
                                GlFilter.render$default(this.radialSpinBlurB, inputs, framebuffer, 0, 4, null);
                                blurred = this.targets.get(index).getTextureId();
                                index++;
                                ensureTargets(index);
                                break;
                            }
                        case RadialZoom:
                            {
                                int[] inputs = {maskResult};
                                int framebuffer = this.targets.get(index).getFramebufferId();
                                GlFilter.render$default(this.radialZoomBlurB, inputs, framebuffer, 0, 4, null);
                                blurred = this.targets.get(index).getTextureId();
                                index++;
                                ensureTargets(index);
                                break;
                            }
                        case Boken:
                            {
                                // Example: secondBlurRadius 0.25 gives 1.0, so exactly one
                                // box-blur pass runs; the loop then stops, because 0.0 is not
                                // above 0.01.
                                float passes = this.secondBlurRadius * 4.0f;
                                blurred = maskResult;
                                for (; passes > 0.01f; passes -= 1.0f) {
                                    int[] inputs = {blurred};
                                    int framebuffer = this.targets.get(index).getFramebufferId();
                                    GlFilter.render$default(this.boxBlurB, inputs, framebuffer, 0, 4, null);
                                    blurred = this.targets.get(index).getTextureId();
                                    index++;
                                    ensureTargets(index);
                                }
                                break;
                            }
                        case Pixelation:
                            {
                                int[] inputs = {maskResult};
                                int framebuffer = this.targets.get(index).getFramebufferId();
                                GlFilter.render$default(this.pixelationB, inputs, framebuffer, 0, 4, null);
                                blurred = this.targets.get(index).getTextureId();
                                index++;
                                ensureTargets(index);
                                break;
                            }
                        default:
                            blurred = maskResult;
                            break;
                    }
                    if (MaskMode.None != this.maskMode) {
                        int[] inputs = {maskResult, blurred};
                        int framebuffer = this.targets.get(index).getFramebufferId();
                        GlFilter.render$default(this.shapeB, inputs, framebuffer, 0, 4, null);
                        maskResult = this.targets.get(index).getTextureId();
                        index++;
                        ensureTargets(index);
                    } else {
                        maskResult = blurred;
                    }
                }
                // The mask-chain adjustments follow the same order as the main chain's, with the B
                // filters and flags.
                if (this.seekBarEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.seekBarB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.goodsEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.goodsFilterB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.temperatureEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.temperatureB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.sharpnessEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.sharpnessB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.hueEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.hueB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.highlightsEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.highlightsB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.shadowsEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.shadowsB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
                if (this.shaderEnabledB) {
                    int[] inputs = {maskResult};
                    int framebuffer = this.targets.get(index).getFramebufferId();
                    GlFilter.render$default(this.shaderB, inputs, framebuffer, 0, 4, null);
                    maskResult = this.targets.get(index).getTextureId();
                    index++;
                    ensureTargets(index);
                }
            } else {
                maskResult = current;
            }
            // shadowTexture draws the mask image; maskFilter then combines maskResult with it in
            // the next target, in the mode chosen by setEdgeMode.
            int[] inputs = {-1};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.shadowTexture, inputs, framebuffer, 0, 4, null);
            int shadowLayer = this.targets.get(index).getTextureId();
            int maskIndex = index + 1;
            ensureTargets(maskIndex);
            int[] maskInputs = {maskResult, shadowLayer};
            int maskFramebuffer = this.targets.get(maskIndex).getFramebufferId();
            GlFilter.render$default(this.maskFilter, maskInputs, maskFramebuffer, 0, 4, null);
            int maskedLayer = this.targets.get(maskIndex).getTextureId();
            int blendIndex = maskIndex + 1;
            ensureTargets(blendIndex);
            // blendNodeA blends the main result with the masked layer, using the mode and opacity
            // from setBlendModeA and setBlendNodeAValue.
            int[] blendInputs = {current, maskedLayer};
            int blendFramebuffer = this.targets.get(blendIndex).getFramebufferId();
            GlFilter.render$default(this.blendNodeA, blendInputs, blendFramebuffer, 0, 4, null);
            current = this.targets.get(blendIndex).getTextureId();
            index = blendIndex + 1;
            ensureTargets(index);
        }
        // The optional final blend mixes the caller's first input texture with the chain's result
        // through blendNodeB.
        if (this.finalBlendEnabled) {
            int[] inputs = {texID[0], current};
            int framebuffer = this.targets.get(index).getFramebufferId();
            GlFilter.render$default(this.blendNodeB, inputs, framebuffer, 0, 4, null);
            current = this.targets.get(index).getTextureId();
            index++;
            ensureTargets(index);
        }
        // The last pass sends current through toggle into the next free target, whose texture
        // becomes the output. index is at least 1 here, so the output is never target 0's texture.
        int[] inputs = {current};
        int framebuffer = this.targets.get(index).getFramebufferId();
        GlFilter.render$default(this.toggle, inputs, framebuffer, 0, 4, null);
        this.outputTextureId = this.targets.get(index).getTextureId();
    }

    public final void setShapeAStrength(float f) {
        this.shapeA.setStrength(f);
    }

    public final void setLutFilterB(float f) {
        this.lutFilterB.setIntensity(f);
    }

    /**
     * Null is ignored. The main image layers, the overlay texture and the main chain's pixelation
     * and radial blurs get the same bounds; setBlurBounds covers the mask chain.
     */
    public final void setBounds(Bounds bounds) {
        if (bounds != null) {
            this.primaryTexture.setBounds(bounds);
            this.outputTexture.setBounds(bounds);
            this.overlayTexture.setBounds(bounds);
            this.lightTexture.setBounds(bounds);
            this.pixelation.setFocusBounds(bounds);
            this.radialSpinBlur.setFocusBounds(bounds);
            this.radialZoomBlur.setFocusBounds(bounds);
        }
    }

    public final void setBlendNodeAValue(float f) {
        this.blendNodeA.setOpacity(f);
    }

    public final void setCartoonMaskEnabled(boolean z) {
        this.cartoonMaskEnabled = z;
    }

    public final void setShadowsEnabledB(boolean z) {
        this.shadowsEnabledB = z;
    }

    /**
     * Sets blendNodeA, which render uses to merge the masked layer into the main result.
     */
    public final void setBlendModeA(BlendMode blendMode) {
        this.blendNodeA.setBlendMode(blendMode);
    }

    public final void setGoodsEnabledB(boolean z) {
        this.goodsEnabledB = z;
    }

    public final void setHighlightsEnabledB(boolean z) {
        this.highlightsEnabledB = z;
    }

    public final void setShaderB(float f) {
        this.shaderB.setAmount(f);
    }

    /**
     * Like setHeight, this only changes the size used for targets created later; existing ones
     * keep theirs until resize.
     */
    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setShapeBStrength(float f) {
        this.shapeB.setStrength(f);
    }

    /**
     * Returns the copy stored by the last applyComboData call.
     */
    public final OriginMaskPair getComboData() {
        return this.comboData;
    }

    public final void setHueEnabled(boolean z) {
        this.hueEnabled = z;
    }

    public final void setBlendNodeBValue(float f) {
        this.blendNodeB.setOpacity(f);
    }

    public final int getWidth() {
        return this.width;
    }

    public final void setGradientEnabled(boolean z) {
        this.gradientEnabled = z;
    }

    public final Bitmap getPrimaryBitmap() {
        return this.primaryBitmap;
    }

    public final void setSharpnessEnabledB(boolean z) {
        this.sharpnessEnabledB = z;
    }

    public final void setSeekBar(float f) {
        this.seekBar.setAmount(f);
    }

    public final void setSharpnessBStrength(float f) {
        this.sharpnessB.setStrength(f);
    }

    public final void setShapeBIndex(int i) {
        this.shapeB.setIndex(i);
    }

    // Accepted for symmetry with the other setters; has no effect.
    public final void setMaskBlendEnabled(boolean z) {}
}
