/*
 * Keeps a named, numbered RenderNode layer whose many setters forward each value into the node's
 * geometry through getGeometry(). Setters without a Frame prefix reach into
 * getGeometry().getOrigin(). Frame setters reach into getGeometry().getMask(). Each one changes a
 * single sub-object, such as display, offset, shadow, adjust, effects or fill, and leaves the rest
 * alone. describe() wraps the geometry's own text with the layer's name and id. setTextures passes
 * rendering straight on to getOutput().
 */
package app.filter.settings;

import android.graphics.Bitmap;

import app.filter.cartoon.RenderNode;
import app.image.effects.Brightness;
import app.image.effects.Contrast;
import app.image.effects.Highlights;
import app.image.effects.Hue;
import app.image.effects.OffsetStyle;
import app.image.effects.ShadowLayer;
import app.image.effects.Sharpness;
import render.gl.core.util.gl.Bounds;
import render.gl.core.util.gl.Vector2;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The only state declared here is the name and id. Every other setting lives in objects that the
 * superclass reaches through getGeometry() and getOutput().
 */
public final class Layer extends RenderNode {
    /**
     * Public and mutable, so callers can replace it without a setter. When built through the mask
     * constructor with bit 1 set, it is "name0".
     */
    public String layerName;
    /**
     * Becomes -1 when built through the mask constructor with bit 2 set. It is read back only by
     * getLayerId() and describe().
     */
    public int layerId;

    // Uses the default value for every argument whose bit is set in mask.
    public Layer(String layerName, int layerId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: the no-arg constructor passes mask 3, which sets both bits. The null name and
        // the 0 id are ignored, and the layer gets "name0" and -1. With mask 2 the given name is
        // kept and only the id falls back to -1.
        this((mask & 1) != 0 ? "name0" : layerName, (mask & 2) != 0 ? -1 : layerId);
    }

    public final String getLayerName() {
        return this.layerName;
    }

    /**
     * Builds the text by plain concatenation. For name "a" and id 5 it starts "layer print
     * start:\nlayerName=a\n,layerID=5\n,". The geometry's text comes next, then "layer print
     * end.\n". Both flags only matter to the geometry's describe call.
     */
    public final String describe(boolean isNew, boolean detailed) {
        String text = "";
        text = text + "layer print start:\n";
        text = text + "layerName=" + this.layerName + "\n";
        // The comma is placed before "layerID" and after its newline, so the geometry text that
        // follows begins right after a comma.
        text = text + "" + ",layerID=" + this.layerId + "\n" + ",";
        // The geometry's text goes in unchanged. No newline is added before the end marker, so any
        // line break there must come from the geometry text itself.
        text = text + "" + this.getGeometry().describe(isNew, detailed);
        text = text + "" + "layer print end.\n";
        return text;
    }

    public final int getLayerId() {
        return this.layerId;
    }

    public Layer(String layerName, int layerId) {
        // The superclass constructor runs before the name and id are assigned.
        super();
        this.layerName = layerName;
        this.layerId = layerId;
    }

    public Layer() {
        // Sends null and 0 as placeholders. Mask 3 makes the delegating constructor replace both
        // with the defaults.
        this((String)null, 0, 3, (DefaultConstructorMarker)null);
    }

    // Each setter writes the value into this layer's own settings (its geometry), which its filters read.
    public final void setContentWidth(int value) {
        // Content width is stored as the x component of the origin's size. setContentHeight stores
        // the y component of the same object.
        getGeometry().getOrigin().getSize().setX(value);
    }

    public final void setContentHeight(int value) {
        getGeometry().getOrigin().getSize().setY(value);
    }

    /**
     * The origin's display object holds hidden, bounds, anchor and scale mode. The next four
     * setters write one field each.
     */
    public final void setHidden(boolean value) {
        getGeometry().getOrigin().getDisplay().setHidden(value);
    }

    public final void setBounds(Bounds value) {
        getGeometry().getOrigin().getDisplay().setBounds(value);
    }

