// Stand-in for the closed Daltarix SDK (org.corelab.daltarix, not served by any registry): only
// the state flag that the app reads. It is off until the app (or a test) turns it on.
package org.corelab.daltarix;

public final class Daltarix {
    public static final State state = new State();

    private Daltarix() {
    }

    public static final class State {
        private volatile boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
