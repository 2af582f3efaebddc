/*
 * Reports whether Daltarix is enabled by reading its static state.
 */
package app.daltarix;

import org.corelab.daltarix.Daltarix;

public class DaltarixBridge {

    public static boolean isEnabled() {
        return Daltarix.state.isEnabled();
    }
}