    public final void setAnchor(Vector2 value) {
        getGeometry().getOrigin().getDisplay().setAnchor(value);
    }

    public final void setScaleMode(int value) {
        getGeometry().getOrigin().getDisplay().setScaleMode(value);
    }

    /**
     * The origin offset has only x and y. Shadow, in the setters below, takes a color int plus
     * float radius and distance.
     */
    public final void setOffsetX(float value) {
        getGeometry().getOrigin().getOffset().setX(value);
    }

    public final void setOffsetY(float value) {
        getGeometry().getOrigin().getOffset().setY(value);
    }

    public final void setShadowColor(int value) {
        getGeometry().getOrigin().getShadow().setColor(value);
    }

    public final void setShadowRadius(float value) {
        getGeometry().getOrigin().getShadow().setRadius(value);
    }

    public final void setShadowDistance(float value) {
        getGeometry().getOrigin().getShadow().setDistance(value);
    }

    /**
     * Rotation has three axes, x, y and z, unlike the two-component offset, scale and translate.
     */
    public final void setRotationX(float value) {
        getGeometry().getOrigin().getRotation().setX(value);
    }

    public final void setRotationY(float value) {
        getGeometry().getOrigin().getRotation().setY(value);
    }

    public final void setRotationZ(float value) {
        getGeometry().getOrigin().getRotation().setZ(value);
    }

    /**
     * The adjust object takes effect objects, not numbers. Saturation, exposure, tint and vignette
     * all take OffsetStyle, and temperature takes a ShadowLayer. Each value is handed over as
     * passed in.
     */
    public final void setBrightness(Brightness value) {
        getGeometry().getOrigin().getAdjust().setBrightness(value);
    }

    public final void setContrast(Contrast value) {
        getGeometry().getOrigin().getAdjust().setContrast(value);
    }

    public final void setSaturation(OffsetStyle value) {
        getGeometry().getOrigin().getAdjust().setSaturation(value);
    }

    public final void setExposure(OffsetStyle value) {
        getGeometry().getOrigin().getAdjust().setExposure(value);
    }

    public final void setHue(Hue value) {
        getGeometry().getOrigin().getAdjust().setHue(value);
    }

    public final void setTemperature(ShadowLayer value) {
        getGeometry().getOrigin().getAdjust().setTemperature(value);
    }

    public final void setTint(OffsetStyle value) {
        getGeometry().getOrigin().getAdjust().setTint(value);
    }

    public final void setSharpness(Sharpness value) {
        getGeometry().getOrigin().getAdjust().setSharpness(value);
    }

    public final void setVignette(OffsetStyle value) {
        getGeometry().getOrigin().getAdjust().setVignette(value);
    }

    public final void setHighlights(Highlights value) {
        getGeometry().getOrigin().getAdjust().setHighlights(value);
    }

    /**
     * Effects is a second level of nesting. Each transform (scale, translate, pivot, tilt, skew,
     * flip, crop start, crop end) is its own vector, and each setter changes one component.
     */
    public final void setScaleX(float value) {
        getGeometry().getOrigin().getEffects().getScale().setX(value);
    }

    public final void setScaleY(float value) {
        getGeometry().getOrigin().getEffects().getScale().setY(value);
    }

    public final void setTranslateX(float value) {
        getGeometry().getOrigin().getEffects().getTranslate().setX(value);
    }

    public final void setTranslateY(float value) {
        getGeometry().getOrigin().getEffects().getTranslate().setY(value);
    }

    public final void setPivotX(float value) {
        getGeometry().getOrigin().getEffects().getPivot().setX(value);
    }

    public final void setPivotY(float value) {
        getGeometry().getOrigin().getEffects().getPivot().setY(value);
    }

    public final void setTiltX(float value) {
        getGeometry().getOrigin().getEffects().getTilt().setX(value);
    }

    public final void setTiltY(float value) {
        getGeometry().getOrigin().getEffects().getTilt().setY(value);
    }

    public final void setTiltZ(float value) {
        getGeometry().getOrigin().getEffects().getTilt().setZ(value);
    }

