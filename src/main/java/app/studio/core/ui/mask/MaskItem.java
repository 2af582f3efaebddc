package app.studio.core.ui.mask;

/** A mask of a cutout draft; info.kind 1 marks a mask made by the cutout itself. */
public class MaskItem {
    public final Info info = new Info();

    public static class Info {
        public int kind;
    }
}
