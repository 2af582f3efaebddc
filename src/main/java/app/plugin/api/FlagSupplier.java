/*
 * Supplies a single boolean telling whether something is enabled.
 */
package app.plugin.api;

public interface FlagSupplier {

    boolean isEnabled();
}
