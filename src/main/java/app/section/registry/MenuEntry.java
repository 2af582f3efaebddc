/*
 * An empty marker interface that gives implementers no methods.
 */
package app.section.registry;

public interface MenuEntry {
}
