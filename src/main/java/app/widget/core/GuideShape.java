package app.widget.core;

/** Shapes of the highlighted hole of a guide. */
public final class GuideShape {
    public static final int RECTANGLE = 0;
    public static final int ROUNDED_RECTANGLE = 1;
    public static final int CIRCLE = 2;

    private GuideShape() {
    }
}
