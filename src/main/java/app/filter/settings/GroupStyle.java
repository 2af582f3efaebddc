/*
 * Groups a master enabled switch with nine required sub-style objects and a second set of
 * change-flag objects. The ten-argument constructor null-checks and stores the sub-styles. The
 * mask constructor builds fresh all-default instances for any omitted ones and then delegates to
 * it. The change-flag objects and opacityChanged are created by field initializers for every
 * instance, so each group starts with its own fresh flag objects and opacityChanged false. Callers
 * read them through the getters.
 */
package app.filter.settings;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class GroupStyle {
    public boolean enabled;
    public FrameStyle size;
    public PictureStyle picture;
    public LayerVisibility cartoon;
    public BackgroundStyle lut;
    public LayerToggles lut3d;
    public ShadowStyle blur;
    public LayerConfig adjust;
    public RectUpdateConfig erase;
    public BorderStyle blend;

    /**
     * Each bit of i drops one argument in favour of a default, from bit 1 for enabled up to bit
     * 512 for blend. For example, i = 1 | 16 = 17 gives enabled false and a new all-default
     * BackgroundStyle, and keeps the other passed objects.
     */
    public GroupStyle(boolean z, FrameStyle frameStyle, PictureStyle pictureStyle, LayerVisibility layerVisibility, BackgroundStyle backgroundStyle, LayerToggles layerToggles, ShadowStyle shadowStyle, LayerConfig layerConfig, RectUpdateConfig rectUpdateConfig, BorderStyle borderStyle, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // The nested defaults pass full masks so that every sub-argument also defaults: 3 covers
        // two flags, 15 covers four, 7 covers three, 255 covers LayerConfig's eight parts and 511
        // covers ShadowStyle's nine flags.
        this((i & 1) != 0 ? false : z, (i & 2) != 0 ? new FrameStyle(false, false, 3, null) : frameStyle, (i & 4) != 0 ? new PictureStyle(false, false, false, false, 15, null) : pictureStyle, (i & 8) != 0 ? new LayerVisibility(false, false, 3, null) : layerVisibility, (i & 16) != 0 ? new BackgroundStyle(false, false, false, false, 15, null) : backgroundStyle, (i & 32) != 0 ? new LayerToggles(false, false, false, 7, null) : layerToggles, (i & 64) != 0 ? new ShadowStyle(false, false, false, false, false, false, false, false, false, 511, null) : shadowStyle, (i & 128) != 0 ? new LayerConfig(null, null, null, null, null, null, null, null, 255, null) : layerConfig, (i & 256) != 0 ? new RectUpdateConfig(false, false, null, null, 15, null) : rectUpdateConfig, (i & 512) != 0 ? new BorderStyle(false, false, false, 7, null) : borderStyle);
    }

    public final BorderStyle getBlend() {
        return blend;
    }

    public final ShadowStyle getBlur() {
        return blur;
    }

    public final LayerVisibility getCartoon() {
        return cartoon;
    }

    public final LayerToggles getLut3d() {
        return lut3d;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    public final LayerConfig getAdjust() {
        return adjust;
    }

    public final PictureStyle getPicture() {
        return picture;
    }

    public final RectUpdateConfig getErase() {
        return erase;
    }

    public final FrameStyle getSize() {
        return size;
    }

    public final BackgroundStyle getLut() {
        return lut;
    }

    /**
     * The nine checks run before any field is written, so a null sub-style throws and no
     * half-filled group is made. Each check passes the matching field name for the error message,
     * and enabled, being primitive, needs no check.
     */
    public GroupStyle(boolean z, FrameStyle frameStyle, PictureStyle pictureStyle, LayerVisibility layerVisibility, BackgroundStyle backgroundStyle, LayerToggles layerToggles, ShadowStyle shadowStyle, LayerConfig layerConfig, RectUpdateConfig rectUpdateConfig, BorderStyle borderStyle) {
        Intrinsics.checkNotNullParameter(frameStyle, "size");
        Intrinsics.checkNotNullParameter(pictureStyle, "picture");
        Intrinsics.checkNotNullParameter(layerVisibility, "cartoon");
        Intrinsics.checkNotNullParameter(backgroundStyle, "lut");
        Intrinsics.checkNotNullParameter(layerToggles, "lut3d");
        Intrinsics.checkNotNullParameter(shadowStyle, "blur");
        Intrinsics.checkNotNullParameter(layerConfig, "adjust");
        Intrinsics.checkNotNullParameter(rectUpdateConfig, "erase");
        Intrinsics.checkNotNullParameter(borderStyle, "blend");
        this.enabled = z;
        this.size = frameStyle;
        this.picture = pictureStyle;
        this.cartoon = layerVisibility;
        this.lut = backgroundStyle;
        this.lut3d = layerToggles;
        this.blur = shadowStyle;
        this.adjust = layerConfig;
        this.erase = rectUpdateConfig;
        this.blend = borderStyle;
    }

    /** Change flags of the parts that only the layer renderer syncs. */
    public DisplayFlags display = new DisplayFlags();
    /**
     * Offset and rotation share the VectorFlags type but get separate instances, so setting one
     * never marks the other.
     */
    public VectorFlags offset = new VectorFlags();
    public ShadowFlags shadow = new ShadowFlags();
    public VectorFlags rotation = new VectorFlags();
    public EffectsFlags effects = new EffectsFlags();
    public MagnifierFlags magnifier = new MagnifierFlags();
    public FillFlags fill = new FillFlags();
    /**
     * Unlike the flag objects, opacity is tracked as a plain boolean, changed only through
     * setOpacityChanged or by direct field access.
     */
    public boolean opacityChanged = false;

    public final DisplayFlags getDisplay() {
        return this.display;
    }

    public final VectorFlags getOffset() {
        return this.offset;
    }

    public final ShadowFlags getShadow() {
        return this.shadow;
    }

    public final VectorFlags getRotation() {
        return this.rotation;
    }

    public final EffectsFlags getEffects() {
        return this.effects;
    }

    public final MagnifierFlags getMagnifier() {
        return this.magnifier;
    }

    public final FillFlags getFill() {
        return this.fill;
    }

    public final boolean isOpacityChanged() {
        return this.opacityChanged;
    }

    public final void setOpacityChanged(boolean opacityChanged) {
        this.opacityChanged = opacityChanged;
    }
}
