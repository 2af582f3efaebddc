package app.editor.core.canvas.state;

import app.camera.core.ui.data.model.ItemParcel;
import app.camera.effect.panel.ShadowParams;
import app.editor.layer.ClipRect;
import app.editor.layer.FilterItem;
import app.ui.option.model.EffectParams;
import app.ui.option.model.StyleConfig;
import photoeditor.premium.unlock.ui.dialog.data.ImageAdjustments;

/**
 * The saved state of one sticker layer: what it is, whether it is shown or locked, and the
 * settings of each tool applied to it (null where the tool was not used).
 */
public class LayerState {
    public boolean enabled;
    public int flag;
    public int type;
    public String filePath;
    public String id;
    public boolean locked;
    public boolean flipH;
    public ImageAdjustments adjust;
    public ClipRect clipRect;
    public StyleConfig blend;
    public ItemParcel text;
    public EffectParams overlay;
    public FilterItem filter;
    public ShadowParams blur;
}