    public final void setSkewX(float value) {
        getGeometry().getOrigin().getEffects().getSkew().setX(value);
    }

    public final void setSkewY(float value) {
        getGeometry().getOrigin().getEffects().getSkew().setY(value);
    }

    /**
     * Flip is stored as a float per axis, not as a boolean.
     */
    public final void setFlipX(float value) {
        getGeometry().getOrigin().getEffects().getFlip().setX(value);
    }

    public final void setFlipY(float value) {
        getGeometry().getOrigin().getEffects().getFlip().setY(value);
    }

    /**
     * Crop start and crop end are separate vectors, so a crop region takes four setter calls.
     */
    public final void setCropStartX(float value) {
        getGeometry().getOrigin().getEffects().getCropStart().setX(value);
    }

    public final void setCropStartY(float value) {
        getGeometry().getOrigin().getEffects().getCropStart().setY(value);
    }

    public final void setCropEndX(float value) {
        getGeometry().getOrigin().getEffects().getCropEnd().setX(value);
    }

    public final void setCropEndY(float value) {
        getGeometry().getOrigin().getEffects().getCropEnd().setY(value);
    }

    /**
     * Zoom and radius exist only on the origin. No frame setter writes a magnifier.
     */
    public final void setMagnifierZoom(float value) {
        getGeometry().getOrigin().getMagnifier().setZoom(value);
    }

    public final void setMagnifierRadius(float value) {
        getGeometry().getOrigin().getMagnifier().setRadius(value);
    }

    /**
     * Fill keeps its enabled flag apart from its color and image. Setting a color or an image does
     * not turn the flag on.
     */
    public final void setFillEnabled(boolean value) {
        getGeometry().getOrigin().getFill().setEnabled(value);
    }

    public final void setFillColor(int value) {
        getGeometry().getOrigin().getFill().setColor(value);
    }

    /**
     * The Bitmap is passed on as given, and nothing here recycles or releases the previous one.
     */
    public final void setFillImage(Bitmap value) {
        getGeometry().getOrigin().getFill().setImage(value);
    }

    /**
     * From here on every setter targets getMask() instead of getOrigin(). The mask display gets
     * hidden, bounds and anchor but no scale mode. There are no frame setters for size, rotation
     * or magnifier.
     */
    public final void setFrameHidden(boolean value) {
        getGeometry().getMask().getDisplay().setHidden(value);
    }

    public final void setFrameBounds(Bounds value) {
        getGeometry().getMask().getDisplay().setBounds(value);
    }

    public final void setFrameAnchor(Vector2 value) {
        getGeometry().getMask().getDisplay().setAnchor(value);
    }

    /**
     * Opacity is set on the mask object itself, not on a sub-object. No origin setter here has a
     * counterpart.
     */
    public final void setFrameOpacity(float value) {
        getGeometry().getMask().setOpacity(value);
    }

    /**
     * Frame offset and shadow mirror the origin setters, but write into the mask's own objects, so
     * the two branches never share these values.
     */
    public final void setFrameOffsetX(float value) {
        getGeometry().getMask().getOffset().setX(value);
    }

    public final void setFrameOffsetY(float value) {
        getGeometry().getMask().getOffset().setY(value);
    }

    public final void setFrameShadowColor(int value) {
        getGeometry().getMask().getShadow().setColor(value);
    }

    public final void setFrameShadowRadius(float value) {
        getGeometry().getMask().getShadow().setRadius(value);
    }

    public final void setFrameShadowDistance(float value) {
        getGeometry().getMask().getShadow().setDistance(value);
    }

    /**
     * The frame adjust setters take the same effect types as the origin ones. OffsetStyle and
     * ShadowLayer are used for the same fields.
     */
    public final void setFrameBrightness(Brightness value) {
        getGeometry().getMask().getAdjust().setBrightness(value);
    }

    public final void setFrameContrast(Contrast value) {
        getGeometry().getMask().getAdjust().setContrast(value);
    }

    public final void setFrameSaturation(OffsetStyle value) {
        getGeometry().getMask().getAdjust().setSaturation(value);
    }

