package app;

/** Holds the filter resolver that the app registers at start (FilterInit). */
public final class ReportUtil {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private FilterResolver resolver;

        private Companion() {
        }

        public void setAdConfig(FilterResolver resolver) {
            this.resolver = resolver;
        }
    }
}
