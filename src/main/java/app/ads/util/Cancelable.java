package app.ads.util;

public interface Cancelable {
    NoOp NO_OP = NoOp.INSTANCE;

    void cancel();

    final class NoOp {
        public static final NoOp INSTANCE = new NoOp();
        public static final Cancelable CANCELABLE = NoOp::noOp;

        public final Cancelable getCancelable() {
            return CANCELABLE;
        }
        public static final void noOp() {
        }
    }

}