    public final void setFrameExposure(OffsetStyle value) {
        getGeometry().getMask().getAdjust().setExposure(value);
    }

    public final void setFrameHue(Hue value) {
        getGeometry().getMask().getAdjust().setHue(value);
    }

    public final void setFrameTemperature(ShadowLayer value) {
        getGeometry().getMask().getAdjust().setTemperature(value);
    }

    public final void setFrameTint(OffsetStyle value) {
        getGeometry().getMask().getAdjust().setTint(value);
    }

    public final void setFrameSharpness(Sharpness value) {
        getGeometry().getMask().getAdjust().setSharpness(value);
    }

    public final void setFrameVignette(OffsetStyle value) {
        getGeometry().getMask().getAdjust().setVignette(value);
    }

    public final void setFrameHighlights(Highlights value) {
        getGeometry().getMask().getAdjust().setHighlights(value);
    }

    /**
     * The frame transforms use the same effects layout as the origin. A value set here moves only
     * the mask's vectors.
     */
    public final void setFrameScaleX(float value) {
        getGeometry().getMask().getEffects().getScale().setX(value);
    }

    public final void setFrameScaleY(float value) {
        getGeometry().getMask().getEffects().getScale().setY(value);
    }

    public final void setFrameTranslateX(float value) {
        getGeometry().getMask().getEffects().getTranslate().setX(value);
    }

    public final void setFrameTranslateY(float value) {
        getGeometry().getMask().getEffects().getTranslate().setY(value);
    }

    public final void setFramePivotX(float value) {
        getGeometry().getMask().getEffects().getPivot().setX(value);
    }

    public final void setFramePivotY(float value) {
        getGeometry().getMask().getEffects().getPivot().setY(value);
    }

    public final void setFrameTiltX(float value) {
        getGeometry().getMask().getEffects().getTilt().setX(value);
    }

    public final void setFrameTiltY(float value) {
        getGeometry().getMask().getEffects().getTilt().setY(value);
    }

    public final void setFrameTiltZ(float value) {
        getGeometry().getMask().getEffects().getTilt().setZ(value);
    }

    public final void setFrameSkewX(float value) {
        getGeometry().getMask().getEffects().getSkew().setX(value);
    }

    public final void setFrameSkewY(float value) {
        getGeometry().getMask().getEffects().getSkew().setY(value);
    }

    public final void setFrameFlipX(float value) {
        getGeometry().getMask().getEffects().getFlip().setX(value);
    }

    public final void setFrameFlipY(float value) {
        getGeometry().getMask().getEffects().getFlip().setY(value);
    }

    /**
     * The frame crop is independent of the origin crop and likewise needs four calls to set a full
     * region.
     */
    public final void setFrameCropStartX(float value) {
        getGeometry().getMask().getEffects().getCropStart().setX(value);
    }

    public final void setFrameCropStartY(float value) {
        getGeometry().getMask().getEffects().getCropStart().setY(value);
    }

    public final void setFrameCropEndX(float value) {
        getGeometry().getMask().getEffects().getCropEnd().setX(value);
    }

    public final void setFrameCropEndY(float value) {
        getGeometry().getMask().getEffects().getCropEnd().setY(value);
    }

    /**
     * As with the origin fill, the enabled flag, color and image are set separately.
     */
    public final void setFrameFillEnabled(boolean value) {
        getGeometry().getMask().getFill().setEnabled(value);
    }

    public final void setFrameFillColor(int value) {
        getGeometry().getMask().getFill().setColor(value);
    }

    public final void setFrameFillImage(Bitmap value) {
        getGeometry().getMask().getFill().setImage(value);
    }

    /**
     * Draws the given input through this layer's output step straight into an export framebuffer,
     * so that the framebuffer holds the composed picture when it is read back.
     */
    public final void setTextures(int[] inputTexID, int framebufferId, int textureId) {
        // Nothing is stored on the layer. The texture id array and the two ids go unchanged to the
        // output's render call, which does all the work.
        getOutput().render(inputTexID, framebufferId, textureId);
    }
}
