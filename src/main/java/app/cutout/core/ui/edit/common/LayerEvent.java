package app.cutout.core.ui.edit.common;

/** A change of the layer being edited; kind code 1 is a change of the layer's source crop. */
public class LayerEvent {
    public final Kind kind;

    public LayerEvent(Kind kind) {
        this.kind = kind;
    }

    public static class Kind {
        public final int code;

        public Kind(int code) {
            this.code = code;
        }
    }
}
