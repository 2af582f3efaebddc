package app.channel.list;

import app.common.menu.MenuItem;
import app.page.BasePage;

/** A page of the channel strip: its data is the menu entry it shows, and it keeps its own item presenter. */
public abstract class ChannelPage extends BasePage<MenuItem> {
    public Object presenter;

    public void setPresenter(Object presenter) {
        this.presenter = presenter;
    }

    /** The selected entry shows its primary icon and title. */
    public boolean isAlternate() {
        return isSelected();
    }
}
