/*
 * Supplies child sections for a section id; the Section constructor keeps the first non-null list
 * it gets.
 */
package app.section;

import java.util.List;

public interface SectionProvider {
  List<Section> loadItems(int contextId);
}
