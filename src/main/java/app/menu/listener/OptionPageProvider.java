package app.menu.listener;

import app.editor.graphics.mask.menu.ui.option.OptionPage;
import app.section.registry.ClosableSectionProvider;

/**
 * Adapter over an option page that can be swapped at runtime through the setter.
 */
public interface OptionPageProvider extends ClosableSectionProvider {

    void refresh();

    OptionPage getOptionPage();

    /**
     * The getter returns whatever page was last set here.
     */
    void setOptionPage(OptionPage optionPage);

    void reset();

}
