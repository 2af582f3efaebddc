package photoeditor.premium.unlock.ui.dialog.data;

/**
 * Plain holder of public fields; locked is not set here and starts false.
 */
public class UnlockConfig {
    public int type;
    public String name;
    public int sortOrder;
    public boolean enabled;
    public int iconResId;
    public boolean autoPlay;
    public sdk.unlock.ui.ConfigHolder.AdConfigProxy adConfigProxy;
    /** The GL filter that draws this item onto a picture; null for an item without one. */
    public app.cartoon.filter.core.engine.mask.ui.GlFilterPass layer;

    public boolean locked;
}
