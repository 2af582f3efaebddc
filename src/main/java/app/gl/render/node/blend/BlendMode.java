package app.gl.render.node.blend;

/** The blend modes a layer can be drawn with over the layers below it. */
public enum BlendMode {
    None, Normal, Dissolve, Darken, Multiply, ColorBurn, LinearBurn, Lighten, Screen, ColorDodge,
    LinearDodge, Overlay, SoftLight, HardLight, VividLight, LinearLight, PinLight, HardMix,
    Difference, Exclusion, Add, Modify, DarkerColor, LighterColor, Subtract, Divide, Saturation, Color,
    Luminosity,
    // Layer operations that LayerTransform carries in the same mode field as Add and Modify.
    Remove, Switch, ExportAllLayers, ExportOneLayerWithoutWatermark, RemoveAllCommon, ExportAllLayersWithoutWatermark
}
