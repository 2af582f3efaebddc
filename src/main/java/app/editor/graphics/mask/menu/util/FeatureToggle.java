/*
 * Reports a feature flag that is hard-wired off, because isEnabled always returns false.
 */
package app.editor.graphics.mask.menu.util;

public class FeatureToggle {

    public static boolean isEnabled() {
        return false;
    }

}
