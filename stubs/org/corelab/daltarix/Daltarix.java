// Stand-in for the closed Daltarix SDK (org.corelab.daltarix, not served by any registry): only
// the state flag that the app reads. It is off until the app (or a test) turns it on.
package org.corelab.daltarix;

public final class Daltarix {
    public static final State state = new State();
    public static final Daltarix INSTANCE = new Daltarix();

    private Daltarix() {
    }

    /** The state flag, as the start event reports it: "1" on, "0" off. */
    public String d() {
        return state.isEnabled() ? "1" : "0";
    }

    /** The stand-in's version; it has no other. */
    public String v() {
        return "0";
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
