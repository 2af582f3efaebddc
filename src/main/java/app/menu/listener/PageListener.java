package app.menu.listener;

import app.page.Page;

/** Told of the page picked in a page list. */
public interface PageListener {
    void onSelected(Page page);
}
