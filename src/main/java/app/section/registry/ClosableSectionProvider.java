/*
 * Menu entry that can also be refreshed and closed.
 */
package app.section.registry;

public interface ClosableSectionProvider extends MenuEntry {
  void refresh();

  void close();
}
