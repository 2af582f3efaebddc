package app;

/** Where the app registers its filter resolver at start (FilterInit); nothing reads it back. */
public final class ReportUtil {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void setAdConfig(FilterResolver resolver) {
        }
    }
}
