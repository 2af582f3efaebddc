// Stand-in for the tab-select listener of the library behind c.x.t.ctl (not served).
package c.x.t;

public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
