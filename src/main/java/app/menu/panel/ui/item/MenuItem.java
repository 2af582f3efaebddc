/*
 * Page base class that adds a public title string, which can be changed through setTitle.
 */
package app.menu.panel.ui.item;

import app.page.BasePage;

public abstract class MenuItem<T> extends BasePage<T> {
    public String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
