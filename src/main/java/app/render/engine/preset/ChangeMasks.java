package app.render.engine.preset;

import app.filter.settings.PictureStyle;
import app.filter.settings.ContrastFlags;
import app.filter.settings.AppConfig;
import app.filter.settings.BackgroundStyle;
import app.filter.settings.BorderStyle;
import app.filter.settings.DisplayFlags;
import app.filter.settings.EdgeFlags;
import app.filter.settings.EffectsFlags;
import app.filter.settings.FillFlags;
import app.filter.settings.HueFlags;
import app.filter.settings.FrameStyle;
import app.filter.settings.GroupStyle;
import app.filter.settings.InsetStyle;
import app.filter.settings.LayerConfig;
import app.filter.settings.LayerToggles;
import app.filter.settings.LayerVisibility;
import app.filter.settings.MagnifierFlags;
import app.filter.settings.MagnifierRegionFlags;
import app.filter.settings.HighlightsFlags;
import app.filter.settings.OutlineStyle;
import app.filter.settings.RectUpdateConfig;
import app.filter.settings.ShadowFlags;
import app.filter.settings.ShadowStyle;
import app.filter.settings.ShapeStyle;
import app.filter.settings.StrictLayerFlags;
import app.filter.settings.VectorFlags;

/** Builds a change set for one layer part in which every flag has the same value. */
public final class ChangeMasks {
    public static final ChangeMasks INSTANCE = new ChangeMasks();

    /** With true, every setting of the part counts as changed, so applying it syncs the whole part. */
    public final GroupStyle create(boolean c) {
        GroupStyle group = new GroupStyle(c, new FrameStyle(c, c), new PictureStyle(c, c, c, c), new LayerVisibility(c, c),
                new BackgroundStyle(c, c, c, c), new LayerToggles(c, c, c), new ShadowStyle(c, c, c, c, c, c, c, c, c),
                new LayerConfig(new InsetStyle(c, c), new ContrastFlags(c, c), new ShapeStyle(c, c), new StrictLayerFlags(c, c, c),
                        new OutlineStyle(c, c), new HueFlags(c, c), new HighlightsFlags(c, c), new AppConfig(c, c)),
                new RectUpdateConfig(c, c, new EdgeFlags(c, c, c, c), new EdgeFlags(c, c, c, c)), new BorderStyle(c, c, c));
        group.getAdjust().getExposure().setEnabled(c);
        group.getAdjust().getExposure().setExtraFlag(c);
        group.getAdjust().getVignette().setEnabled(c);
        group.getAdjust().getVignette().setExtraFlag(c);
        group.getAdjust().getGrain().setEnabled(c);
        group.getAdjust().getGrain().setExtraFlag(c);
        DisplayFlags display = group.getDisplay();
        display.setHiddenChanged(c);
        display.setBoundsChanged(c);
        display.setAnchorChanged(c);
        display.setScaleModeChanged(c);
        setAll(group.getOffset(), c);
        setAll(group.getRotation(), c);
        ShadowFlags shadow = group.getShadow();
        shadow.setColorChanged(c);
        shadow.setRadiusChanged(c);
        shadow.setDistanceChanged(c);
        EffectsFlags effects = group.getEffects();
        setAll(effects.getScale(), c);
        setAll(effects.getTranslate(), c);
        setAll(effects.getPivot(), c);
        setAll(effects.getTilt(), c);
        setAll(effects.getSkew(), c);
        setAll(effects.getFlip(), c);
        setAll(effects.getCropStart(), c);
        setAll(effects.getCropEnd(), c);
        MagnifierFlags magnifier = group.getMagnifier();
        magnifier.setZoomChanged(c);
        magnifier.setRadiusChanged(c);
        setAll(magnifier.getSource(), c);
        setAll(magnifier.getTarget(), c);
        FillFlags fill = group.getFill();
        fill.setEnabledChanged(c);
        fill.setColorChanged(c);
        fill.setImageChanged(c);
        group.setOpacityChanged(c);
        return group;
    }

    private static void setAll(VectorFlags flags, boolean c) {
        flags.setXChanged(c);
        flags.setYChanged(c);
        flags.setZChanged(c);
    }

    private static void setAll(MagnifierRegionFlags flags, boolean c) {
        flags.setColorChanged(c);
        flags.setPositionChanged(c);
        flags.setSizeChanged(c);
        flags.setBorderChanged(c);
    }
}
