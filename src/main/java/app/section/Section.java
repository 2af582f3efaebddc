package app.section;

import java.util.List;
import java.util.Set;

public class Section {
  public boolean expanded = false;
  public boolean selected = false;
  public int sectionId;
  public List<Section> items;
  public int startIndex;
  public int endIndex;
  public int count;
  public int top;
  /** String id of the section's name. */
  public int title;
  /** Drawable id of the section's icon. */
  public int icon;
  /** Drawable id of the section's icon while it is selected. */
  public int selectedIcon;
  /** The channel strip shows the section dimmed and ignores its taps. */
  public boolean disabled;
  /** The channel strip's edit state, shown by the label of 22020. */
  public boolean editMode;

  public Section(int sectionId) {
    this.sectionId = sectionId;
    // The first provider returning non-null wins, and HashSet gives no fixed order, so which one
    // wins can vary.
    Set<SectionProvider> providers = SectionRegistry.getProviders();
    if (providers != null) {
      // 항목을 돌려주는 첫 번째 제공자의 결과를 사용
      for (SectionProvider provider : providers) {
        // Each provider overwrites items, so when none returns a list, items ends up null rather
        // than empty.
        items = provider.loadItems(sectionId);
        if (items != null) {
          break;
        }
      }
    }
  }

  @Override
  public String toString() {
    return super.toString();
  }


}
