package app.filter.settings;

public final class OutlineStyle extends LayerStyleOptions {
    /**
     * Both arguments pass straight to LayerStyleOptions: enabled, then extraFlag.
     */
    public OutlineStyle(boolean z, boolean z2) {
        super(z, z2);
    }
}
